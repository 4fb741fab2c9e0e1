/*
 * Carries the application id, session token, current password and new password under the keys in
 * their annotations. It holds them as plain Strings and checks nothing.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of editPassword: the current password and the new one.
 */
public class EditPasswordCredencials {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("newPassword")
    @Expose
    private String newPassword;

    /**
     * Used by Gson.
     */
    public EditPasswordCredencials() {
    }

    /**
     * The order is current password, then new password. Both are Strings, so swapping them
     * compiles and sends the new password as the current one.
     */
    public EditPasswordCredencials(String applicationId, String sessionToken, String password, String newPassword) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.password = password;
        this.newPassword = newPassword;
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

    /**
     * Returns the current password, not the new one.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
