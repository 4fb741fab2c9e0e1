/*
 * Carries a support message to createContact; Gson writes the five fields under their annotated
 * keys, with the application id and session token in the body beside subject and message.
 */
package com.br.galrorex.mobdrivecliente.model.entity.help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of createContact: a message from the passenger to the support team, about the travel
 * travelId when it comes from a travel's screen (null otherwise).
 */
public class ContactUsBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the message is not tied to a travel; with Gson's default settings a null field is
     * left out of the JSON instead of being written as null.
     */
    @SerializedName("travelId")
    @Expose
    private String travelId;

    /**
     * Used by Gson.
     */
    public ContactUsBody() {
    }

    /**
     * Takes the fields in the order they are written; travelId comes last and is the one to pass
     * as null from screens without a travel.
     */
    public ContactUsBody(String applicationId, String sessionToken, String subject, String message, String travelId) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.subject = subject;
        this.message = message;
        this.travelId = travelId;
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }
}
