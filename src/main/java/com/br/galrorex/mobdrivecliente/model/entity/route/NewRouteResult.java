/*
 * Wraps a Routes object found under the "result" key of a JSON response; the empty constructor
 * lets Gson create the instance before filling the field.
 */
package com.br.galrorex.mobdrivecliente.model.entity.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewRouteResult {
    @SerializedName("result")
    @Expose
    private Routes result;

    public NewRouteResult() {

    }

    public NewRouteResult(Routes result) {
        this.result = result;
    }

    public Routes getResult() {
        return result;
    }

    public void setResult(Routes result) {
        this.result = result;
    }
}
