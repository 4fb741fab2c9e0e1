/*
 * Maps the fare-listing response: an outer envelope with one "result" object holding the fares, a
 * hidePayment flag and a Card. fares defaults to an empty list, so a response without "fares"
 * iterates as empty. hidePayment defaults to false and primaryCard to null.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.br.galrorex.mobdrivecliente.model.entity.card.Card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope of listTravelOptions.
 */
public class ListTravelOptionsResult {
    /**
     * Has no default, so a response without "result" leaves this null.
     */
    @SerializedName("result")
    @Expose
    private TravelOptions result;

    /**
     * Used by Gson.
     */
    public ListTravelOptionsResult() {
    }

    public ListTravelOptionsResult(TravelOptions result) {
        this.result = result;
    }

    public TravelOptions getResult() {
        return result;
    }

    public void setResult(TravelOptions result) {
        this.result = result;
    }

    /**
     * The fares, whether the payment choice is hidden and the primary card (null if none).
     */
    public static class TravelOptions {
        @SerializedName("fares")
        @Expose
        private ArrayList<Fare> fares = new ArrayList<>();
        /**
         * A primitive boolean, so a missing key means false and the payment choice stays visible
         * unless the response says otherwise.
         */
        @SerializedName("hidePayment")
        @Expose
        private boolean hidePayment;
        @SerializedName("primaryCard")
        @Expose
        private Card primaryCard;

        public TravelOptions() {
        }

        /**
         * Stores the list reference given; passing null drops the empty-list default.
         */
        public TravelOptions(ArrayList<Fare> fares, boolean hidePayment, Card primaryCard) {
            this.fares = fares;
            this.hidePayment = hidePayment;
            this.primaryCard = primaryCard;
        }

        public ArrayList<Fare> getFares() {
            return fares;
        }

        public void setFares(ArrayList<Fare> fares) {
            this.fares = fares;
        }

        public boolean isHidePayment() {
            return hidePayment;
        }

        public void setHidePayment(boolean hidePayment) {
            this.hidePayment = hidePayment;
        }

        public Card getPrimaryCard() {
            return primaryCard;
        }

        public void setPrimaryCard(Card primaryCard) {
            this.primaryCard = primaryCard;
        }
    }
}
