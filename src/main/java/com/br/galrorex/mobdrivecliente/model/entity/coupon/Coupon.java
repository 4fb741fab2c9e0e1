/*
 * Holds one coupon as Gson reads it from the "result" of verifyCoupon, through VerifyCouponResult,
 * mapping each JSON key to the field of the same name.
 */
package com.br.galrorex.mobdrivecliente.model.entity.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A coupon accepted by verifyCoupon.
 */
public class Coupon {
    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Discount: a percentage when percent is true, otherwise an amount of money.
     */
    @SerializedName("value")
    @Expose
    private double value;
    /**
     * A missing "percent" key leaves this false, so value is then read as money; with true and
     * value 10, the discount is ten percent.
     */
    @SerializedName("percent")
    @Expose
    private boolean percent;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public Coupon() {
    }

    /**
     * Fills every field at once; value and percent belong together, since value alone does not say
     * which kind of discount it is.
     */
    public Coupon(String objectId, String code, double value, boolean percent) {
        this.objectId = objectId;
        this.code = code;
        this.value = value;
        this.percent = percent;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public boolean isPercent() {
        return percent;
    }

    public void setPercent(boolean percent) {
        this.percent = percent;
    }
}
