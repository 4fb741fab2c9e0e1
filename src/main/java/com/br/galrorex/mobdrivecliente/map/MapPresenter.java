/*
 * Declares the map screen's presenter operations, many of which match MapInteractorImp's methods
 * with the listener argument removed. Others differ in shape from their interactor counterparts,
 * such as startFirebaseStatusListener taking a whole Travel and verifyStatusOfTravel having no
 * driver-details flag, so implementations must convert or supply those values.
 */
package com.br.galrorex.mobdrivecliente.map;

import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Fare;
import com.br.galrorex.mobdrivecliente.model.entity.travel.LocationModel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface MapPresenter {

    /**
     * MapInteractorImp.updateData also needs an onFinishedListener and reads the coordinates, so
     * the location must be non-null.
     */
    void updateData(LatLng location);
    void startFirebaseStatusListener(Travel travel);
    void listRecentAddresses();
    void listTravelOptions(double distance, Double duration, LocationModel location,String origImportantPlaces,String destImportantPlaces);
    void verifyCoupon(String couponCode);
    void requestTravel(Address origin, Address destination, double value, int offset, Fare fare, Card card, Number time, Number distance, LocationModel location, String coupon, double originalValue, ArrayList<AddressStops> stops);
    void cancelTravel(String objId);
    void cancelWithCharge(String objId);
    void scheduleTravel(String appointmentDate,
                        String cardId,
                        Address destination,
                        double distance,
                        String fareId,
                        LocationModel location,
                        int offset,
                        Address origin,
                        double originalValue,
                        Number time,
                        double value);
    void markAsReady();
    /**
     * Coordinate-only route. requestCode is not sent to the server.
     */
    void getRoute(LatLng origin, LatLng destination, int requestCode);
    void confirmCancellment(String travelObjectId);
    /**
     * Counterpart of MapInteractorImp.stopFirebaseUpdates, under a different name.
     */
    void stopFirebase();
    void getPredictions(String input, double latitude, double longitude, double radius);
    /**
     * In MapInteractorImp, an origin of exactly (0.0, 0.0) is treated as absent, and coordinates
     * win over place ids when both are given.
     */
    void getRoute(LatLng origin, LatLng destination, String originPlaceId, String destinationPlaceId);
    void verifyStatusOfTravel(String travelId);
}
