package com.br.galrorex.mobdrivecliente.map;

import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Fare;
import com.br.galrorex.mobdrivecliente.model.entity.travel.LocationModel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Actions the map screen asks for. Implementations supply the session and forward each one to the
 * interactor.
 */
public interface MapPresenter {

    void updateData(LatLng location);
    void startFirebaseStatusListener(Travel travel);
    void listRecentAddresses();
    void listTravelOptions(double distance, Double duration, LocationModel location,String origImportantPlaces,String destImportantPlaces);
    void verifyCoupon(String couponCode);
    void requestTravel(Address origRequest, Address destRequest, double duration, int distance, Fare fare, Card card, Number totalPrice, Number discount, LocationModel location, String destImportantPlaces, double amount, ArrayList<AddressStops> stops);
    void cancelTravel(String objId);
    void cancelWithCharge(String objId);
    void scheduleTravel(String date,
                        String time,
                        Address origin,
                        double distance,
                        String origImportantPlaces,
                        LocationModel location,
                        int duration,
                        Address destination,
                        double estimatedPrice,
                        Number estimatedTime,
                        double km);
    void markAsReady();
    /**
     * Coordinate-only route. zoom is not sent to the server.
     */
    void getRoute(LatLng origin, LatLng destination, int zoom);
    void confirmCancellment(String travelObjectId);
    void stopFirebase();
    void getPredictions(String countryCode, double userLatitude, double userLongitude, double distance);
    /**
     * Either end may be given as coordinates or as a place id. Coordinates take precedence when
     * both are present.
     */
    void getRoute(LatLng origin, LatLng destination, String originPlaceId, String destinationPlaceId);
    /**
     * Only the travel id is passed in. Whether driver details are requested is left to the
     * implementation.
     */
    void verifyStatusOfTravel(String travelId);
}
