/*
 * Holds only a RouteInfo reference, so a leg end serializes as an object with a single nested
 * "info" object. The no-argument constructor leaves it null until a mapper or the setter fills it.
 */
package com.br.galrorex.mobdrivecliente.model.entity.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One end of a route leg; the address data is under "info".
 */
public class RoutePoint {
    @SerializedName("info")
    @Expose
    private RouteInfo info;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public RoutePoint() {
    }

    public RoutePoint(RouteInfo info) {
        this.info = info;
    }

    public RouteInfo getInfo() {
        return info;
    }

    public void setInfo(RouteInfo info) {
        this.info = info;
    }
}
