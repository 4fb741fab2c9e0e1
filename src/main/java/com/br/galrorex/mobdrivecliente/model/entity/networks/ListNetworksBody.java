/*
 * Carries only the application id and session token to passengersNetwork; the answer comes back as
 * ListNetworksResult.
 */
package com.br.galrorex.mobdrivecliente.model.entity.networks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of passengersNetwork.
 */
public class ListNetworksBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    /**
     * Written under "_SessionToken"; with Gson's default settings a null token leaves the key out
     * instead of sending null.
     */
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public ListNetworksBody() {
    }

    /**
     * Sets both fields; they are Strings of the same type, so passing them in the wrong order
     * still compiles.
     */
    public ListNetworksBody(String applicationId, String sessionToken) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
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
}
