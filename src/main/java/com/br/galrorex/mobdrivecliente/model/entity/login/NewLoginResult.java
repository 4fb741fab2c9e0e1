/*
 * Wrapper for a JSON response whose login payload sits under a result key; getResult returns null
 * when that key is missing, and the no-argument constructor leaves it null.
 */
package com.br.galrorex.mobdrivecliente.model.entity.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewLoginResult {

    @SerializedName("result")
    @Expose
    private LoginResultData result;

    public NewLoginResult(LoginResultData result) {
        this.result = result;
    }

    public NewLoginResult() {
    }

    public LoginResultData getResult() {
        return result;
    }

    public void setResult(LoginResultData result) {
        this.result = result;
    }

}
