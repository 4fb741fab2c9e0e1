/*
 * Describes one stop on a trip: an address, whether and when it was visited and left, a type
 * string and a duration, each mapped to a JSON key for Gson. It also implements Android's
 * Parcelable so it can be passed between components in an Intent or Bundle, with writeToParcel and
 * the Parcel constructor working as a matched pair.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressStops implements Parcelable {
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("visited")
    @Expose
    private boolean visited;
    @SerializedName("visitedAt")
    @Expose
    private String visitedAt;
    @SerializedName("leftedAt")
    @Expose
    private String leftedAt;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Unlike the other fields this one is public, so it can be set directly as well as through
     * setDuration.
     */
    @SerializedName("duration")
    @Expose
    public String duration;

    public AddressStops() {
    }

    /**
     * Builds a stop with only its type; address stays null and visited stays false until setters
     * fill them.
     */
    public AddressStops(String type) {
        this.type = type;
    }

    public AddressStops(Address address, boolean visited, String type) {
        this.address = address;
        this.visited = visited;
        this.type = type;
    }

    public AddressStops(Address address, boolean visited, String visitedAt, String leftedAt, String type) {
        this.address = address;
        this.visited = visited;
        this.visitedAt = visitedAt;
        this.leftedAt = leftedAt;
        this.type = type;
    }

    public AddressStops(Address address, boolean visited) {
        this.address = address;
        this.visited = visited;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    /**
     * Reads values in the same order writeToParcel writes them; if a value is added on one side,
     * the other side must add it at the same position or later reads will be misaligned.
     */
    protected AddressStops(Parcel in) {
        address = in.readParcelable(Address.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(address, flags);
    }

    /**
     * Android looks up this public static field by name when rebuilding the object from a Parcel;
     * newArray supplies typed arrays of stops.
     */
    public static final Creator<AddressStops> CREATOR = new Creator<AddressStops>() {
        @Override
        public AddressStops createFromParcel(Parcel in) {
            return new AddressStops(in);
        }

        @Override
        public AddressStops[] newArray(int size) {
            return new AddressStops[size];
        }
    };

    public String getLeftedAt() {
        return leftedAt;
    }

    public void setLeftedAt(String leftedAt) {
        this.leftedAt = leftedAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVisitedAt() {
        return visitedAt;
    }

    public void setVisitedAt(String visitedAt) {
        this.visitedAt = visitedAt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
