/*
 * Contract for the network side of the location search. Each method starts a request and reports
 * its outcome through the given NetworkResponseListener instead of returning a value. The nested
 * onFinishedListener lists callbacks for predictions, routes and error messages.
 */
package com.br.galrorex.mobdrivecliente.search_location;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.route.NewRouteResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Prediction;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public interface SearchLocationInteractor {
    void getRouteStops(ArrayList<AddressStops> stops, String travelId, NetworkResponseListener listener);
    void editPoints(ArrayList<AddressStops> stops,String travelId, Number distance, Number time, Integer offset, NetworkResponseListener listener);
    /**
     * The query text and the lat, lng and radius values all go into a single autocomplete request
     * body.
     */
    void getPredictions(String input, double lat, double lng, double radius, NetworkResponseListener listener);
    void getRoute(LatLng origin, LatLng destination, String originPlaceId, String destinationPlaceId, NetworkResponseListener listener);

    interface onFinishedListener {
        void successGetPredictions(List<Prediction> predictions);
        void error(String message);
        void successGetRoute(NewRouteResult routes);
    }
}
