/*
 * Request body naming the travel to cancel. It carries the application id and session token in the
 * JSON next to the travel id and the offset. Build it whole with the four-argument constructor or
 * fill it with setters; nothing is validated here.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the cancel calls. offset is the device time zone in minutes.
 */
public class CancelTravelBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("travelId")
    @Expose
    private String travelId;
    /**
     * A primitive int, so an unset offset is sent as 0 rather than left out. The sign and value
     * are whatever the caller computes.
     */
    @SerializedName("offset")
    @Expose
    private int offset;

    /**
     * Used by Gson.
     */
    public CancelTravelBody() {
    }

    /**
     * All three leading parameters are String, so a swapped travel id and credential compiles
     * silently. Keep the order: application id, session token, travel id.
     */
    public CancelTravelBody(String applicationId, String sessionToken, String travelId, int offset) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.travelId = travelId;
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

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
