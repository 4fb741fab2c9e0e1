/*
 * Unwraps the current User that Gson reads from the result key. getResult returns null when the
 * response has no such key, so callers check it first.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of getMe: the current user under "result".
 */
public class UserProfileResult {
    @SerializedName("result")
    @Expose
    private User result;

    /**
     * Used by Gson.
     */
    public UserProfileResult() {
    }

    public UserProfileResult(User result) {
        this.result = result;
    }

    public User getResult() {
        return result;
    }

    public void setResult(User result) {
        this.result = result;
    }
}
