/*
 * Carries the request to verifyCoupon; Gson writes each field under the key in its annotation, and
 * the answer comes back as VerifyCouponResult.
 */
package com.br.galrorex.mobdrivecliente.model.entity.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of verifyCoupon. offset is the device time zone in minutes.
 */
public class VerifyCouponBody {
    /**
     * Written under the key "_ApplicationId", underscore included, so the Java name differs from
     * the JSON name.
     */
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    /**
     * The passenger's session token, written under "_SessionToken"; with Gson's default settings a
     * null token leaves the key out instead of sending null.
     */
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Whole minutes as an int, so zones with half-hour steps still fit, e.g. 330 for a five and a
     * half hour offset.
     */
    @SerializedName("offset")
    @Expose
    private int offset;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public VerifyCouponBody() {
    }

    public VerifyCouponBody(String applicationId, String sessionToken, String code, int offset) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.code = code;
        this.offset = offset;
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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
