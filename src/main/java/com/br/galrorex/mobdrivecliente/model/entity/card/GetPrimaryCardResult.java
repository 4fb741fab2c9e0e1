/*
 * Same shape as CardResult: one Card under the JSON key result, built by Gson through the empty
 * constructors. getResult is null when the key is missing or null.
 */
package com.br.galrorex.mobdrivecliente.model.entity.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of getPrimaryCard: the passenger's primary payment entry, under "result".
 */
public class GetPrimaryCardResult {
    @SerializedName("result")
    @Expose
    private Card result;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public GetPrimaryCardResult() {
    }

    public GetPrimaryCardResult(Card result) {
        this.result = result;
    }

    public Card getResult() {
        return result;
    }

    public void setResult(Card result) {
        this.result = result;
    }
}
