/*
 * Wraps the listHelpItens response so Gson fills result with the items; unlike the other list
 * envelopes the list has no default, so a response without "result" leaves getResult() null.
 */
package com.br.galrorex.mobdrivecliente.model.entity.help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope of listHelpItens, the items under "result".
 */
public class ListHelpItensResult {
    @SerializedName("result")
    @Expose
    private ArrayList<ListHelpItens> result;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public ListHelpItensResult() {
    }

    public ListHelpItensResult(ArrayList<ListHelpItens> result) {
        this.result = result;
    }

    public ArrayList<ListHelpItens> getResult() {
        return result;
    }

    public void setResult(ArrayList<ListHelpItens> result) {
        this.result = result;
    }
}
