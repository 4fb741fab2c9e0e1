/*
 * Gson wrapper for the update-data response: the JSON "result" object is mapped into an
 * UpdateData, which MapPresenterImp.successUpdateData reads after null-checking both levels.
 */
package com.br.galrorex.mobdrivecliente.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewUpdateDataResult {

    @SerializedName("result")
    @Expose
    private UpdateData result;

    public NewUpdateDataResult() {}

    public NewUpdateDataResult(UpdateData result) {
        super();
        this.result = result;
    }

    public UpdateData getResult() {
        return result;
    }

    public void setResult(UpdateData result) {
        this.result = result;
    }

}
