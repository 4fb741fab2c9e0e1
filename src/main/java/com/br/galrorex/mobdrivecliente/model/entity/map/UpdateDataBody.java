/*
 * Holds one JSON request body with the session keys, a latitude and longitude, device and
 * installation identifiers, an offset, and optionally device details and a stopTime flag. Callers
 * pick one of three constructors depending on which optional parts they have, then Gson writes the
 * object using each field's @SerializedName key. Every field except stopTime also has a getter and
 * setter, so a body can be changed after it is built and before it is serialized.
 */
package com.br.galrorex.mobdrivecliente.model.entity.map;

import com.br.galrorex.mobdrivecliente.model.entity.login.DeviceInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateDataBody {

    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    /**
     * Latitude and longitude are boxed Doubles, so they can be null; under Gson's default settings
     * a null field is left out of the JSON rather than written as null.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("installationId")
    @Expose
    private String installationId;
    @SerializedName("appIdentifier")
    @Expose
    private String appIdentifier;
    @SerializedName("deviceType")
    @Expose
    private String deviceType;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    /**
     * The initial 0 is always replaced, because each of the three constructors takes offset and
     * assigns it.
     */
    @SerializedName("offset")
    @Expose
    private int offset = 0;
    @SerializedName("deviceInfo")
    @Expose
    private DeviceInfo deviceInfo;
    /**
     * Primitive boolean, so it is always written and reads false unless the eleven-argument
     * constructor sets it; it has no accessor, so that constructor is the only way to give it a
     * value.
     */
    @SerializedName("stopTime")
    @Expose
    private boolean stopTime;

    /**
     * Leaves deviceInfo null and stopTime false; use it when no device details are to be sent.
     */
    public UpdateDataBody(String applicationId, String sessionToken, Double latitude, Double longitude, String installationId,
                          String appIdentifier, String deviceType, String deviceToken, int offset) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.latitude = latitude;
        this.longitude = longitude;
        this.installationId = installationId;
        this.appIdentifier = appIdentifier;
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
        this.offset = offset;
    }

    /**
     * Same as the nine-argument form plus deviceInfo; stopTime stays false.
     */
    public UpdateDataBody(String applicationId, String sessionToken, Double latitude, Double longitude, String installationId,
                          String appIdentifier, String deviceType, String deviceToken, int offset,  DeviceInfo deviceInfo) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.latitude = latitude;
        this.longitude = longitude;
        this.installationId = installationId;
        this.appIdentifier = appIdentifier;
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
        this.offset = offset;
        this.deviceInfo = deviceInfo;
    }

    /**
     * The only constructor that sets stopTime; its parameter comes before deviceInfo, so the two
     * trailing arguments must be passed in that order.
     */
    public UpdateDataBody(String applicationId, String sessionToken, Double latitude, Double longitude, String installationId,
                          String appIdentifier, String deviceType, String deviceToken, int offset, boolean stopTime, DeviceInfo deviceInfo) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.latitude = latitude;
        this.longitude = longitude;
        this.installationId = installationId;
        this.appIdentifier = appIdentifier;
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
        this.offset = offset;
        this.stopTime = stopTime;
        this.deviceInfo = deviceInfo;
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

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
