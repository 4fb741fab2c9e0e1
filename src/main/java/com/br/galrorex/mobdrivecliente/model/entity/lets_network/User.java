/*
 * Holds one member of the Lets network as Gson reads it from the users list of
 * NetworkResult.Network; each JSON key maps to the field of the same name.
 */
package com.br.galrorex.mobdrivecliente.model.entity.lets_network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A passenger of the user's Lets network and what the user earned from it.
 */
public class User {
    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as the string the server sent; nothing here loads or checks it.
     */
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    /**
     * Primitive, so a missing "value" reads as 0; the sum over users is not checked against the
     * Network total.
     */
    @SerializedName("value")
    @Expose
    private double value;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public User() {
    }

    /**
     * Takes the fields in declaration order and stores them as given, without checks.
     */
    public User(String objectId, String name, String profileImage, double value) {
        this.objectId = objectId;
        this.name = name;
        this.profileImage = profileImage;
        this.value = value;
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

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
