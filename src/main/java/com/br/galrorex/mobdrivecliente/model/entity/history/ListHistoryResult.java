/*
 * Unwraps the travel lists in two levels: Gson fills result with a Travels object, and the travels
 * come from getResult().getTravels().
 */
package com.br.galrorex.mobdrivecliente.model.entity.history;

import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope of listTravels and listScheduleTravels: the travels under "result"."travels".
 */
public class ListHistoryResult {
    @SerializedName("result")
    @Expose
    private Travels result;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public ListHistoryResult() {
    }

    public ListHistoryResult(Travels result) {
        this.result = result;
    }

    public Travels getResult() {
        return result;
    }

    public void setResult(Travels result) {
        this.result = result;
    }

    /**
     * Inner level of the response, holding the list under the "travels" key; its no-argument
     * constructor lets Gson build it.
     */
    public static class Travels {
        /**
         * Starts empty, so a result without "travels" gives an empty list instead of null; result
         * itself can still be null.
         */
        @SerializedName("travels")
        @Expose
        private ArrayList<Travel> travels = new ArrayList<>();

        public Travels() {
        }

        public Travels(ArrayList<Travel> travels) {
            this.travels = travels;
        }

        public ArrayList<Travel> getTravels() {
            return travels;
        }

        public void setTravels(ArrayList<Travel> travels) {
            this.travels = travels;
        }
    }
}
