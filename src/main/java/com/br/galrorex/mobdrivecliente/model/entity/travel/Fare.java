/*
 * Holds one fare option as read by Gson: an id, a label, a price, a category string and the list
 * of nearby driver positions. Two Drawable fields sit alongside for the unselected and selected
 * looks. Because they are transient, Gson skips them, and they must be set again after any
 * deserialization.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A vehicle category offered by listTravelOptions, with its price for the asked route. The
 * icons are set on the device and never serialized.
 */
public class Fare {
    /**
     * Sent and read as a plain string; this class never checks it.
     */
    @SerializedName("objectId")
    @Expose
    private String objectId;
    /**
     * Label shown to the passenger.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * A primitive double, so a fare missing "price" reads as 0.
     */
    @SerializedName("price")
    @Expose
    private double price;
    /**
     * common, vip, moto, mototaxi, truck, taxi, women or plus.
     */
    @SerializedName("category")
    @Expose
    private String category = "";
    /**
     * Positions of the nearby drivers of this category.
     */
    @SerializedName("drivers")
    @Expose
    private ArrayList<LocationModel> drivers = new ArrayList<>();
    /**
     * transient stops Gson from trying to turn a Drawable into JSON. After a Fare is parsed, both
     * icons are null until setGreyIcon and setSelectedIcon run.
     */
    private transient Drawable greyIcon;
    private transient Drawable selectedIcon;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public Fare() {
    }

    /**
     * Stores the arguments as given. Passing null for drivers or category replaces the non-null
     * defaults, and the getters then return null.
     */
    public Fare(String objectId, String type, double price, String category, ArrayList<LocationModel> drivers) {
        this.objectId = objectId;
        this.type = type;
        this.price = price;
        this.category = category;
        this.drivers = drivers;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes this Fare.
     */
    public ArrayList<LocationModel> getDrivers() {
        return drivers;
    }

    public void setDrivers(ArrayList<LocationModel> drivers) {
        this.drivers = drivers;
    }

    public Drawable getGreyIcon() {
        return greyIcon;
    }

    public void setGreyIcon(Drawable greyIcon) {
        this.greyIcon = greyIcon;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
