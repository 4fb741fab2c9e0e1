/*
 * Request body for the fare listing. It bundles the credentials with the route figures, the
 * passenger's LocationModel and two place strings for origin and destination. Distance is a
 * primitive double but duration is a boxed Double, so an unset distance is sent as 0 while
 * duration can be null. The class only carries values; turning a leg's meters and seconds into
 * kilometres and minutes is the caller's job.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of listTravelOptions: the route's distance (km) and duration (min), the passenger's
 * position and the time zone offset in minutes.
 */
public class ListTravelBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    /**
     * In kilometres: a 12500 m leg is sent as 12.5.
     */
    @SerializedName("distance")
    @Expose
    private double distance;
    /**
     * In minutes: a 900 s leg is sent as 15.0. Because it is boxed, it may be null.
     */
    @SerializedName("duration")
    @Expose
    private Double duration;
    @SerializedName("location")
    @Expose
    private LocationModel location;
    @SerializedName("offset")
    @Expose
    private int offset;
    /**
     * Free-form strings sent as given; this class does not parse or check them.
     */
    @SerializedName("origImportantPlaces")
    @Expose
    private String origImportantPlaces;
    @SerializedName("destImportantPlaces")
    @Expose
    private String destImportantPlaces;

    /**
     * Used by Gson.
     */
    public ListTravelBody() {
    }

    /**
     * Eight arguments with two Strings at each end. The order is application id and session token
     * first, then the figures and location, then the origin place before the destination place.
     * Swapped strings still compile.
     */
    public ListTravelBody(String applicationId, String sessionToken, double distance, Double duration, LocationModel location, int offset, String origImportantPlaces, String destImportantPlaces) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.distance = distance;
        this.duration = duration;
        this.location = location;
        this.offset = offset;
        this.origImportantPlaces = origImportantPlaces;
        this.destImportantPlaces = destImportantPlaces;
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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public LocationModel getLocation() {
        return location;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getOrigImportantPlaces() {
        return origImportantPlaces;
    }

    public void setOrigImportantPlaces(String origImportantPlaces) {
        this.origImportantPlaces = origImportantPlaces;
    }

    public String getDestImportantPlaces() {
        return destImportantPlaces;
    }

    public void setDestImportantPlaces(String destImportantPlaces) {
        this.destImportantPlaces = destImportantPlaces;
    }
}
