/*
 * Maps the cancel response, whose payload sits one level down as a Cancellation with a code and a
 * message. A response without "result" leaves getResult() null, so callers must check it before
 * reading the code.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of cancelTravelCharge. code 667 means the cancellation was charged; message says
 * so to the passenger.
 */
public class CancelTRavelResult {
    @SerializedName("result")
    @Expose
    private Cancellation result;

    /**
     * Used by Gson.
     */
    public CancelTRavelResult() {
    }

    public CancelTRavelResult(Cancellation result) {
        this.result = result;
    }

    public Cancellation getResult() {
        return result;
    }

    public void setResult(Cancellation result) {
        this.result = result;
    }

    /**
     * Static, so it can be created without a CancelTRavelResult instance.
     */
    public static class Cancellation {
        @SerializedName("code")
        @Expose
        private int code;
        @SerializedName("message")
        @Expose
        private String message;

        public Cancellation() {
        }

        public Cancellation(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
