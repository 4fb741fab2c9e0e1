/*
 * Screen-side contract that MapPresenterImp drives: progress control, error notices and success
 * callbacks carrying fares, card, routes, addresses, predictions, coupon, travel and travel
 * status. The presenter calls these only after interactor replies or listener events. The
 * presenter shown here does not call getRouteFromRecentAddress, travelCancelled or
 * driverCancelTravel.
 */
package com.br.galrorex.mobdrivecliente.map;

import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.Coupon;
import com.br.galrorex.mobdrivecliente.model.entity.route.NewRouteResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Fare;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Prediction;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Result;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public interface MapView {

    void showProgress();

    /**
     * A second progress style that the presenter uses only for place-id route lookups and
     * autocomplete predictions.
     */
    void showOldProgress();

    void hideProgress();

    void error(String errorMsg);

    void successListTravelOptions(ArrayList<Fare> result, boolean hidePayment);

    void successGetCard(Card card);

    void noDriversOnRegion(String message);

    /**
     * requestCode is the value given to the presenter's getRoute overload, returned unchanged.
     */
    void successGetRoute(NewRouteResult res, int requestCode);

    void errorAddress();

    void successListAddresses(ArrayList<Address> addresses);

    void updateDriverLatLng(LatLng latLng);

    void newUnreadMessage();

    void setHaveMessage(boolean unReadMessage);

    void getRouteFromRecentAddress(int position);

    void successVerifyCoupon(Coupon coupon);

    void successRequestTravel(Travel travel);

    void successCancelTravel();

    /**
     * travelId is the id the presenter stored when the cancellation was requested.
     */
    void successCancelWithCharge(String message, String travelId);

    void successConfirmCancellment();

    void successScheduleTravel();

    void successVerifyStatusOfTravel(Result result);

    /**
     * The message may be empty; the update-data path passes "".
     */
    void noServiceAvailable(String message);

    void successAutoComplete(List<Prediction> predictions);

    void travelCancelled(Travel result);

    void driverCancelTravel(Travel travel);
}
