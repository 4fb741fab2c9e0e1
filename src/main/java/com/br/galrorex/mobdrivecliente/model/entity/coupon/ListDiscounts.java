/*
 * Holds the listInvites payload that ListDiscountsResult wraps, pairing the invitation rows with a
 * count the server sends separately.
 */
package com.br.galrorex.mobdrivecliente.model.entity.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Payload of listInvites: the invitations and how many of them are confirmed.
 */
public class ListDiscounts {
    /**
     * Starts empty, so a payload with no "discounts" key yields an empty list, not null; an
     * explicit JSON null still replaces it with null.
     */
    @SerializedName("discounts")
    @Expose
    private ArrayList<Discount> discounts = new ArrayList<>();
    /**
     * Read as sent and never recomputed from discounts, so it can differ from the list's size.
     */
    @SerializedName("totalDiscounts")
    @Expose
    private int totalDiscounts;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public ListDiscounts() {
    }

    public ListDiscounts(ArrayList<Discount> discounts, int totalDiscounts) {
        this.discounts = discounts;
        this.totalDiscounts = totalDiscounts;
    }

    public ArrayList<Discount> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(ArrayList<Discount> discounts) {
        this.discounts = discounts;
    }

    public int getTotalDiscounts() {
        return totalDiscounts;
    }

    public void setTotalDiscounts(int totalDiscounts) {
        this.totalDiscounts = totalDiscounts;
    }
}
