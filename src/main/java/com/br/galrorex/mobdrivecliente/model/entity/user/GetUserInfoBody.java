/*
 * Carries the caller's application id and session token, together with userId for the user to look
 * up, under the keys in their annotations.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of profileInfo: the user whose public profile is asked for.
 */
public class GetUserInfoBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("userId")
    @Expose
    private String userId;

    /**
     * Used by Gson.
     */
    public GetUserInfoBody() {
    }

    /**
     * userId is held apart from the session token, so the user looked up need not be the session's
     * owner. All three are Strings, so a swap compiles.
     */
    public GetUserInfoBody(String applicationId, String sessionToken, String userId) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.userId = userId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
