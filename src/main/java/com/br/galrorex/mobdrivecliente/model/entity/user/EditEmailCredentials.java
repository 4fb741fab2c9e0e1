/*
 * Carries the application id, session token and email, which Gson writes under their annotated
 * keys.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of editEmail and recoverPassword (which sends no session token).
 */
public class EditEmailCredentials {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Used by Gson.
     */
    public EditEmailCredentials() {
    }

    /**
     * Fills the three fields in key order. A caller that sends no session token passes null, which
     * is stored as is. All three are Strings, so swapped arguments still compile.
     */
    public EditEmailCredentials(String applicationId, String sessionToken, String email) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.email = email;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
