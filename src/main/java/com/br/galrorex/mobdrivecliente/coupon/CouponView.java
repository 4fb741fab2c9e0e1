/*
 * Implemented by the screens that own a CouponPresenterImp; each request is bracketed by
 * showProgress and hideProgress, and each success method receives the result already unwrapped.
 */
package com.br.galrorex.mobdrivecliente.coupon;

import com.br.galrorex.mobdrivecliente.model.entity.coupon.ListDiscounts;

/**
 * Callbacks of the coupon screens (CouponActivity and CouponFragment).
 */
public interface CouponView {

    /**
     * CouponPresenterImp never calls it; its errors are shown by NetworkResponse.
     */
    void error(String message);

    void successListDiscounts(ListDiscounts discounts);

    void showProgress();

    void hideProgress();

    void successGetText(String value);

    void successEditCode(String newCode);
}
