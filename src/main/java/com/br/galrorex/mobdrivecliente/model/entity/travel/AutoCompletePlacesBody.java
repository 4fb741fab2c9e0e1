/*
 * Request body for the place autocomplete call, serialized by Gson. The application id and session
 * token go in the JSON body itself, next to the typed input. Latitude, longitude and radius are
 * primitives, so an instance built with the empty constructor sends 0 for each instead of leaving
 * them out.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of autocompletePlaces: the typed text and the circle (meters) to search around.
 */
public class AutoCompletePlacesBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    /**
     * Passed through as typed; no trimming or length check happens here.
     */
    @SerializedName("input")
    @Expose
    private String input;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("radius")
    @Expose
    private double radius;

    /**
     * Used by Gson.
     */
    public AutoCompletePlacesBody() {
    }

    /**
     * The order is application id, session token, input, then latitude, longitude, radius.
     * Swapping any of the three doubles compiles without error, so check the call sites.
     */
    public AutoCompletePlacesBody(String applicationId, String sessionToken, String input, double latitude, double longitude, double radius) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.input = input;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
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

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
