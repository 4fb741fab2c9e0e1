package com.br.galrorex.mobdrivecliente.map;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Fare;
import com.br.galrorex.mobdrivecliente.model.entity.travel.LocationModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Data and network operations behind the map screen. Results are delivered asynchronously through
 * the passed listeners, not through return values.
 */
public interface MapInteractor {

    /**
     * Callback for updateData. Exactly one of its three outcomes is expected per call: data, no
     * service at the point, or a failure message.
     */
    interface onFinishedListener {
        void successUpdateData(NewUpdateDataResult updateDataResult);

        void noServiceAvailable(String message);

        void error(String error);
    }

    /**
     * This overload is told apart from the later getRoute by its place-id arguments.
     * The other one takes an int request code.
     */
    void getRoute(LatLng origin, LatLng destination, String originPlaceId, String destinationPlaceId, NetworkResponseListener networkResponseListener);

    /**
     * Time and distance are boxed Number values and may therefore be null. The stops list carries
     * the intermediate addresses between origin and destination.
     */
    void requestTravel(Address origin, Address destination,
                       double value, int offset, Fare fare, Card card,
                       Number time, Number distance, LocationModel location,
                       String coupon, double originalValue, ArrayList<AddressStops> stops,
                       NetworkResponseListener networkResponseListener);

    /**
     * The LatLng is the point the data is requested for. A point where no service is offered is
     * reported through noServiceAvailable rather than error.
     */
    void updateData(LatLng target, onFinishedListener onFinishedListener);

    /**
     * Takes the user's latitude and longitude plus the search radius alongside the typed input text.
     */
    void getPredictions(String input, double userLocationLatitude, double userLocationLongitude, double radius, NetworkResponseListener networkResponseListener);

    void verifyCoupon(String code, NetworkResponseListener networkResponseListener);

    void cancelTravel(String travelId, NetworkResponseListener networkResponseListener);

    void cancelWithCharge(String travelId, NetworkResponseListener networkResponseListener);

    void confirmCancellment(String travelId, NetworkResponseListener networkResponseListener);

    void verifyStatusOfTravel(String travelId, boolean fromBackground, NetworkResponseListener networkResponseListener);

    /**
     * The start methods attach listeners keyed by the travel id. stopFirebaseUpdates detaches
     * them, so each start should be matched by a stop when the screen goes away.
     */
    void startFirebaseLatLngUpdate(String driverId, NetworkResponseListener listener, MapFinishedListener mapFinishedListener);

    void stopFirebaseUpdates();

    void startFirebaseStatusListener(String travelId, NetworkResponseListener listener, MapFinishedListener mapFinishedListener);

    void startObserveUnreadMessage(String travelId, NetworkResponseListener listener, MapFinishedListener mapFinishedListener);

    void listRecentAddresses(NetworkResponseListener networkResponseListener);

    void markAsReady(NetworkResponseListener networkResponseListener);

    /**
     * Coordinate-only route; requestCode comes back with the result.
     */
    void getRoute(LatLng origin, LatLng destination, int requestCode, NetworkResponseListener networkResponseListener);

    /**
     * The duration is a boxed Double while the distance is a primitive. Implementations
     * must handle a null duration.
     */
    void listTravelOptions(double distance, Double duration,
                           LocationModel location, String origImportantPlaces, String destImportantPlaces,
                           NetworkResponseListener networkResponseListener);

    /**
     * The arguments follow the field order of ScheduleTravelBody.
     */
    void scheduleTravel(String appointmentDate, String cardId, Address destination,
                        double distance, String fareId, LocationModel location,
                        int offset, Address origin, double originalValue, Number time, double value,
                        NetworkResponseListener networkResponseListener);
}
