/*
 * Two-level Gson target for the autocomplete response: the outer "result" object wraps
 * Predictions, which holds the list. The outer field has no default and is null when "result" is
 * absent. The inner list starts empty, so a result without "predictions" yields an empty list.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope of autocompletePlaces: the suggestions under "result"."predictions".
 */
public class ResultAutoComplete {
    @SerializedName("result")
    @Expose
    private Predictions result;

    /**
     * Used by Gson.
     */
    public ResultAutoComplete() {
    }

    public ResultAutoComplete(Predictions result) {
        this.result = result;
    }

    public Predictions getResult() {
        return result;
    }

    public void setResult(Predictions result) {
        this.result = result;
    }

    /**
     * Static, so it can be created without a ResultAutoComplete instance.
     */
    public static class Predictions {
        @SerializedName("predictions")
        @Expose
        private List<Prediction> predictions = new ArrayList<>();

        public Predictions() {
        }

        public Predictions(List<Prediction> predictions) {
            this.predictions = predictions;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<Prediction> getPredictions() {
            return predictions;
        }

        public void setPredictions(List<Prediction> predictions) {
            this.predictions = predictions;
        }
    }
}
