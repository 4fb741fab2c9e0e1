/*
 * Unwraps the ProfileInfo that Gson reads from the result key. The field is named profileInfo but
 * maps to result, and it stays null when that key is absent.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of profileInfo, the profile under "result".
 */
public class ProfileInfoResult {
    @SerializedName("result")
    @Expose
    private ProfileInfo profileInfo;

    /**
     * Used by Gson.
     */
    public ProfileInfoResult() {
    }

    public ProfileInfoResult(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public void setProfileInfo(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }
}
