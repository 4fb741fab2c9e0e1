/*
 * Carries a paging request, the same shape for listTravels and networkPassengersLets; Gson writes
 * application id, session token, limit and page under their annotated keys.
 */
package com.br.galrorex.mobdrivecliente.model.entity.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the paged lists (listTravels, networkPassengersLets). page starts at 0.
 */
public class ListHistoryBody {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    /**
     * Page size; both ints are always written, so an unset limit is sent as 0.
     */
    @SerializedName("limit")
    @Expose
    private int limit;
    /**
     * Zero-based: with limit 10, page 2 is the third page of ten.
     */
    @SerializedName("page")
    @Expose
    private int page;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public ListHistoryBody() {
    }

    /**
     * Takes limit before page; both are plain ints, so swapping them still compiles.
     */
    public ListHistoryBody(String applicationId, String sessionToken, int limit, int page) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.limit = limit;
        this.page = page;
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

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
