/*
 * Holds one receipt line read by Gson, a name and an optional amount, plus a display flag that
 * Gson never reads or writes because the field is transient.
 */
package com.br.galrorex.mobdrivecliente.model.entity.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of a travel's receipt.
 */
public class FeeDetail {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when the line has no amount.
     */
    @SerializedName("value")
    @Expose
    private Double value;
    /**
     * Client-side only: marks the total line, drawn larger.
     */
    private transient boolean big;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public FeeDetail() {
    }

    /**
     * Leaves big false; a caller marks the total line with setBig(true) after building or reading
     * it.
     */
    public FeeDetail(String name, Double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the boxed value, so unboxing it into a double throws NullPointerException on a line
     * without an amount.
     */
    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public boolean isBig() {
        return big;
    }

    public void setBig(boolean big) {
        this.big = big;
    }
}
