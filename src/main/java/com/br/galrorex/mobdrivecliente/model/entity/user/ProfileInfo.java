/*
 * Holds a user's profile summary as Gson reads it from JSON, with each field bound to the key
 * named in its SerializedName annotation. Instances come from deserialization, which can use the
 * empty constructor, or from one of the two constructors, which differ only in whether the
 * document list is given.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileInfo {
    @SerializedName("totalTravels")
    @Expose
    private int totalTravels;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * Typed as Number rather than a primitive, so a missing key leaves it null and callers choose
     * the numeric view themselves; for example, a rate of 4.5 read with intValue gives 4.
     */
    @SerializedName("rate")
    @Expose
    private Number rate;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    @SerializedName("reviews")
    @Expose
    private ArrayList<String> reviews;
    @SerializedName("patent")
    @Expose
    private String patent;
    @SerializedName("documents")
    @Expose
    private ArrayList<Documents> documents;

    /**
     * Leaves documents null, so code reading getDocuments after this constructor must handle null
     * rather than expect an empty list.
     */
    public ProfileInfo(int totalTravels, String fullName, Number rate, String date, String profileImage, ArrayList<String> reviews, String patent) {
        this.totalTravels = totalTravels;
        this.fullName = fullName;
        this.rate = rate;
        this.date = date;
        this.profileImage = profileImage;
        this.reviews = reviews;
        this.patent = patent;
    }

    public ProfileInfo(int totalTravels, String fullName, Number rate, String date, String profileImage, ArrayList<String> reviews, String patent, ArrayList<Documents> documents) {
        this.totalTravels = totalTravels;
        this.fullName = fullName;
        this.rate = rate;
        this.date = date;
        this.profileImage = profileImage;
        this.reviews = reviews;
        this.patent = patent;
        this.documents = documents;
    }

    /**
     * Gson can call this before filling fields from JSON; keys absent from the input leave
     * totalTravels at 0 and every other field null.
     */
    public ProfileInfo() {
    }

    public String getPatent() {
        return patent;
    }

    public void setPatent(String patent) {
        this.patent = patent;
    }

    public int getTotalTravels() {
        return totalTravels;
    }

    public void setTotalTravels(int totalTravels) {
        this.totalTravels = totalTravels;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Number getRate() {
        return rate;
    }

    public void setRate(Number rate) {
        this.rate = rate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * profile's reviews; getDocuments behaves the same way.
     */
    public ArrayList<String> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<String> reviews) {
        this.reviews = reviews;
    }

    public ArrayList<Documents> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<Documents> documents) {
        this.documents = documents;
    }
}
