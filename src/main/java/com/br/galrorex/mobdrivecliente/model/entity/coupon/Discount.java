/*
 * Describes one invitation row of listInvites, read by Gson as an element of the discounts list in
 * ListDiscounts; every JSON key maps to the field of the same name.
 */
package com.br.galrorex.mobdrivecliente.model.entity.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One invitation of the passenger's indication code: the invited user and what it earned.
 */
public class Discount {
    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    /**
     * The date is kept as the string the server sent; nothing here parses or formats it.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Primitive, so a row without "value" reads as 0 instead of null.
     */
    @SerializedName("value")
    @Expose
    private double value;
    /**
     * Also primitive: a missing "confirmed" key reads as false, so the row counts as not
     * confirmed.
     */
    @SerializedName("confirmed")
    @Expose
    private boolean confirmed;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public Discount() {
    }

    /**
     * Takes every field in declaration order; name and profileImage are stored as given and may be
     * null.
     */
    public Discount(String objectId, String name, String profileImage, String date, double value, boolean confirmed) {
        this.objectId = objectId;
        this.name = name;
        this.profileImage = profileImage;
        this.date = date;
        this.value = value;
        this.confirmed = confirmed;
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

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
