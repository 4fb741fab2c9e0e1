/*
 * Holds the two text values for the driver's vehicle, which Gson maps under the keys info and
 * category.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The driver's vehicle. info is its description (model, colour, plate).
 */
public class Vehicle {
    @SerializedName("info")
    @Expose
    private String info;
    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public Vehicle() {
    }

    /**
     * Takes info before category. Both are Strings, so swapped arguments compile and end up under
     * the wrong keys.
     */
    public Vehicle(String info, String category) {
        this.info = info;
        this.category = category;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
