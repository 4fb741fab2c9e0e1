/*
 * Holds a single int that Gson reads from the "stopTime" key; a missing key reads as 0, the same
 * as a travel that has not stopped.
 */
package com.br.galrorex.mobdrivecliente.model.entity.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * "status" of updateData: the minutes the current travel has been stopped.
 */
public class StopTimeResult {
    @SerializedName("stopTime")
    @Expose
    private int stopTime;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public StopTimeResult() {
    }

    public StopTimeResult(int stopTime) {
        this.stopTime = stopTime;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }
}
