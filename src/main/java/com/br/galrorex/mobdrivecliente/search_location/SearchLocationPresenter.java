/*
 * Actions the search screen asks of its presenter: a route by coordinates or place ids, a route
 * through several stops, autocomplete predictions, and editing a trip's stops. Results come back
 * through SearchLocationView callbacks, not return values.
 */
package com.br.galrorex.mobdrivecliente.search_location;

import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface SearchLocationPresenter {

    void getRoute(LatLng origin, LatLng destination, String originPlaceId, String destinationPlaceId);
    void getRouteStops(ArrayList<AddressStops> stops, String travelId);
    void getPredictions(String input, double lat, double lng, double radius);
    void editPoints(ArrayList<AddressStops> stops, String travelId, Number distance, Number time, Integer offset);

}
