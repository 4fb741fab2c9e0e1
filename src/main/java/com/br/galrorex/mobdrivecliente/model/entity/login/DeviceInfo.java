/*
 * Describes the device for the server: a plain holder of six strings that Gson writes as a nested
 * "deviceInfo" object inside LoginBody and the updateData body.
 */
package com.br.galrorex.mobdrivecliente.model.entity.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Device description sent with login and updateData under "deviceInfo".
 */
public class DeviceInfo {
    /**
     * Separate from appVersion; the two are written under different keys and nothing here relates
     * them.
     */
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("manufacturer")
    @Expose
    private String manufacturer;
    /**
     * Set by the caller; a null here is left out of the JSON under Gson's default settings.
     */
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("model")
    @Expose
    private String model;
    /**
     * Free-form string; no format such as a locale tag is enforced here.
     */
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public DeviceInfo() {
    }

    /**
     * Takes six strings in a fixed order, version, manufacturer, platform, model, language,
     * appVersion; all share one type, so swapping two still compiles.
     */
    public DeviceInfo(String version, String manufacturer, String platform, String model, String language, String appVersion) {
        this.version = version;
        this.manufacturer = manufacturer;
        this.platform = platform;
        this.model = model;
        this.language = language;
        this.appVersion = appVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
