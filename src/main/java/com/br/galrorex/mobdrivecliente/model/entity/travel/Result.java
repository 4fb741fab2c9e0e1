/*
 * Gson target for the travel status payload: a status string, a cancelBy string, and a User and
 * Vehicle that stay null when the response leaves them out. cancelBy has only a getter, so only
 * Gson sets it, and the three-argument constructor leaves it null.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.br.galrorex.mobdrivecliente.model.entity.user.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of verifyStatusOfTravel: the travel's status (with who cancelled it) and, when asked
 * for, the driver and the vehicle.
 */
public class Result {
    /**
     * Kept as the raw string; no enum or check is applied here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("driver")
    @Expose
    private User driver;
    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;
    @SerializedName("cancelBy")
    @Expose
    private String cancelBy;

    /**
     * Used by Gson.
     */
    public Result() {
    }

    public Result(String status, User driver, Vehicle vehicle) {
        this.status = status;
        this.driver = driver;
        this.vehicle = vehicle;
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

    /**
     * Null unless the response carried "cancelBy"; this class offers no setter for it.
     */
    public String getCancelBy() {
        return cancelBy;
    }
}
