/*
 * Holds the getRouteMultiplePoints payload that Gson reads: a list of legs, two totals and a
 * price.
 */
package com.br.galrorex.mobdrivecliente.model.entity.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of getRouteMultiplePoints: one leg per pair of consecutive points, the totals
 * (seconds, meters) and the estimated price.
 */
public class Result {
    /**
     * No default, so a payload without "routes" leaves this null; with n points there are n - 1
     * legs, e.g. 3 points give 2.
     */
    @SerializedName("routes")
    @Expose
    private List<Routes> routes;
    /**
     * Seconds as a double, so 754.0 is 12 minutes 34 seconds; a missing key reads as 0.
     */
    @SerializedName("totalTime")
    @Expose
    private double totalTime;
    /**
     * Meters as a double, so 2500.0 is 2.5 km.
     */
    @SerializedName("totalDistance")
    @Expose
    private double totalDistance;
    /**
     * Estimated price as sent; primitive, so a missing key reads as 0 rather than null.
     */
    @SerializedName("value")
    @Expose
    private double value;

    /**
     * Used by Gson.
     */
    public Result() {
    }

    public Result(List<Routes> routes, double totalTime, double totalDistance, double value) {
        this.routes = routes;
        this.totalTime = totalTime;
        this.totalDistance = totalDistance;
        this.value = value;
    }

    public List<Routes> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Routes> routes) {
        this.routes = routes;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
