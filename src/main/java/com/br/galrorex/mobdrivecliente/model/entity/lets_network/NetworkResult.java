/*
 * Unwraps the networkPassengersLets response in two levels: Gson fills result with a Network,
 * whose total, link and page of users callers read through getResult().
 */
package com.br.galrorex.mobdrivecliente.model.entity.lets_network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope of networkPassengersLets: the total earned, the invitation link and one page of
 * users under "result".
 */
public class NetworkResult {
    @SerializedName("result")
    @Expose
    private Network result;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public NetworkResult() {
    }

    public NetworkResult(Network result) {
        this.result = result;
    }

    public Network getResult() {
        return result;
    }

    public void setResult(Network result) {
        this.result = result;
    }

    /**
     * Inner level of the response; total and users have defaults, so an absent key leaves 0 or an
     * empty list, while networkLink stays null.
     */
    public static class Network {
        /**
         * Boxed with a default of 0, so a response without "total" reads as 0, while an explicit
         * JSON null still yields null, which throws on unboxing.
         */
        @SerializedName("total")
        @Expose
        private Double total = 0d;
        @SerializedName("networkLink")
        @Expose
        private String networkLink;
        /**
         * Only the users of one page; nothing here merges pages.
         */
        @SerializedName("users")
        @Expose
        private ArrayList<User> users = new ArrayList<>();

        public Network() {
        }

        public Network(Double total, String networkLink, ArrayList<User> users) {
            this.total = total;
            this.networkLink = networkLink;
            this.users = users;
        }

        public Double getTotal() {
            return total;
        }

        public void setTotal(Double total) {
            this.total = total;
        }

        public String getNetworkLink() {
            return networkLink;
        }

        public void setNetworkLink(String networkLink) {
            this.networkLink = networkLink;
        }

        public ArrayList<User> getUsers() {
            return users;
        }

        public void setUsers(ArrayList<User> users) {
            this.users = users;
        }
    }
}
