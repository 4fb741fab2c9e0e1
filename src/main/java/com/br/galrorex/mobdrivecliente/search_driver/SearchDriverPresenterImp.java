/*
 * cancelTravel enqueues the cancel request; once the server confirms, it stops the watch and
 * reports successCancel. startFirebaseStatusListener attaches a value listener to the travel's
 * database node and ignores snapshots still in "waiting". The first other status detaches the
 * listener, stores the travel and tells the view whether it was accepted or cancelled.
 * travelReference and travelListener are the shared state, and stopStatusListener clears both, so
 * at most one listener is attached at a time.
 */
package com.br.galrorex.mobdrivecliente.search_driver;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.CancelTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/**
 * Cancels the waiting travel through the API (cancelTravel posts to cancelWithCharge; nobody is
 * charged while no driver was found) and watches the travel's status in the realtime database.
 */
public class SearchDriverPresenterImp implements SearchDriverPresenter, NetworkResponseListener {

    /**
     * Compared with the Travel's status field; any status other than these two counts as accepted.
     */
    private static final String STATUS_WAITING = "waiting";
    private static final String STATUS_CANCELLED = "cancelled";

    private final SearchDriverView view;
    private DatabaseReference travelReference;
    private ValueEventListener travelListener;

    public SearchDriverPresenterImp(SearchDriverView view) {
        this.view = view;
    }

    @Override
    public void cancelTravel(String travelId, int timeZoneOffsetMinutes) {
        CancelTravelBody body = new CancelTravelBody(MobUtils.getAppId(), MobUtils.getSessionToken(), travelId, timeZoneOffsetMinutes);
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.CANCEL_TRAVEL);
        TipoUberClienteApplication.getApiService().cancelTravel(body).enqueue(callback);
    }

    @Override
    public void startFirebaseStatusListener(String travelId) {
        // Without an id there is no node to watch, and a listener already attached is kept as it
        // is.
        if (travelId == null) {
            return;
        }
        // Detaching first means a second call for the same travel still leaves a single listener,
        // so one status change is never reported twice.
        stopStatusListener();
        travelReference = MobUtils.getDatabase().getReference().child("travels").child(travelId);
        travelListener = travelReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Travel travel = dataSnapshot.getValue(Travel.class);
                // The first callback comes right after attaching, with the node's current value. A
                // missing node (null Travel), a travel without status, or one still waiting is
                // skipped, and the listener stays.
                if (travel == null || travel.getStatus() == null || STATUS_WAITING.equals(travel.getStatus())) {
                    return;
                }
                // The status has left "waiting" for good, so this screen's observer is done.
                stopStatusListener();
                // Stored before the view is told, so the travel is already in storage when the
                // view callback runs; this happens for a cancelled travel as well.
                MobUtils.saveCurrentTravel(travel);
                if (STATUS_CANCELLED.equals(travel.getStatus())) {
                    view.travelCancelled();
                } else {
                    view.travelAccepted();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or denied read ends the watch, and the view gets the database's
                // message.
                stopStatusListener();
                view.showError(databaseError.getMessage());
            }
        });
    }

    private void stopStatusListener() {
        if (travelReference != null && travelListener != null) {
            travelReference.removeEventListener(travelListener);
        }
        // Both fields are cleared even when nothing was attached, so after this call the presenter
        // holds no reference to the database.
        travelReference = null;
        travelListener = null;
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        if (FunctionsNames.CANCEL_TRAVEL.equals(functionName)) {
            // A confirmed cancel also ends the watch, so a cancelled status arriving later from
            // the database does not reach the view a second time.
            stopStatusListener();
            view.successCancel();
        }
    }

    /**
     * The message is shown by the shared error handling of NetworkResponse; the screen stays so
     * the user can try again.
     */
    @Override
    public void onError(int code, String message) {
    }
}
