/*
 * Request body for asking for a trip: session keys, origin and destination addresses, the price in
 * value, a fare and a card, trip time and distance, the caller's location, and optionally a
 * coupon, the price before discount, an email and a list of intermediate stops. Six constructors
 * each fill a different subset. A field a constructor leaves out is either null, and so dropped
 * from the JSON under Gson's default settings, or a primitive zero that is still written. Setters
 * let a caller add missing pieces before Gson serializes the object.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RequestTravelBody {

    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("origin")
    @Expose
    private Address origin;
    @SerializedName("destination")
    @Expose
    private Address destination;
    /**
     * Primitive double, so it is always written; a value of 0 still appears in the JSON as 0.
     */
    @SerializedName("value")
    @Expose
    private double value;
    /**
     * Primitive int, so the first constructor, which never sets it, still sends an offset of 0.
     */
    @SerializedName("offset")
    @Expose
    private int offset;
    @SerializedName("fareId")
    @Expose
    private String fareId;
    @SerializedName("cardId")
    @Expose
    private String cardId;
    @SerializedName("coupon")
    @Expose
    private String coupon;
    @SerializedName("time")
    @Expose
    private Number time;
    @SerializedName("distance")
    @Expose
    private Number distance;
    /**
     * Named latLng in Java but written under the "location" key.
     */
    @SerializedName("location")
    @Expose
    private LocationModel latLng;
    /**
     * Filled by three constructors only; the others leave it null and absent from the JSON. It has
     * no getter or setter.
     */
    @SerializedName("originalValue")
    @Expose
    private Number originalValue;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Set only by the twelve-argument constructor and has no accessor, so every other path sends
     * no stops.
     */
    @SerializedName("points")
    @Expose
    private ArrayList<AddressStops> points;

    /**
     * The only constructor that sets email. It takes distance before time, the opposite order from
     * every other constructor that has both, so passing the two positionally in the wrong order
     * swaps their values without a compile error. Offset, cardId and latLng stay unset.
     */
    public RequestTravelBody(String applicationId, String sessionToken, String userEmail, Address origin, Address destination,
                             double value, String fareId, Number distance, Number time) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.email = userEmail;
        this.origin = origin;
        this.destination = destination;
        this.value = value;
        this.fareId = fareId;
        this.distance = distance;
        this.time = time;
    }

    /**
     * Leaves time, distance and location unset, so the JSON carries only the route ends, price,
     * fare, card and offset.
     */
    public RequestTravelBody(String applicationId, String sessionToken, Address origin, Address destination,
                             double value, int offset, String fareId, String cardId) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.origin = origin;
        this.destination = destination;
        this.value = value;
        this.offset = offset;
        this.fareId = fareId;
        this.cardId = cardId;
    }

    public RequestTravelBody(String applicationId, String sessionToken, Address origin, Address destination,
                             double value, int offset, String fareId, String cardId, Number time, Number distance) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.origin = origin;
        this.destination = destination;
        this.value = value;
        this.offset = offset;
        this.fareId = fareId;
        this.cardId = cardId;
        this.time = time;
        this.distance = distance;
    }

    /**
     * Copies value into originalValue, so with no discount both keys carry the same price; for
     * example, value 25.0 gives "value": 25.0 and "originalValue": 25.0.
     */
    public RequestTravelBody(String applicationId, String sessionToken, Address origin, Address destination,
                             double value, int offset, String fareId, String cardId, Number time, Number distance,
                             LocationModel latLng) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.origin = origin;
        this.destination = destination;
        this.value = value;
        this.offset = offset;
        this.fareId = fareId;
        this.cardId = cardId;
        this.time = time;
        this.distance = distance;
        this.latLng = latLng;
        this.originalValue = value;
    }

    /**
     * Same as the eleven-argument form, including copying value into originalValue, plus the list
     * of stops sent under "points".
     */
    public RequestTravelBody(String applicationId, String sessionToken, Address origin, Address destination,
                             double value, int offset, String fareId, String cardId, Number time, Number distance, LocationModel locationModel,
                             ArrayList<AddressStops> stopsList) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.origin = origin;
        this.destination = destination;
        this.value = value;
        this.offset = offset;
        this.fareId = fareId;
        this.cardId = cardId;
        this.time = time;
        this.distance = distance;
        this.latLng = locationModel;
        this.originalValue = value;
        this.points = stopsList;
    }

    /**
     * Takes originalValue separately from value so a reduced price can be sent alongside the full
     * one. For example, a 25.0 trip with a coupon worth 5.0 would be passed as value 20.0 and
     * originalValue 25.0. Points are not set here.
     */
    public RequestTravelBody(String applicationId, String sessionToken, Address origin, Address destination,
                             double value, int offset, String fareId, String cardId, Number time, Number distance,
                             LocationModel latLng, String coupon, double originalValue) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.origin = origin;
        this.destination = destination;
        this.value = value;
        this.offset = offset;
        this.fareId = fareId;
        this.cardId = cardId;
        this.coupon = coupon;
        this.time = time;
        this.distance = distance;
        this.latLng = latLng;
        this.originalValue = originalValue;
    }

    public LocationModel getLatLng() {
        return latLng;
    }

    public void setLatLng(LocationModel latLng) {
        this.latLng = latLng;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public Number getTime() {
        return time;
    }

    public void setTime(Number time) {
        this.time = time;
    }

    public Number getDistance() {
        return distance;
    }

    public void setDistance(Number distance) {
        this.distance = distance;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Address getOrigin() {
        return origin;
    }

    public void setOrigin(Address origin) {
        this.origin = origin;
    }

    public Address getDestination() {
        return destination;
    }

    public void setDestination(Address destination) {
        this.destination = destination;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getFareId() {
        return fareId;
    }

    public void setFareId(String fareId) {
        this.fareId = fareId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
