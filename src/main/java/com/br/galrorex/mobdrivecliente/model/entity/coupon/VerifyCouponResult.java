/*
 * Wraps the verifyCoupon response so Gson places the accepted coupon in result; getResult()
 * returns null when the response has no "result" key.
 */
package com.br.galrorex.mobdrivecliente.model.entity.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of verifyCoupon: the accepted coupon under "result".
 */
public class VerifyCouponResult {
    @SerializedName("result")
    @Expose
    private Coupon result;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public VerifyCouponResult() {
    }

    public VerifyCouponResult(Coupon result) {
        this.result = result;
    }

    public Coupon getResult() {
        return result;
    }

    public void setResult(Coupon result) {
        this.result = result;
    }
}
