/*
 * Holds one end of a route leg as address text plus coordinates; Gson reads and writes it by the
 * annotated keys, one field per key, and nothing here checks that text and coordinates agree.
 */
package com.br.galrorex.mobdrivecliente.model.entity.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Address data of one end of a route leg, as the server geocoded it.
 */
public class RouteInfo {
    /**
     * Kept as the opaque string the server returned; nothing here looks it up.
     */
    @SerializedName("placeId")
    @Expose
    private String placeId;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * A String, not a number, so house numbers with letters such as 120A fit.
     */
    @SerializedName("addressNumber")
    @Expose
    private String addressNumber;
    /**
     * Stored apart from address and addressNumber; nothing here joins the three parts.
     */
    @SerializedName("addressComplete")
    @Expose
    private String addressComplete;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Boxed Double, so a point without coordinates keeps null; unboxing it into a double throws
     * NullPointerException.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    /**
     * Same rule as latitude; code that builds a map point should check both for null first.
     */
    @SerializedName("longitude")
    @Expose
    private Double longitude;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public RouteInfo() {
    }

    /**
     * Takes eight values in declaration order, six Strings then latitude and longitude; swapping
     * two Strings or the two Doubles still compiles.
     */
    public RouteInfo(String placeId, String address, String addressNumber, String addressComplete, String city, String state, Double latitude, Double longitude) {
        this.placeId = placeId;
        this.address = address;
        this.addressNumber = addressNumber;
        this.addressComplete = addressComplete;
        this.city = city;
        this.state = state;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getAddressComplete() {
        return addressComplete;
    }

    public void setAddressComplete(String addressComplete) {
        this.addressComplete = addressComplete;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
