/*
 * Wraps a list of Card under the JSON key result. Gson fills it with an ArrayList whose elements
 * are each built like a single Card.
 */
package com.br.galrorex.mobdrivecliente.model.entity.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope of listCards: every payment entry of the passenger, under "result".
 */
public class ListCardsResult {
    @SerializedName("result")
    @Expose
    private ArrayList<Card> result;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public ListCardsResult() {
    }

    public ListCardsResult(ArrayList<Card> result) {
        this.result = result;
    }

    /**
     * Returns the stored list itself. It is null when the key is missing or null and empty when
     * the server sends an empty array, so a caller has to handle both.
     */
    public ArrayList<Card> getResult() {
        return result;
    }

    public void setResult(ArrayList<Card> result) {
        this.result = result;
    }
}
