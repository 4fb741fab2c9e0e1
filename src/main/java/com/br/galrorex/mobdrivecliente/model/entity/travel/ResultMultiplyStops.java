/*
 * Wraps the Result type from the route package, read from the "result" key of a JSON response; the
 * fully qualified name fixes which Result class the field uses. Gson creates the instance through
 * the empty constructor.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultMultiplyStops {
    @SerializedName("result")
    @Expose
    private com.br.galrorex.mobdrivecliente.model.entity.route.Result result;

    public ResultMultiplyStops() {

    }

    public ResultMultiplyStops(com.br.galrorex.mobdrivecliente.model.entity.route.Result result) {

        this.result = result;
    }

    public com.br.galrorex.mobdrivecliente.model.entity.route.Result getResult() {
        return result;
    }

    public void setResult(com.br.galrorex.mobdrivecliente.model.entity.route.Result result) {
        this.result = result;
    }
}
