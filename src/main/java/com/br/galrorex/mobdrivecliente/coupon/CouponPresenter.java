/*
 * Each call starts one request and returns at once; the result arrives later through CouponView.
 */
package com.br.galrorex.mobdrivecliente.coupon;

/**
 * Actions of the coupon screens; results come back through CouponView.
 */
public interface CouponPresenter {

    void listUserDiscounts();

    /**
     * The text comes back through CouponView.successGetText.
     */
    void getText();

    void updateCode(String newCode);
}
