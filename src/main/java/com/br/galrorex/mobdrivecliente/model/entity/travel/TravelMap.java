/*
 * Wraps one route image URL, read from or written to JSON and the other stores; the empty
 * constructor leaves bigMap null until setBigMap is called.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Map images of a finished or scheduled travel.
 */
public class TravelMap {
    /**
     * URL of the large route image.
     */
    @SerializedName("bigMap")
    @Expose
    private String bigMap;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public TravelMap() {
    }

    public TravelMap(String bigMap) {
        this.bigMap = bigMap;
    }

    public String getBigMap() {
        return bigMap;
    }

    public void setBigMap(String bigMap) {
        this.bigMap = bigMap;
    }
}
