/*
 * Gson target for the recent-addresses response. The list has no default, so it stays null when
 * the response has no "result" key, and callers must check it before iterating.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope of listRecentAddresses, the addresses under "result".
 */
public class ListAddressesResult {
    @SerializedName("result")
    @Expose
    private ArrayList<Address> result;

    /**
     * Used by Gson.
     */
    public ListAddressesResult() {
    }

    public ListAddressesResult(ArrayList<Address> result) {
        this.result = result;
    }

    public ArrayList<Address> getResult() {
        return result;
    }

    public void setResult(ArrayList<Address> result) {
        this.result = result;
    }
}
