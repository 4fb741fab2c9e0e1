/*
 * Wraps the list of stops that a JSON response carries under the "address" key. When that key is
 * missing the list stays null, so callers must check for null before iterating.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddressStopsResult {
    @SerializedName("address")
    @Expose
    private ArrayList<AddressStops> addressStops = null;

    public AddressStopsResult() {
    }

    public AddressStopsResult(ArrayList<AddressStops> addressStops) {
        this.addressStops = addressStops;
    }

    public ArrayList<AddressStops> getAddressStops() {
        return addressStops;
    }

    public void setAddressStops(ArrayList<AddressStops> addressStops) {
        this.addressStops = addressStops;
    }
}
