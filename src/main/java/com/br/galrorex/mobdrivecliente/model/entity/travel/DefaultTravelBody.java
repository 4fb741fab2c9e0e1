/*
 * The smallest request body in this set: the two credential strings plus one objectId, so a single
 * class serves every call that targets one object.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body naming one object by id: a travel (getTravelById) or a card (deleteCard,
 * setPrimaryCard).
 */
public class DefaultTravelBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    /**
     * What this id refers to depends on the call it is sent with. The class itself does not record
     * which kind of id it holds.
     */
    @SerializedName("objectId")
    @Expose
    private String objectId;

    /**
     * Used by Gson.
     */
    public DefaultTravelBody() {
    }

    /**
     * All three parameters are String, so swapping objectId with a credential compiles. The order
     * is application id, session token, object id.
     */
    public DefaultTravelBody(String applicationId, String sessionToken, String objectId) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.objectId = objectId;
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

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
