/*
 * Callbacks the presenter uses to drive the search screen: turning progress on and off, showing
 * errors, and receiving the unwrapped result of each request type. The presenter passes false to
 * showProgress only for predictions.
 */
package com.br.galrorex.mobdrivecliente.search_location;

import com.br.galrorex.mobdrivecliente.model.entity.route.NewRouteResult;
import com.br.galrorex.mobdrivecliente.model.entity.route.Result;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Prediction;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;

import java.util.List;

public interface SearchLocationView {
    void showFavoritesRecycle();
    void showProgress(boolean isLoading);
    void hideProgress();
    void showError(String message);
    void successAutoComplete(List<Prediction> predictionList);
    void successGetRoute(NewRouteResult routes);
    /**
     * Receives the inner Result taken from ResultMultiplyStops, while successEditPoints gets the
     * whole TravelResult.
     */
    void successGetRouteStops(Result body);
    void successEditPoints(TravelResult body);
}
