/*
 * Holds one address as nullable text fields plus boxed coordinates, so a missing latitude or
 * longitude stays distinct from 0. The constructors fill different subsets: the empty one for
 * mappers, one that only sets the row role, and one for a search pick that copies the text into
 * the full address. The Parcel constructor and writeToParcel must keep the same field order,
 * because a Parcel is read back by position. getLatLng builds a map LatLng only when both
 * coordinates are set, and setLocation copies both from a ParseGeoPoint.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.parse.ParseGeoPoint;

/**
 * An address of a route or of the passenger's recent places. Read by Gson (results and local
 * storage) and by the realtime database mapping, so the JSON keys are the bean property names;
 * passed between screens as a Parcelable.
 */
public class Address implements Parcelable {
    /**
     * Set by the three-argument constructor or setPlaceId, and null otherwise.
     */
    @SerializedName("placeId")
    @Expose
    private String placeId;
    /**
     * Street or place name.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("addressNumber")
    @Expose
    private String addressNumber;
    /**
     * The full address as shown to the passenger. Empty, never null, while the address is not
     * filled in.
     */
    @SerializedName("addressComplete")
    @Expose
    private String addressComplete = "";
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Boxed, so an address without coordinates holds null here rather than 0.0.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * Role of the row in the stop list: 0 is the trailing "add a stop" row, 1 an address row
     * (filled in or waiting to be). Never null.
     */
    @SerializedName("lastLine")
    @Expose
    private Integer lastLine = 1;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public Address() {
    }

    /**
     * Sets only the row role. Every text field except addressComplete stays null and both
     * coordinates stay unset, so getLatLng returns null.
     */
    public Address(int lastLine) {
        this.lastLine = lastLine;
    }

    /**
     * An address picked from a search: the given text is also the full address.
     */
    public Address(String placeId, String address, int lastLine) {
        this.placeId = placeId;
        this.address = address;
        // A null address still yields "" here, which keeps addressComplete non-null while address
        // itself stays null.
        this.addressComplete = address == null ? "" : address;
        this.lastLine = lastLine;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go in the same
     * position in both methods, or every later field is read from the wrong slot.
     */
    protected Address(Parcel in) {
        placeId = in.readString();
        address = in.readString();
        addressNumber = in.readString();
        addressComplete = in.readString();
        city = in.readString();
        state = in.readString();
        // readValue and writeValue keep a null Double or Integer as null; writeDouble would have
        // to unbox the value and would fail on null.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        lastLine = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Writes every field, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeId);
        dest.writeString(address);
        dest.writeString(addressNumber);
        dest.writeString(addressComplete);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(lastLine);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcelable contract needs this public static field under the exact name CREATOR to
     * rebuild an Address from a Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * The position, or null while the address has no coordinates.
     */
    public LatLng getLatLng() {
        // If either coordinate is missing the result is null, so callers must handle null.
        if (latitude == null || longitude == null) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * Autoboxes into the Double field. Unlike setLatitude, it cannot clear the value back to null.
     */
    public void setLat(double lat) {
        this.latitude = lat;
    }

    public void setLng(double lng) {
        this.longitude = lng;
    }

    /**
     * Copies both coordinates at once. A null location throws NullPointerException before either
     * field changes.
     */
    public void setLocation(ParseGeoPoint location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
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

    public Integer getLastLine() {
        return lastLine;
    }

    public void setLastLine(Integer lastLine) {
        this.lastLine = lastLine;
    }
}
