/*
 * Connects the map screen (MapView) to MapInteractor. Most request methods show a progress
 * indicator and then forward to the interactor, passing this presenter as the callback. Replies
 * arrive in onResponseReceived, which hides progress and uses the action-type string to pick a
 * private handler; each handler unwraps the result and calls the matching view method. Failures
 * arrive through onError or error. Listener callbacks for travel status, unread messages and
 * driver position, plus update-data results, also come back here and go straight to the view. The
 * getRoute overload that takes a request code is throttled by a one-second timer.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.os.CountDownTimer;
import android.util.Log;

import com.br.galrorex.mobdrivecliente.application.PassUserUpdate;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.VerifyCouponResult;
import com.br.galrorex.mobdrivecliente.model.entity.route.NewRouteResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.CancelTRavelResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Fare;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ListAddressesResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ListTravelOptionsResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.LocationModel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ResultAutoComplete;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.VerifyTravelStatusResult;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class MapPresenterImp implements MapPresenter, NetworkResponseListener, MapFinishedListener, MapInteractor
        .onFinishedListener {

    /**
     * Built here rather than passed in, so every network call and listener registration goes
     * through this one MapInteractorImp instance.
     */
    MapInteractor interactor = new MapInteractorImp();
    MapView view;
    /**
     * Written by each of the three cancellation calls just before they reach the interactor; only
     * the latest id is kept, and the charged-cancel reply reads it back.
     */
    String currentTravelId;
    /**
     * Non-null only while a throttle window is open; canCallAgain is false for that same window
     * and true otherwise.
     */
    private CountDownTimer routeTimer;
    private boolean canCallAgain = true;

    public MapPresenterImp(MapView view) {
        this.view = view;
    }

    @Override
    public void listRecentAddresses() {
        interactor.listRecentAddresses(this);
    }

    @Override
    public void listTravelOptions(double distance, Double duration, LocationModel location, String origImportantPlaces, String
            destImportantPlaces) {
        view.showProgress();
        interactor.listTravelOptions(distance, duration, location, origImportantPlaces, destImportantPlaces, this);
    }

    @Override
    public void verifyStatusOfTravel(String travelId) {
        interactor.verifyStatusOfTravel(travelId, true, this);
    }

    @Override
    public void updateData(LatLng latLng) {
        interactor.updateData(latLng, this);
    }

    @Override
    public void verifyCoupon(String code) {
        view.showProgress();
        interactor.verifyCoupon(code, this);
    }

    @Override
    public void requestTravel(Address origin, Address destination, double
            value, int offset, Fare fare, Card card, Number time, Number distance, LocationModel location,
                              String coupon, double originalValue, ArrayList<AddressStops> stops) {
        view.showProgress();
        interactor.requestTravel(origin, destination, value, offset, fare, card, time, distance,
                location, coupon, originalValue, stops, this);
    }

    @Override
    public void startFirebaseStatusListener(Travel travel) {
        // Without a travel id no listener is started. The driver position listener also needs the
        // driver and the driver's objectId.
        if (travel.getTravelId() != null) {
            // The presenter is passed for both listener parameters because it implements each
            // callback interface involved.
            interactor.startFirebaseStatusListener(travel.getTravelId(), this, this);
            interactor.startObserveUnreadMessage(travel.getTravelId(), this,this);
            if (travel.getDriver() != null && travel.getDriver().getObjectId() != null) {
                interactor.startFirebaseLatLngUpdate(travel.getDriver().getObjectId(), this, this);
            }
        }
    }

    @Override
    public void getRoute(LatLng origin, LatLng destination, String originPlaceId, String destinationPlaceId) {
        // This route lookup and getPredictions use showOldProgress; the other request paths use
        // showProgress.
        view.showOldProgress();
        interactor.getRoute(origin, destination, originPlaceId, destinationPlaceId, this);
    }

    @Override
    public void confirmCancellment(String currentTravelId) {
        this.currentTravelId = currentTravelId;
        view.showProgress();
        interactor.confirmCancellment(currentTravelId, this);
    }

    @Override
    public void cancelWithCharge(String currentTravelId) {
        this.currentTravelId = currentTravelId;
        view.showProgress();
        interactor.cancelWithCharge(currentTravelId, this);
    }

    @Override
    public void getPredictions(String inputString, double lat, double lng, double radius) {
        view.showOldProgress();
        interactor.getPredictions(inputString, lat, lng, radius, this);
    }

    @Override
    public void scheduleTravel(String appointmentDate,
                               String cardId,
                               Address destination,
                               double distance,
                               String fareId,
                               LocationModel location,
                               int offset,
                               Address origin,
                               double originalValue,
                               Number time,
                               double value) {
        view.showProgress();
        interactor.scheduleTravel(appointmentDate,
                cardId,
                destination,
                distance,
                fareId,
                location,
                offset,
                origin,
                originalValue,
                time,
                value,
                this);
    }

    @Override
    public void cancelTravel(String currentTravelId) {
        this.currentTravelId = currentTravelId;
        view.showProgress();
        interactor.cancelTravel(currentTravelId, this);
    }

    @Override
    public void stopFirebase() {
        interactor.stopFirebaseUpdates();
    }


    @Override
    public void markAsReady() {
        interactor.markAsReady(this);
    }

    @Override
    public void getRoute(LatLng origin, LatLng destination, int requestCode) {
        // A call made inside the window is dropped, not queued. For example, a call at 0 ms goes
        // through and starts the 1000 ms timer, a call at 400 ms is ignored, and after onFinish
        // near 1000 ms the next call goes through.
        if (canCallAgain) {
            view.showProgress();
            interactor.getRoute(origin, destination, requestCode, this);
        }
        // Runs even when the request was dropped, but startRouteTimer does nothing while a timer
        // exists, so repeated calls don't extend the window.
        startRouteTimer();

    }

    // Route timer
    private void startRouteTimer() {
        if (routeTimer == null) {
            Log.d("timerRoute", "route_is_ticking");
            canCallAgain = false;
            // The timer runs 1000 ms in total and ticks every 500 ms. The ticks only log; onFinish
            // is what reopens the window.
            routeTimer = new CountDownTimer(1000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d("timer", "--> POST user");
                }

                @Override
                public void onFinish() {
                    stopRouteTimer();
                }
            }.start();
        }
    }

    /**
     * Clearing the field lets the next startRouteTimer build a fresh timer, and canCallAgain is
     * reset even when no timer was running.
     */
    private void stopRouteTimer() {
        if (routeTimer != null) {
            routeTimer.cancel();
            routeTimer = null;
        }
        canCallAgain = true;
    }


    //    ----------- Presenter Interactions --------------

    @Override
    public void updateDriverLatLng(LatLng latLng) {
        view.updateDriverLatLng(latLng);
    }




    //    ----------- Interactor Interactions --------------

    @Override
    public void travelCancelled() {

    }



    private void successListRecentAddresses(ListAddressesResult res) {
        if (res != null) {
            view.successListAddresses(res.getResult());
        }
    }

    private void successListTravelOptions(ListTravelOptionsResult res) {
        if (res != null) {
            // Once res is non-null, its result is used without a null check. Fares and the
            // hide-payment flag go together, and the primary card is sent only when present.
            view.successListTravelOptions(res.getResult().getFares(), res.getResult().isHidePayment());
            if (res.getResult().getPrimaryCard() != null)
                view.successGetCard(res.getResult().getPrimaryCard());
        }
    }

    private void successVerifyCoupon(VerifyCouponResult res) {
        if (res != null) {
            view.successVerifyCoupon(res.getResult());
        }
    }

    private void successRequestTravelFlow(TravelResult res) {
        if (res != null) {
            view.successRequestTravel(res.getResult());
        }
    }

    private void successCancelTravel() {
        // The interactor's Firebase updates are stopped before the view hears of the cancellation.
        interactor.stopFirebaseUpdates();
        view.successCancelTravel();
    }

    private void successCancelTravelWithCharge(CancelTRavelResult res) {
        interactor.stopFirebaseUpdates();
        view.hideProgress();
        // Result code 667 sends the server message and the stored currentTravelId to
        // successCancelWithCharge; any other code is reported as a plain cancellation.
        if (res.getResult().getCode() == 667) {
            view.successCancelWithCharge(res.getResult().getMessage(), currentTravelId);
        } else {
            view.successCancelTravel();
        }
    }


    @Override
    public void onResponseReceived(Object result, String actionType, int requestCode) {
        // Progress is hidden for every action before dispatch. An unknown action string matches no
        // case and does nothing more.
        view.hideProgress();
        // Each cast assumes the interactor pairs the action string with that result type. A
        // mismatch throws ClassCastException, and only the cancelWithCharge case catches it.
        switch (actionType) {
            case "listRecentAddresses":
                successListRecentAddresses((ListAddressesResult) result);
                break;
            case "listTravelOptions":
                successListTravelOptions((ListTravelOptionsResult) result);
                break;
            case "verifyCoupon":
                successVerifyCoupon((VerifyCouponResult) result);
                break;
            case "requestTravelFlow":
                // Progress is shown again right after the blanket hide, so the indicator stays up
                // after a travel request succeeds.
                view.showProgress();
                successRequestTravelFlow((TravelResult) result);
                break;
            case "markAsReady":
                successMarkAsReady((DefaultResult) result);
                break;
            // The cancelTravelCharge reply is not inspected; it always counts as a plain
            // cancellation.
            case "cancelTravelCharge":
                successCancelTravel();
                break;
            case "cancelWithCharge":
                // If the charged-cancel result or its inner result cannot be read, the exception
                // falls back to a plain cancellation, so the view is still told the travel ended.
                try {
                    successCancelTravelWithCharge((CancelTRavelResult) result);
                } catch (Exception e) {
                    e.printStackTrace();
                    successCancelTravel();
                }
                break;
            case "getRoute":
                // The request code is passed on unchanged so the view can match this reply to the
                // getRoute call that caused it.
                successGetRouteResponse((NewRouteResult) result, requestCode);
                break;
            case "confirmCancellment":
                successConfirmCancellment((ResponseBody) result);
                break;
            case "scheduleTravel":
                successScheduleTravel();
                break;
            case "autocompletePlaces":
                successAutoCompletePlaces((ResultAutoComplete) result);
                break;
            case "verifyStatusOfTravel":
                successVerifyStatusOfTravel((VerifyTravelStatusResult) result);
                break;
        }
    }

    private void successVerifyStatusOfTravel(VerifyTravelStatusResult res) {
        // This handler checks the inner result rather than the wrapper, so a null res would throw
        // here.
        if (res.getResult() != null) {
            view.successVerifyStatusOfTravel(res.getResult());
        }
    }

    private void successAutoCompletePlaces(ResultAutoComplete res) {
        if (res != null) {
            view.successAutoComplete(res.getResult().getPredictions());
        }
    }

    private void successMarkAsReady(DefaultResult resp) {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Code 618 means an address error, and 648 or 696 give the no-drivers notice with the
        // server's message. Any other code only hides progress and shows no message.
        if (errorCode == 618) {
            errorAddress();
        } else if (errorCode == 648 || errorCode == 696) {
            errorNoDrivers(errorMsg);
        }
        // The branch helpers also hide progress, so for those codes hideProgress runs twice.
        view.hideProgress();
    }

    @Override
    public void error(String errorMsg) {
        view.hideProgress();
        view.error(errorMsg);
    }


    private void errorAddress() {
        view.hideProgress();
        view.errorAddress();
    }

    /**
     * This public variant hides progress itself and forwards res without a null check.
     * onResponseReceived uses successGetRouteResponse instead, after progress is already hidden.
     */
    public void successGetRoute(NewRouteResult res, int requestCode) {
        view.hideProgress();
        view.successGetRoute(res, requestCode);
    }


    private void successGetRouteResponse(NewRouteResult res, int requestCode) {
        if (res != null) {
            view.successGetRoute(res, requestCode);
        }
    }

    private void successConfirmCancellment(ResponseBody resp) {
        if (resp != null) {
            view.successConfirmCancellment();
        }
    }

    private void successScheduleTravel() {
        view.successScheduleTravel();
    }

    private void errorNoDrivers(String msg) {
        view.hideProgress();
        view.noDriversOnRegion(msg);
    }

    @Override
    public void newUnreadMessage() {
        view.newUnreadMessage();
    }

    @Override
    public void setHaveMessage(boolean unReadMessage) {
        view.setHaveMessage(unReadMessage);
    }



    /**
     * Handles the reply to updateData(latLng). Each sub-field is checked on its own, so a partial
     * reply still applies whatever it contains.
     */
    @Override
    public void successUpdateData(NewUpdateDataResult res) {
        if (res != null && res.getResult() != null) {
            if (res.getResult().getUser() != null) {
                MobUtils.saveCurrentUser(res.getResult().getUser());
                // The event is posted as sticky, so EventBus also delivers this user to
                // subscribers that register later, not only to current ones.
                EventBus.getDefault().postSticky(new PassUserUpdate(res.getResult().getUser()));
            }
            if(!res.getResult().isServiceAvailableInLocation()){
                // An empty message is passed, so the view gets no server text on this path.
                noServiceAvailable("");
            }
            if (res.getResult().getRecentAdressess() != null) {
                view.successListAddresses(res.getResult().getRecentAdressess());
            }
            if (res.getResult().getStatus() != null) {
                // Only the stop time is stored from status.
                MobUtils.saveStopTime(res.getResult().getStatus().getStopTime());
            }
        }
    }

    /**
     * Also reachable directly through the listener interface, not only from successUpdateData.
     */
    @Override
    public void noServiceAvailable(String message){
        view.noServiceAvailable(message);
    }
}
