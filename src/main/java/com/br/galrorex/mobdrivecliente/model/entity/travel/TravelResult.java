/*
 * Unwraps the travel that Gson reads from the result key. getResult returns null when the response
 * has no such key, so callers check it before use.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the calls that answer with a travel under "result".
 */
public class TravelResult {
    @SerializedName("result")
    @Expose
    private Travel result;

    /**
     * Used by Gson.
     */
    public TravelResult() {
    }

    public TravelResult(Travel result) {
        this.result = result;
    }

    public Travel getResult() {
        return result;
    }

    public void setResult(Travel result) {
        this.result = result;
    }
}
