/*
 * Request body for booking a trip in advance. It carries the same route, price, fare, card and
 * location fields as an immediate request, plus an appointment date string. A single constructor
 * takes all thirteen values, so every field is set at creation; setters can change any of them
 * before Gson writes the JSON.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleTravelBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    /**
     * Sent as exactly the string the caller passes; no parsing or format check happens here.
     */
    @SerializedName("appointmentDate")
    @Expose
    private String appointmentDate;
    @SerializedName("cardId")
    @Expose
    private String cardId;
    @SerializedName("destination")
    @Expose
    private Address destination;
    /**
     * Distance and time are boxed Doubles, so a null passed in is left out of the JSON under
     * Gson's default settings, whereas the primitive value and originalValue are always written.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("fareId")
    @Expose
    private String fareId;
    @SerializedName("location")
    @Expose
    private LocationModel location;
    /**
     * Boxed Integer, so it can be null and then omitted, unlike the primitive offset in
     * RequestTravelBody.
     */
    @SerializedName("offset")
    @Expose
    private Integer offset;
    @SerializedName("origin")
    @Expose
    private Address origin;
    /**
     * Carries the price before any discount alongside value; with no discount a caller passes the
     * same number for both, such as 30.0 and 30.0.
     */
    @SerializedName("originalValue")
    @Expose
    private double originalValue;
    @SerializedName("time")
    @Expose
    private Double time;
    @SerializedName("value")
    @Expose
    private double value;

    /**
     * Parameters follow the alphabetical order of the JSON keys rather than the order of a trip,
     * so origin comes after destination and value is last. Swapping positional arguments of the
     * same type, such as the two Address values or the two double values, compiles without error.
     */
    public ScheduleTravelBody(String applicationId, String sessionToken, String appointmentDate, String cardId, Address destination,
                              Double distance, String fareId, LocationModel location, Integer offset, Address origin,
                              double originalValue, Double time, double value) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.appointmentDate = appointmentDate;
        this.cardId = cardId;
        this.destination = destination;
        this.distance = distance;
        this.fareId = fareId;
        this.location = location;
        this.offset = offset;
        this.origin = origin;
        this.originalValue = originalValue;
        this.time = time;
        this.value = value;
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

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Address getDestination() {
        return destination;
    }

    public void setDestination(Address destination) {
        this.destination = destination;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getFareId() {
        return fareId;
    }

    public void setFareId(String fareId) {
        this.fareId = fareId;
    }

    public LocationModel getLocation() {
        return location;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Address getOrigin() {
        return origin;
    }

    public void setOrigin(Address origin) {
        this.origin = origin;
    }

    public double getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(double originalValue) {
        this.originalValue = originalValue;
    }

    public Double getTime() {
        return time;
    }

    public void setTime(Double time) {
        this.time = time;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
