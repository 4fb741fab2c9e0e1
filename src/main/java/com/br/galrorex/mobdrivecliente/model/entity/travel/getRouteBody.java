/*
 * Builds the request body for a route between two ends. Each end is given either as a place id or
 * as a latitude and longitude pair. Four constructors cover the four mixes of those forms; each
 * sets only the fields of its mix and leaves the rest null. The setters can change any field
 * afterwards. The application id and session token come first in every constructor.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of getRoute. Each end goes either as a place id or as coordinates; what is not set
 * stays null and is left out of the JSON.
 */
public class getRouteBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("originPlaceId")
    @Expose
    private String originPlaceId;
    @SerializedName("destinationPlaceId")
    @Expose
    private String destinationPlaceId;
    @SerializedName("originLatitude")
    @Expose
    private Double originLatitude;
    @SerializedName("originLongitude")
    @Expose
    private Double originLongitude;
    @SerializedName("destinationLatitude")
    @Expose
    private Double destinationLatitude;
    @SerializedName("destinationLongitude")
    @Expose
    private Double destinationLongitude;

    /**
     * Used by Gson.
     */
    public getRouteBody() {
    }

    /**
     * Both ends as coordinates, leaving the place id fields null. The values are boxed, so a null
     * argument is stored as null and causes no failure here.
     */
    public getRouteBody(String applicationId, String sessionToken, Double originLatitude, Double originLongitude, Double destinationLatitude, Double destinationLongitude) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.originLatitude = originLatitude;
        this.originLongitude = originLongitude;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
    }

    /**
     * Destination first.
     */
    public getRouteBody(String applicationId, String sessionToken, String destinationPlaceId, String originPlaceId) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.destinationPlaceId = destinationPlaceId;
        this.originPlaceId = originPlaceId;
    }

    /**
     * Origin as coordinates and destination as a place id. The compiler tells this overload from
     * the next one by the order of the Double and String parameters.
     */
    public getRouteBody(String applicationId, String sessionToken, Double originLatitude, Double originLongitude, String destinationPlaceId) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.originLatitude = originLatitude;
        this.originLongitude = originLongitude;
        this.destinationPlaceId = destinationPlaceId;
    }

    /**
     * Origin as a place id and destination as coordinates, leaving originLatitude, originLongitude
     * and destinationPlaceId null.
     */
    public getRouteBody(String applicationId, String sessionToken, String originPlaceId, Double destinationLatitude, Double destinationLongitude) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.originPlaceId = originPlaceId;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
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

    public String getOriginPlaceId() {
        return originPlaceId;
    }

    /**
     * The setters do not clear the other form of the same end. Setting originPlaceId on a body
     * built with origin coordinates therefore sends both forms.
     */
    public void setOriginPlaceId(String originPlaceId) {
        this.originPlaceId = originPlaceId;
    }

    public String getDestinationPlaceId() {
        return destinationPlaceId;
    }

    public void setDestinationPlaceId(String destinationPlaceId) {
        this.destinationPlaceId = destinationPlaceId;
    }

    public Double getOriginLatitude() {
        return originLatitude;
    }

    public void setOriginLatitude(Double originLatitude) {
        this.originLatitude = originLatitude;
    }

    public Double getOriginLongitude() {
        return originLongitude;
    }

    public void setOriginLongitude(Double originLongitude) {
        this.originLongitude = originLongitude;
    }

    public Double getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(Double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public Double getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(Double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }
}
