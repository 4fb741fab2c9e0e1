/*
 * Wraps one Card found under the JSON key result. Gson builds the inner Card with Card's own
 * defaults, and getResult is null when the key is missing or null.
 */
package com.br.galrorex.mobdrivecliente.model.entity.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of createCard: the card the server created, under "result".
 */
public class CardResult {
    @SerializedName("result")
    @Expose
    private Card result;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public CardResult() {
    }

    public CardResult(Card result) {
        this.result = result;
    }

    public Card getResult() {
        return result;
    }

    public void setResult(Card result) {
        this.result = result;
    }
}
