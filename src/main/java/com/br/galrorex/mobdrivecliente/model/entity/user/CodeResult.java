/*
 * Unwraps the code text that Gson reads from the result key. getResult returns null when the
 * response has no such key.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of updateIndicationCode: the code the server saved, under "result".
 */
public class CodeResult {
    @SerializedName("result")
    @Expose
    private String result;

    /**
     * Used by Gson.
     */
    public CodeResult() {
    }

    public CodeResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
