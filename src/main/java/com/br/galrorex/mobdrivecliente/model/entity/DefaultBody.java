/*
 * Request body shared by several remote calls: every constructor except the empty one sets the
 * application id and the session token, sent as _ApplicationId and _SessionToken, and each
 * overload adds the few fields one kind of request needs. Gson maps each field to the JSON key in
 * its @SerializedName. The no-argument constructor allows an instance to be built empty and filled
 * through the setters.
 */
package com.br.galrorex.mobdrivecliente.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
    variables with null value will be not used
     */
public class DefaultBody {

    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Being a primitive int, offset is written on every request, as 0 when no constructor or
     * setter has set it. The String fields and limit are different and are left out while they are
     * null.
     */
    @SerializedName("offset")
    @Expose
    private int offset;
    /**
     * Boxed, so it is left out of the body unless a caller sets it.
     */
    @SerializedName("limit")
    @Expose
    private Integer limit;
    @SerializedName("error")
    @Expose private String error;
    @SerializedName("travelId")
    @Expose
    private String travelId;

    public DefaultBody(){

    }

    /**
     * Only the credentials are set; the other String fields and limit stay null and offset stays
     * 0.
     */
    public DefaultBody(String applicationId, String sessionToken) {
        this.applicationId = applicationId;
        this.sessionToken =  sessionToken;
    }


    public DefaultBody(String applicationId, String sessionToken, String objectId) {
        this.applicationId = applicationId;
        this.sessionToken =  sessionToken;
        this.objectId = objectId;
    }

    /**
     * Sets code and offset; error, objectId, travelId and limit stay null.
     */
    public DefaultBody(String applicationId, String sessionToken, String code, int offset) {
        this.applicationId = applicationId;
        this.sessionToken =  sessionToken;
        this.code = code;
        this.offset = offset;
    }

    /**
     * This is the only way limit gets a value, since the class has no setter or getter for it. For
     * example, offset 20 with limit 10 sends both keys beside error.
     */
    public DefaultBody(String applicationId, String sessionToken, String error, int offset, int limit) {
        this.applicationId = applicationId;
        this.sessionToken =  sessionToken;
        this.error = error;
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * Sets error together with travelId; offset stays 0 and is still sent, while limit stays null
     * and is left out.
     */
    public DefaultBody(String applicationId, String sessionToken, String error, String travelId) {
        this.applicationId = applicationId;
        this.sessionToken =  sessionToken;
        this.error = error;
        this.travelId = travelId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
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

}
