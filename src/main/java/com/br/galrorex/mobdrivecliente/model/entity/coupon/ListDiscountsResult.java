/*
 * Wraps the listInvites response so Gson can reach the payload under "result"; getResult() returns
 * null when that key is absent, so callers check it before reading the list.
 */
package com.br.galrorex.mobdrivecliente.model.entity.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of listInvites, payload under "result".
 */
public class ListDiscountsResult {
    @SerializedName("result")
    @Expose
    private ListDiscounts result;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public ListDiscountsResult() {
    }

    public ListDiscountsResult(ListDiscounts result) {
        this.result = result;
    }

    public ListDiscounts getResult() {
        return result;
    }

    public void setResult(ListDiscounts result) {
        this.result = result;
    }
}
