/*
 * Wraps one string found under the JSON key result. Gson ignores any other key in the reply, and
 * getResult returns null when the key is missing or null.
 */
package com.br.galrorex.mobdrivecliente.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the calls that answer with a single string under "result": a message, a new
 * session token (editPassword) or a receipt URL (getTravelReceipt).
 */
public class DefaultResult {
    @SerializedName("result")
    @Expose
    private String result;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public DefaultResult() {
    }

    public DefaultResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
