/*
 * Carries one route leg as plain data: two RoutePoint ends, numeric duration and distance, and the
 * polyline string, each under a JSON key of the same name. Nothing here computes or checks values.
 * Readers get whatever Gson or the database mapping wrote, or whatever the five-argument
 * constructor was given.
 */
package com.br.galrorex.mobdrivecliente.model.entity.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One leg of a route: its ends, duration in seconds, distance in meters and the encoded
 * polyline.
 */
public class Routes {
    @SerializedName("origin")
    @Expose
    private RoutePoint origin;
    @SerializedName("destiny")
    @Expose
    private RoutePoint destiny;
    /**
     * Starts at 0 rather than null, so a leg read without this key still unboxes; the constructor
     * or the setter can still put null here.
     */
    @SerializedName("duration")
    @Expose
    private Double duration = 0d;
    /**
     * Same 0 default as duration when the key is absent.
     */
    @SerializedName("distance")
    @Expose
    private Double distance = 0d;
    /**
     * Stored as received; this class never decodes it into points.
     */
    @SerializedName("polyline")
    @Expose
    private String polyline;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public Routes() {
    }

    public Routes(RoutePoint origin, RoutePoint destiny, Double duration, Double distance, String polyline) {
        this.origin = origin;
        this.destiny = destiny;
        this.duration = duration;
        this.distance = distance;
        this.polyline = polyline;
    }

    public RoutePoint getOrigin() {
        return origin;
    }

    public void setOrigin(RoutePoint origin) {
        this.origin = origin;
    }

    public RoutePoint getDestiny() {
        return destiny;
    }

    public void setDestiny(RoutePoint destiny) {
        this.destiny = destiny;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getPolyline() {
        return polyline;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }
}
