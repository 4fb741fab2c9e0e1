/*
 * Unwraps the textToShare response in two levels: Gson fills result with a Text, and the string
 * itself comes from getResult().getText(). Either level is null when its key is missing from the
 * response.
 */
package com.br.galrorex.mobdrivecliente.model.entity.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of textToShare: the invitation text under "result"."text".
 */
public class TextResult {
    @SerializedName("result")
    @Expose
    private Text result;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public TextResult() {
    }

    public TextResult(Text result) {
        this.result = result;
    }

    public Text getResult() {
        return result;
    }

    public void setResult(Text result) {
        this.result = result;
    }

    /**
     * The text to share, with the indication code already in it.
     */
    public static class Text {
        /**
         * The only field the response carries at this level; a missing key leaves it null.
         */
        @SerializedName("text")
        @Expose
        private String text;

        public Text() {
        }

        public Text(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
