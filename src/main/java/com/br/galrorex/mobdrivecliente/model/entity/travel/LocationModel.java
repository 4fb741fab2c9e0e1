/*
 * A latitude and longitude pair under the keys "lat" and "lng". Both are primitive doubles, so a
 * missing key reads as 0 and a position cannot be marked unknown, unlike the boxed pair in
 * Address.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A position, sent as "location" in the travel bodies and read from the drivers' nodes.
 */
public class LocationModel {
    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lng")
    @Expose
    private double lng;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public LocationModel() {
    }

    public LocationModel(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
