/*
 * Holds one ride as a plain data bean with no logic of its own. It covers the ride's identity and
 * status, the driver and vehicle, and the route as origin, destination and an ordered list of
 * points with a step index into it. It also holds the dates and the fare, payment and receipt
 * data. Values go in and out only through getters and setters, and nested objects and lists are
 * returned as the stored instances, so a caller that edits them changes this travel. Nested types
 * do their own parsing; for example, TravelDate turns the date text into a day and an hour.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.model.entity.history.FeeDetail;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A ride. Read from the server's results, from the realtime database node travels/<id> and
 * from local storage, so every field has a bean getter and setter and the JSON keys are the
 * property names.
 */
public class Travel {
    @SerializedName("travelId")
    @Expose
    private String travelId;
    /**
     * State of the ride, e.g. "waiting" while a driver is searched for, or "cancelled".
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the source has no driver key, and readers of getDriver get that null.
     */
    @SerializedName("driver")
    @Expose
    private User driver;
    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;
    /**
     * Origin and destination are separate objects from the entries in points. Nothing here ties
     * them to the first and last points, so changing one does not update the other.
     */
    @SerializedName("origin")
    @Expose
    private Address origin;
    @SerializedName("destination")
    @Expose
    private Address destination;
    /**
     * Every point of the route in order, origin first and destination last.
     */
    @SerializedName("points")
    @Expose
    private ArrayList<AddressStops> points;
    /**
     * Index in points of the point the ride is heading to; points up to it can no longer be edited.
     */
    @SerializedName("currentStep")
    @Expose
    private int currentStep;
    /**
     * Scheduled date, kept apart from startDate; either stays null when its key is missing.
     */
    @SerializedName("appointmentDate")
    @Expose
    private TravelDate appointmentDate;
    @SerializedName("startDate")
    @Expose
    private TravelDate startDate;
    /**
     * Text form of the start, stored next to startDate. Nothing here derives one from the other,
     * so they can disagree when only one is set.
     */
    @SerializedName("startDateFormatted")
    @Expose
    private String startDateFormatted;
    /**
     * Set by the newer server flows, whose dates are in UTC and are converted on display.
     */
    @SerializedName("apiVersion")
    @Expose
    private Integer apiVersion;
    /**
     * Vehicle has its own category field, and the two are not kept in step by this class.
     */
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * driver, passenger or system; null unless the travel was cancelled.
     */
    @SerializedName("cancelBy")
    @Expose
    private String cancelBy;
    @SerializedName("payment")
    @Expose
    private String payment;
    /**
     * Kilometers.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    /**
     * Already formatted text, stored as given with no parsing.
     */
    @SerializedName("timeFormated")
    @Expose
    private String timeFormated;
    /**
     * Boxed, so a missing number stays null instead of becoming 0.
     */
    @SerializedName("serviceOrder")
    @Expose
    private Integer serviceOrder;
    /**
     * Primitive, so Gson leaves it at 0.0 when the key is missing or null. A reader therefore
     * cannot tell an absent fare from a zero fare.
     */
    @SerializedName("value")
    @Expose
    private double value;
    /**
     * This flag and hidePayment are primitives and read false when their key is absent.
     */
    @SerializedName("forceDisplayValue")
    @Expose
    private boolean forceDisplayValue;
    @SerializedName("hidePayment")
    @Expose
    private boolean hidePayment;
    /**
     * Stars the passenger gave the driver, 0 until rated.
     */
    @SerializedName("userRate")
    @Expose
    private Double userRate = 0d;
    /**
     * These are parsed receipt lines, while passengerFeeDetails keeps its lines as unparsed text.
     * This class does not convert between the two.
     */
    @SerializedName("feeDetails")
    @Expose
    private List<FeeDetail> feeDetails;
    /**
     * The passenger's receipt lines as a JSON array text.
     */
    @SerializedName("passengerFeeDetails")
    @Expose
    private String passengerFeeDetails;
    /**
     * Null unless the source sends map images.
     */
    @SerializedName("map")
    @Expose
    private TravelMap map;
    /**
     * URL of the receipt image.
     */
    @SerializedName("receipt")
    @Expose
    private String receipt;
    /**
     * Full Card object for the payment; null when not sent.
     */
    @SerializedName("card")
    @Expose
    private Card card;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public Travel() {
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public User getDriver() {
        return driver;
    }

    public void setDriver(User driver) {
        this.driver = driver;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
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

    /**
     * Returns the stored list itself, so adding or removing points through it changes this travel.
     * It is null until set or read. With three points, currentStep 1 names the middle stop and 2
     * names the destination.
     */
    public ArrayList<AddressStops> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<AddressStops> points) {
        this.points = points;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * Accepts any int, and nothing here checks it against the size of points. Code that indexes
     * points with it must keep it within bounds.
     */
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public TravelDate getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(TravelDate appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public TravelDate getStartDate() {
        return startDate;
    }

    public void setStartDate(TravelDate startDate) {
        this.startDate = startDate;
    }

    public String getStartDateFormatted() {
        return startDateFormatted;
    }

    public void setStartDateFormatted(String startDateFormatted) {
        this.startDateFormatted = startDateFormatted;
    }

    /**
     * Null on travels whose source does not set it, so unboxing it without a check throws.
     */
    public Integer getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(Integer apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCancelBy() {
        return cancelBy;
    }

    public void setCancelBy(String cancelBy) {
        this.cancelBy = cancelBy;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * Null when no distance is sent; unboxing it without a check throws.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getTimeFormated() {
        return timeFormated;
    }

    public void setTimeFormated(String timeFormated) {
        this.timeFormated = timeFormated;
    }

    public Integer getServiceOrder() {
        return serviceOrder;
    }

    public void setServiceOrder(Integer serviceOrder) {
        this.serviceOrder = serviceOrder;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public boolean isForceDisplayValue() {
        return forceDisplayValue;
    }

    public void setForceDisplayValue(boolean forceDisplayValue) {
        this.forceDisplayValue = forceDisplayValue;
    }

    public boolean isHidePayment() {
        return hidePayment;
    }

    public void setHidePayment(boolean hidePayment) {
        this.hidePayment = hidePayment;
    }

    /**
     * Starts at 0 because Gson and the other mappers build through the no-argument constructor, so
     * an absent key keeps 0. An explicit JSON null or setUserRate(null) stores null, and unboxing
     * that throws.
     */
    public Double getUserRate() {
        return userRate;
    }

    public void setUserRate(Double userRate) {
        this.userRate = userRate;
    }

    public List<FeeDetail> getFeeDetails() {
        return feeDetails;
    }

    public void setFeeDetails(List<FeeDetail> feeDetails) {
        this.feeDetails = feeDetails;
    }

    public String getPassengerFeeDetails() {
        return passengerFeeDetails;
    }

    public void setPassengerFeeDetails(String passengerFeeDetails) {
        this.passengerFeeDetails = passengerFeeDetails;
    }

    public TravelMap getMap() {
        return map;
    }

    public void setMap(TravelMap map) {
        this.map = map;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }
}
