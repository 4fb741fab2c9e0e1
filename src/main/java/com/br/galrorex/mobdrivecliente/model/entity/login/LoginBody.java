/*
 * Carries the login request to logInPassenger; Gson writes the application id, the credentials and
 * a nested deviceInfo object under their annotated keys.
 */
package com.br.galrorex.mobdrivecliente.model.entity.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of logInPassenger. There is no session token yet, so only the application id is sent.
 */
public class LoginBody {
    /**
     * Written under "_ApplicationId", underscore included; unlike the other bodies there is no
     * "_SessionToken" field.
     */
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    /**
     * Whatever the passenger typed as the login; nothing here checks its format.
     */
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * A whole DeviceInfo, written as a nested JSON object; if null, Gson's default settings leave
     * the key out.
     */
    @SerializedName("deviceInfo")
    @Expose
    private DeviceInfo deviceInfo;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public LoginBody() {
    }

    /**
     * Takes login before password; both are Strings, so swapping them still compiles.
     */
    public LoginBody(String applicationId, String login, String password, DeviceInfo deviceInfo) {
        this.applicationId = applicationId;
        this.login = login;
        this.password = password;
        this.deviceInfo = deviceInfo;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
