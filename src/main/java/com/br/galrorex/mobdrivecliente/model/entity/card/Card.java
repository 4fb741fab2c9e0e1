/*
 * Holds one payment entry read from JSON: an id, a display name, a masked number, a brand and
 * whether it is the primary entry. Gson creates it through the empty constructor, so the field
 * initializers run first. Brand starts as an empty string and stays so when the key is absent, but
 * a JSON null for brand overwrites it with null.
 */
package com.br.galrorex.mobdrivecliente.model.entity.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment entry of the passenger. Besides real cards the server lists the entries with
 * objectId "money" and "bonus", which have no number.
 */
public class Card {
    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Masked card number, e.g. "**** 1234".
     */
    @SerializedName("numberCrip")
    @Expose
    private String numberCrip;
    /**
     * "mastercard", "visa", "elo" or another brand name; empty for money and bonus.
     */
    @SerializedName("brand")
    @Expose
    private String brand = "";
    /**
     * A missing primary key leaves this false, since Gson skips absent keys and a boolean field
     * starts false.
     */
    @SerializedName("primary")
    @Expose
    private boolean primary;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public Card() {
    }

    /**
     * Unlike the empty constructor, this one sets brand to exactly what is passed, so passing null
     * replaces the empty default.
     */
    public Card(String objectId, String name, String numberCrip, String brand, boolean primary) {
        this.objectId = objectId;
        this.name = name;
        this.numberCrip = numberCrip;
        this.brand = brand;
        this.primary = primary;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumberCrip() {
        return numberCrip;
    }

    public void setNumberCrip(String numberCrip) {
        this.numberCrip = numberCrip;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
