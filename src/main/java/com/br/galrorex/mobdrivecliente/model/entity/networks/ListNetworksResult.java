/*
 * Unwraps the passengersNetwork response, where "result" is a JSON array; Gson fills the list with
 * one nested Network per element, each giving a network's id, name, passenger count and link.
 */
package com.br.galrorex.mobdrivecliente.model.entity.networks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope of passengersNetwork: the networks the passenger belongs to, under "result".
 */
public class ListNetworksResult {
    /**
     * Starts empty, so a response without "result" yields an empty list; an explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("result")
    @Expose
    private ArrayList<Network> result = new ArrayList<>();

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public ListNetworksResult() {
    }

    public ListNetworksResult(ArrayList<Network> result) {
        this.result = result;
    }

    public ArrayList<Network> getResult() {
        return result;
    }

    public void setResult(ArrayList<Network> result) {
        this.result = result;
    }

    /**
     * A network: its name, how many passengers it has and its invitation link.
     */
    public static class Network {
        /**
         * Identifies the network; this is a distinct class from NetworkResult.Network in
         * lets_network and only shares its simple name.
         */
        @SerializedName("objectId")
        @Expose
        private String objectId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * An int count of passengers; a missing key reads as 0.
         */
        @SerializedName("total")
        @Expose
        private int total;
        @SerializedName("link")
        @Expose
        private String link;

        /**
         * Lets Gson create each element through a constructor before filling its fields.
         */
        public Network() {
        }

        public Network(String objectId, String name, int total, String link) {
            this.objectId = objectId;
            this.name = name;
            this.total = total;
            this.link = link;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returned as sent; nothing here builds or checks the link.
         */
        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
