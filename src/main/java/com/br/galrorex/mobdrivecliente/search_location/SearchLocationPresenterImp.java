/*
 * Connects SearchLocationView to SearchLocationInteractorImp. Each request method first tells the
 * view to show progress, then passes this presenter as the listener, so every reply returns to
 * onResponseReceived or onError. onResponseReceived hides progress, picks a handler by the reply's
 * function-name tag, casts the body to that request's result type, and passes the unwrapped data
 * to the view. The presenter creates its own interactor and holds the view for its whole life.
 */
package com.br.galrorex.mobdrivecliente.search_location;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.route.NewRouteResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Prediction;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ResultAutoComplete;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ResultMultiplyStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationPresenterImp implements SearchLocationPresenter, NetworkResponseListener {
    SearchLocationView view;
    SearchLocationInteractor interactor;

    public SearchLocationPresenterImp(SearchLocationView view) {
        this.view = view;
        interactor = new SearchLocationInteractorImp();
    }

    @Override
    public void getPredictions(String input, double lat, double lng, double radius) {
        // Predictions pass false, while the other three requests pass true. What the flag changes
        // is up to the view.
        view.showProgress(false);
        interactor.getPredictions(input, lat, lng, radius, this);
    }

    @Override
    public void getRoute(LatLng origin, LatLng destination, String originPlaceId, String destinationPlaceId) {
        view.showProgress(true);
        interactor.getRoute(origin, destination, originPlaceId, destinationPlaceId, this);
    }

    @Override
    public void getRouteStops(ArrayList<AddressStops> stops, String travelId) {
        view.showProgress(true);
        interactor.getRouteStops(stops, travelId, this);
    }

    @Override
    public void editPoints(ArrayList<AddressStops> stops, String travelId, Number distance, Number time, Integer offset) {
        view.showProgress(true);
        interactor.editPoints(stops, travelId, distance, time, offset, this);
    }

    private void successAutoCompletePlaces(ResultAutoComplete body){
        // A null body makes no view call, though progress has already been hidden. getResult()
        // must not be null for a non-null body.
        if (body != null){
            view.successAutoComplete(body.getResult().getPredictions());
        }
    }

    private void successGetRouteResponse(NewRouteResult body){
        if (body != null){
            view.successGetRoute(body);
        }
    }

    private void successGetRouteStops(ResultMultiplyStops body){
        if (body != null){
            view.successGetRouteStops(body.getResult());
        }
    }

    private void successEditPoints(TravelResult body){
        if (body != null){
            view.successEditPoints(body);
        }
    }

    @Override
    public void onResponseReceived(Object newResponse, String functionName, int statusCode) {
        // Progress is hidden before the dispatch, so it goes away even for a null body or an
        // unknown tag.
        view.hideProgress();
        // These strings must match the names set in SearchLocationInteractorImp. An unmatched name
        // is ignored.
        switch (functionName){
            case "autocompletePlaces":
                successAutoCompletePlaces((ResultAutoComplete) newResponse);
                break;
            case "getRoute":
                successGetRouteResponse((NewRouteResult) newResponse);
                break;
            case "getRouteMultiplePoints":
                // This tag is set by getRouteStops, so its reply is cast to ResultMultiplyStops.
                successGetRouteStops((ResultMultiplyStops) newResponse);
                break;
            case "editPoints":
                successEditPoints((TravelResult) newResponse);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        // Only progress is hidden; neither the status code nor the message reaches the view.
        view.hideProgress();
    }

    /**
     * Unlike onError, this path passes the message on to view.showError.
     */
    public void error(String message) {
        view.hideProgress();
        view.showError(message);
    }

    public void successGetPredictions(List<Prediction> predictionList) {
        view.hideProgress();
        view.successAutoComplete(predictionList);
    }

    public void successGetRoute(NewRouteResult routes) {
        view.hideProgress();
        view.successGetRoute(routes);
    }
}
