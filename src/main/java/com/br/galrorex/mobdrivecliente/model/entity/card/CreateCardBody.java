/*
 * Request body built in one go by the six-argument constructor and written by Gson under the keys
 * named in the annotations, so renaming a Java field keeps the JSON the same. Nothing here checks
 * or reformats the values: number, holder name, expiry and cvv go out exactly as given, and with a
 * default Gson a null one is left out.
 */
package com.br.galrorex.mobdrivecliente.model.entity.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of createCard. The number is sent without spaces and the expiry as typed (MM/YY).
 */
public class CreateCardBody {
    /**
     * The underscored keys _ApplicationId and _SessionToken travel next to the card data, the same
     * pair NotificationsCredentials sends.
     */
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("holderName")
    @Expose
    private String holderName;
    @SerializedName("expirationDate")
    @Expose
    private String expirationDate;
    /**
     * Held as a String, so leading zeros in the code are kept; a numeric type would drop them.
     */
    @SerializedName("cvv")
    @Expose
    private String cvv;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public CreateCardBody() {
    }

    /**
     * The order is application id, session token, number, holder name, expiration date, cvv; all
     * are Strings, so a swap still compiles.
     */
    public CreateCardBody(String applicationId, String sessionToken, String number, String holderName, String expirationDate, String cvv) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.number = number;
        this.holderName = holderName;
        this.expirationDate = expirationDate;
        this.cvv = cvv;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }
}
