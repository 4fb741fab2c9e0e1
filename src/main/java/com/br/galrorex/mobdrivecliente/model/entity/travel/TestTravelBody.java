/*
 * Carries the fields that identify a test travel to the server: the application id, the session
 * token and the travel to act on. Gson writes each field under the key named in its annotation.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the Master calls that move a test travel through its states.
 */
public class TestTravelBody {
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
     * Used by Gson.
     */
    public TestTravelBody() {
    }

    /**
     * Fills all three fields in the order of the JSON keys. Every argument is a String, so a
     * swapped pair still compiles and goes out under the wrong keys.
     */
    public TestTravelBody(String applicationId, String sessionToken, String travelId) {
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
}
