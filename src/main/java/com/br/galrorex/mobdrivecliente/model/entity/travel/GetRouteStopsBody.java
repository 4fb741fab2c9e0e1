/*
 * Request body that sends an ordered list of stops under the "points" key, with optional session
 * keys, trip id, distance, time and offset. Five constructors cover the combinations callers need,
 * and any field a constructor skips stays null.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetRouteStopsBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    /**
     * Gson writes each AddressStops element through its own annotated fields, not through its
     * Parcelable form.
     */
    @SerializedName("points")
    @Expose
    private ArrayList<AddressStops> addressStops;
    @SerializedName("travelId")
    @Expose
    private String travelId;
    /**
     * Distance and time are declared as Number so callers can pass an Integer, Long or Double;
     * Gson writes whatever numeric value the object holds.
     */
    @SerializedName("distance")
    @Expose
    private Number distance;
    @SerializedName("time")
    @Expose
    private Number time;
    /**
     * Boxed Integer, so under Gson's default settings it is omitted from the JSON when no
     * constructor or setter supplied it, whereas a primitive int would be sent as 0.
     */
    @SerializedName("offset")
    @Expose
    private Integer offset;

    public GetRouteStopsBody() {
    }

    /**
     * The only constructor that sets offset, distance and time; offset is the third argument,
     * before the stop list, while distance and time come last.
     */
    public GetRouteStopsBody(String applicationId, String sessionToken, Integer offset, ArrayList<AddressStops> addressStops,
                             String travelId, Number distance, Number time) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.offset = offset;
        this.addressStops = addressStops;
        this.travelId = travelId;
        this.distance = distance;
        this.time = time;
    }

    public GetRouteStopsBody(String applicationId, String sessionToken, ArrayList<AddressStops> addressStops, String travelId) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.addressStops = addressStops;
        this.travelId = travelId;
    }

    public GetRouteStopsBody(String applicationId, String sessionToken, ArrayList<AddressStops> addressStops) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.addressStops = addressStops;
    }

    /**
     * Leaves both session keys null, so they are absent from the JSON unless set later through the
     * setters.
     */
    public GetRouteStopsBody(ArrayList<AddressStops> addressStops, String travelId) {
        this.addressStops = addressStops;
        this.travelId = travelId;
    }

    public GetRouteStopsBody(ArrayList<AddressStops> addressStops) {
        this.addressStops = addressStops;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Number getDistance() {
        return distance;
    }

    public void setDistance(Number distance) {
        this.distance = distance;
    }

    public Number getTime() {
        return time;
    }

    public void setTime(Number time) {
        this.time = time;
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

    public ArrayList<AddressStops> getAddressStops() {
        return addressStops;
    }

    public void setAddressStops(ArrayList<AddressStops> addressStops) {
        this.addressStops = addressStops;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

}
