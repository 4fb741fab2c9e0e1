/*
 * Carries the application id, session token and a single profileImage text under the keys in their
 * annotations. Because there are no other fields, a body built from it can change nothing but the
 * image.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of updateUser carrying only the new profile image URL.
 */
public class UpdatePhotoBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;

    /**
     * Used by Gson.
     */
    public UpdatePhotoBody() {
    }

    /**
     * profileImage is URL text stored as given. All three parameters are Strings, so swapped
     * arguments compile and go out under the wrong keys.
     */
    public UpdatePhotoBody(String applicationId, String sessionToken, String profileImage) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.profileImage = profileImage;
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

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
