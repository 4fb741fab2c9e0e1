/*
 * Gson-mapped payload of the update-data response, holding the current user, a stop-time status,
 * recent addresses and a service-availability flag. Any field may be absent, and the presenter
 * null-checks the user, status and address list one by one.
 */
package com.br.galrorex.mobdrivecliente.map;

import com.br.galrorex.mobdrivecliente.model.entity.map.StopTimeResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class UpdateData {

    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("status")
    @Expose
    private StopTimeResult status;
    @SerializedName("recentAdressess")
    @Expose
    private ArrayList<Address> recentAdressess = null;
    @SerializedName("serviceAvailableInLocation")
    @Expose
    private Boolean serviceAvailableInLocation;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public StopTimeResult getStatus() {
        return status;
    }

    public void setStatus(StopTimeResult status) {
        this.status = status;
    }

    public Boolean isServiceAvailableInLocation() {
        return serviceAvailableInLocation;
    }

    public void setServiceAvailableInLocation(Boolean serviceAvailableInLocation) {
        this.serviceAvailableInLocation = serviceAvailableInLocation;
    }

    public ArrayList<Address> getRecentAdressess() {
        return recentAdressess;
    }

    public void setRecentAdressess(ArrayList<Address> recentAdressess) {
        this.recentAdressess = recentAdressess;
    }

    /**
     * Returns the same field as isServiceAvailableInLocation.
     */
    public Boolean getServiceAvailableInLocation() {
        return serviceAvailableInLocation;
    }
}
