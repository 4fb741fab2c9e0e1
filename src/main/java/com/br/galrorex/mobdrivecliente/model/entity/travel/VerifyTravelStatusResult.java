/*
 * Unwraps the Result object that Gson reads from the result key. It stays null when the response
 * omits that key, so readers check it before use.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of verifyStatusOfTravel, payload under "result".
 */
public class VerifyTravelStatusResult {
    @SerializedName("result")
    @Expose
    private Result result;

    /**
     * Used by Gson.
     */
    public VerifyTravelStatusResult() {
    }

    public VerifyTravelStatusResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
