/*
 * Holds a CardResult; the field has no @SerializedName, so Gson maps it to the JSON key "result",
 * matching the field name.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.br.galrorex.mobdrivecliente.model.entity.card.CardResult;

public class ScheduleTravelResult {
    CardResult result;

    public ScheduleTravelResult(CardResult result) {
        this.result = result;
    }

    public CardResult getResult() {
        return result;
    }

    public void setResult(CardResult result) {

        this.result = result;
    }
}
