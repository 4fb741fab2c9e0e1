/*
 * Request body that identifies a trip by travelId along with the session keys and a stopTime flag.
 * The three-argument constructor leaves stopTime false, and because the field is a primitive
 * boolean the JSON still carries "stopTime": false rather than omitting it.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyTravelStatusBody {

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
     * Use setStopTime or the four-argument constructor to send true.
     */
    @SerializedName("stopTime")
    @Expose
    private boolean stopTime;

    public VerifyTravelStatusBody(String applicationId, String sessionToken, String travelId, boolean stopTime) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.travelId = travelId;
        this.stopTime = stopTime;
    }

    public VerifyTravelStatusBody(String applicationId, String sessionToken, String travelId) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.travelId = travelId;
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

    public boolean isStopTime() {
        return stopTime;
    }

    public void setStopTime(boolean stopTime) {
        this.stopTime = stopTime;
    }
}
