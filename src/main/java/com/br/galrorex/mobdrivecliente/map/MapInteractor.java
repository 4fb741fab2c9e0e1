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
     * This overload is told apart from the later getRoute by its String tag and text arguments.
     * The other one takes an int ride type.
     */
    void getRoute(LatLng myLocation, LatLng destiny, String tag, String text_part_1, NetworkResponseListener networkResponseListener);

    /**
     * Voucher and credit are boxed Number values and may therefore be null. The stops list carries
     * the intermediate addresses between origin and destiny.
     */
    void requestTravel(Address origin, Address destiny,
                       double sub_total, int services_id, Fare fare, Card card,
                       Number voucher, Number credit, LocationModel location,
                       String response, double dest_distance, ArrayList<AddressStops> arrayListStops,
                       NetworkResponseListener networkResponseListener);

    /**
     * The LatLng is the point the data is requested for. A point where no service is offered is
     * reported through noServiceAvailable rather than error.
     */
    void updateData(LatLng target, onFinishedListener onFinishedListener);

    /**
     * Takes the user's latitude and longitude plus cSize alongside the typed input text.
     */
    void getPredictions(String input, double userLocationLatitude, double userLocationLongitude, double cSize, NetworkResponseListener networkResponseListener);

    void verifyCoupon(String code, NetworkResponseListener networkResponseListener);

    void cancelTravel(String id_travel, NetworkResponseListener networkResponseListener);

    void cancelWithCharge(String id_travel, NetworkResponseListener networkResponseListener);

    void confirmCancellment(String id_travel, NetworkResponseListener networkResponseListener);

    void verifyStatusOfTravel(String id_travel, boolean fromBackground, NetworkResponseListener networkResponseListener);

    /**
     * The start methods attach listeners keyed by the travel id. stopFirebaseUpdates detaches
     * them, so each start should be matched by a stop when the screen goes away.
     */
    void startFirebaseLatLngUpdate(String idTravel, NetworkResponseListener onDriverMoveListener, MapFinishedListener mapFinishedListener);

    void stopFirebaseUpdates();

    void startFirebaseStatusListener(String idTravel, NetworkResponseListener onDriverMoveListener, MapFinishedListener mapFinishedListener);

    void startObserveUnreadMessage(String idTravel, NetworkResponseListener onDriverMoveListener, MapFinishedListener mapFinishedListener);

    void listRecentAddresses(NetworkResponseListener networkResponseListener);

    void markAsReady(NetworkResponseListener networkResponseListener);

    /**
     * Route variant chosen by an int ride type.
     */
    void getRoute(LatLng origin, LatLng destiny, int typeRide, NetworkResponseListener networkResponseListener);

    /**
     * The origin longitude is a boxed Double while the latitude is a primitive. Implementations
     * must handle a null longitude.
     */
    void listTravelOptions(double originLatitude, Double originLongitude,
                           LocationModel destiny, String departureDate, String departureHour,
                           NetworkResponseListener networkResponseListener);

    /**
     * The parameter types are easy to swap: paymentId is an Address, userId a double, and
     * addressStops a String. Callers must pass arguments in exactly this order.
     */
    void scheduleTravel(String paymentType, String bonus, Address origin,
                        double distance, String addressStops, LocationModel serviceType,
                        int cardId, Address paymentId, double userId, Number time, double price,
                        NetworkResponseListener networkResponseListener);
}
