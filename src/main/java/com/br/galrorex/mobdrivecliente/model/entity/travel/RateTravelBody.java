/*
 * Request body for rating a travel: credentials, the travel id, a float star value and a comment
 * string, serialized by Gson. No range check on the rating happens here, so the value sent is
 * whatever the caller passes.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of rateTravel: the stars given to the driver and an optional comment.
 */
public class RateTravelBody {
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
     * A float, so a half star such as 4.5 passes through unchanged. A body built with the empty
     * constructor sends 0.
     */
    @SerializedName("rate")
    @Expose
    private float rate;
    /**
     * Stored as given, whether null, empty or text.
     */
    @SerializedName("annotation")
    @Expose
    private String annotation;

    /**
     * Used by Gson.
     */
    public RateTravelBody() {
    }

    /**
     * The order is application id, session token, travel id, rate, annotation. Three Strings lead,
     * so swapping them compiles.
     */
    public RateTravelBody(String applicationId, String sessionToken, String travelId, float rate, String annotation) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.travelId = travelId;
        this.rate = rate;
        this.annotation = annotation;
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

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }
}
