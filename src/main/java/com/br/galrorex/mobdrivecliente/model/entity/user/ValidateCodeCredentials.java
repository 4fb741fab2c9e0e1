/*
 * Carries the application id, session token and code text under the keys in their annotations. The
 * code goes out as given, with no length or digit check here.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of validateCode: the code received by SMS.
 */
public class ValidateCodeCredentials {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Used by Gson.
     */
    public ValidateCodeCredentials() {
    }

    /**
     * Fills all three fields in key order. Every parameter is a String, so swapped arguments
     * compile and go out under the wrong keys.
     */
    public ValidateCodeCredentials(String applicationId, String sessionToken, String code) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.code = code;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
