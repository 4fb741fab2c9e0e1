/*
 * Plain data object that Gson writes as a JSON body with six string keys, each named by its
 * @SerializedName rather than by its Java field. With a default Gson, as built in SerializeToJson,
 * a field left null is omitted from the JSON. The full constructor fills every field at once, the
 * empty one lets Gson create an instance when reading, and the setters change single fields
 * afterwards.
 */
package com.br.galrorex.mobdrivecliente.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of saveInstallationId: the push token of this installation.
 */
public class NotificationsCredentials {
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("deviceType")
    @Expose
    private String deviceType;
    @SerializedName("appIdentifier")
    @Expose
    private String appIdentifier;
    @SerializedName("installationId")
    @Expose
    private String installationId;
    /**
     * Sent under the underscored key _SessionToken; renaming the Java field leaves the JSON
     * unchanged, but editing the annotation does not.
     */
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;

    /**
     * Used by Gson.
     */
    public NotificationsCredentials() {
    }

    /**
     * All six are Strings, so swapping two arguments still compiles; the order is device token,
     * device type, app identifier, installation id, session token, application id.
     */
    public NotificationsCredentials(String deviceToken, String deviceType, String appIdentifier, String installationId, String sessionToken, String applicationId) {
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
        this.appIdentifier = appIdentifier;
        this.installationId = installationId;
        this.sessionToken = sessionToken;
        this.applicationId = applicationId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
}
