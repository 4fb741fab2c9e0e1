/*
 * Carries one vote on a help item to sendFeedback; Gson writes the application id, session token,
 * the item's objectId and the useful flag under their annotated keys.
 */
package com.br.galrorex.mobdrivecliente.model.entity.help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of sendFeedback: whether the help item objectId was useful.
 */
public class SendFeedbackBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("objectId")
    @Expose
    private String objectId;
    /**
     * Primitive, so it is always written: true for a useful answer, false otherwise; there is no
     * value for withdrawing a vote.
     */
    @SerializedName("useful")
    @Expose
    private boolean useful;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public SendFeedbackBody() {
    }

    /**
     * Takes the fields in the order Gson writes them; objectId is the id read from a ListHelpItens
     * item.
     */
    public SendFeedbackBody(String applicationId, String sessionToken, String objectId, boolean useful) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.objectId = objectId;
        this.useful = useful;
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

    public boolean isUseful() {
        return useful;
    }

    public void setUseful(boolean useful) {
        this.useful = useful;
    }
}
