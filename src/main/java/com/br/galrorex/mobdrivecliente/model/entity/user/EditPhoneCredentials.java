/*
 * Carries the application id, session token and new phone text under the keys in their
 * annotations. The phone goes out exactly as given, with no formatting or check here.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of editPhone.
 */
public class EditPhoneCredentials {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("phone")
    @Expose
    private String phone;

    /**
     * Used by Gson.
     */
    public EditPhoneCredentials() {
    }

    /**
     * All three parameters are Strings in key order, so swapped arguments compile and go out under
     * the wrong keys.
     */
    public EditPhoneCredentials(String applicationId, String sessionToken, String phone) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.phone = phone;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
