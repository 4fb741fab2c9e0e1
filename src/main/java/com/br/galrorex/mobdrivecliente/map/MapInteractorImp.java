/*
 * Builds request bodies for the travel-booking map screen's server calls and enqueues them on the
 * shared Retrofit API service. Each result goes back to the caller's NetworkResponseListener
 * through a NetworkResponse callback tagged with a function name. Most bodies carry the app id and
 * a session token, and several also send the device's current UTC offset in minutes. Separately,
 * it attaches Firebase Realtime Database listeners for a driver's position and a travel's
 * unread-chat flag, keeping each reference and listener in fields so stopFirebaseUpdates can
 * detach them later. updateData first waits for the Firebase instance id task, then posts the
 * device data with its own Retrofit callback.
 */
package com.br.galrorex.mobdrivecliente.map;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.ErrorHandler;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.VerifyCouponBody;
import com.br.galrorex.mobdrivecliente.model.entity.map.UpdateDataBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AutoCompletePlacesBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.CancelTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Fare;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ListTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.LocationModel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.RequestTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ScheduleTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.VerifyTravelStatusBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.getRouteBody;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapInteractorImp implements MapInteractor {

    /**
     * Each reference is kept with the listener declared below it, so stopFirebaseUpdates can
     * remove the listener from the same reference it was attached to; a pair where either side is
     * null is skipped.
     */
    private DatabaseReference databaseReferenceStatus;
    private DatabaseReference databaseReferenceLatLng;
    private DatabaseReference databaseReferenceMessage;

    private ValueEventListener eventStatusListener;
    private ValueEventListener eventLatLngListener;
    private ValueEventListener eventMessageListener;

    /**
     * Taken from the default Firebase app when the object is created, so every reference in this
     * class comes from this one database instance.
     */
    private FirebaseDatabase firebaseDB = FirebaseDatabase.getInstance();

    @Override
    public void listRecentAddresses(NetworkResponseListener listener) {
        // With no logged-in Parse user nothing is sent and the listener is never called; the same
        // applies to the other methods that test getCurrentUser first.
        if(ParseUser.getCurrentUser()!=null){

            DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
            Call call = TipoUberClienteApplication.getApiService().listRecentAddresses(body);
            // The callback wraps the listener and is tagged with the call's name; enqueue returns
            // at once and the result arrives later on the callback.
            NetworkResponse callback = new NetworkResponse<>(listener);
            callback.setFunctionName("listRecentAddresses");
            call.enqueue(callback);
        }
    }

    /**
     * duration is a boxed Double, so it can be null when it reaches the body; the two
     * important-places strings are forwarded as given.
     */
    @Override
    public void listTravelOptions(double distance,
                                  Double duration,
                                  LocationModel location,
                                  String origImportantPlaces,
                                  String destImportantPlaces,
                                  NetworkResponseListener listener) {
        if(ParseUser.getCurrentUser()!=null){

            Calendar cal = Calendar.getInstance();
            // ZONE_OFFSET and DST_OFFSET are both in milliseconds, so their sum divided by 60000
            // gives the UTC offset in minutes: at UTC-3 with no daylight saving, -10800000 / 60000
            // = -180.
            int offset = cal.get(Calendar.ZONE_OFFSET) + (cal.get(Calendar.DST_OFFSET));
            int timeZone =  offset / (60 * 1000);

            ListTravelBody body = new ListTravelBody(MobUtils.getAppId(),
                    MobUtils.getSessionToken(),
                    distance,
                    duration,
                    location,
                    timeZone,
                    origImportantPlaces,
                    destImportantPlaces);

            Call call = TipoUberClienteApplication.getApiService().listTravelOptions(body);
            NetworkResponse callback = new NetworkResponse<>(listener);
            callback.setFunctionName("listTravelOptions");
            call.enqueue(callback);
        }
    }

    @Override
    public void verifyCoupon(String couponCode, NetworkResponseListener listener) {
        if(ParseUser.getCurrentUser()!=null){

            // Same minute-offset computation as in listTravelOptions; it goes into the body after
            // the coupon code.
            Calendar cal = Calendar.getInstance();
            int offset = cal.get(Calendar.ZONE_OFFSET) + (cal.get(Calendar.DST_OFFSET));
            int timeZone =  offset / (60 * 1000);

            VerifyCouponBody body = new VerifyCouponBody(MobUtils.getAppId(),
                    MobUtils.getSessionToken(),
                    couponCode,
                    timeZone);

            Call call = TipoUberClienteApplication.getApiService().verifyCoupon(body);
            NetworkResponse callback = new NetworkResponse<>(listener);
            callback.setFunctionName("verifyCoupon");
            call.enqueue(callback);
        }
    }

    @Override
    public void requestTravel(Address origin,
                              Address destination,
                              double value,
                              int offset,
                              Fare fare,
                              Card card,
                              Number time,
                              Number distance,
                              LocationModel location,
                              String coupon,
                              double originalValue,
                              ArrayList<AddressStops> stops,
                              NetworkResponseListener listener) {

        // Unlike the guarded calls above, this method sends even when no Parse user is logged in;
        // fare and card must be non-null because their object ids are read in every branch.
        RequestTravelBody body;

        // Stops take precedence. When stops is non-null, coupon and originalValue are not
        // sent at all.
        if(stops!=null){
            body = new RequestTravelBody(MobUtils.getAppId(),
                    MobUtils.getSessionToken(),
                    origin,
                    destination,
                    value,
                    offset,
                    fare.getObjectId(),
                    card.getObjectId(),
                    time,
                    distance,
                    location,
                    stops);
        }else {
            // originalValue is only sent together with coupon. Without either, the request
            // carries just the common fields.
            if(coupon!=null) {
                body = new RequestTravelBody(MobUtils.getAppId(),
                        MobUtils.getSessionToken(),
                        origin,
                        destination,
                        value,
                        offset,
                        fare.getObjectId(),
                        card.getObjectId(),
                        time,
                        distance,
                        location,
                        coupon,
                        originalValue);
            }else {
                body = new RequestTravelBody(MobUtils.getAppId(),
                        MobUtils.getSessionToken(),
                        origin,
                        destination,
                        value,
                        offset,
                        fare.getObjectId(),
                        card.getObjectId(),
                        time,
                        distance,
                        location);
            }
        }


        // The callback is tagged requestTravelFlow, not requestTravel.
        Call call = TipoUberClienteApplication.getApiService().requestTravel(body);
        NetworkResponse callback = new NetworkResponse<>(listener);
        callback.setFunctionName("requestTravelFlow");
        call.enqueue(callback);
    }

    //region Firebase

    @Override
    public void startFirebaseStatusListener(String travelId,
                                            NetworkResponseListener listener,
                                            MapFinishedListener mapFinishedListener) {
    }

    @Override
    public void startFirebaseLatLngUpdate(String driverChanelName,
                                          NetworkResponseListener listener,
                                          MapFinishedListener mapFinishedListener) {

        // Listens at drivers/<driverChanelName>; Firebase calls onDataChange once with the current
        // value and again on every change until the listener is removed. addValueEventListener
        // returns the same listener, which is kept for stopFirebaseUpdates.
        databaseReferenceLatLng = firebaseDB.getReference().child("drivers").child(driverChanelName);
        eventLatLngListener = databaseReferenceLatLng.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node yields a null value and produces no position update.
                if (dataSnapshot.getValue() != null) {

                    LocationModel locationModel = dataSnapshot.getValue(LocationModel.class);

                    if(locationModel!=null){
                        LatLng latLng = new LatLng(locationModel.getLat(),locationModel.getLng());
                        // Each change of the node pushes a new LatLng to the map listener, so the
                        // screen receives each position the database stores.
                        mapFinishedListener.updateDriverLatLng(latLng);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listen detaches all three stored listeners, not only this one.
                stopFirebaseUpdates();

            }
        });
    }

    @Override
    public void startObserveUnreadMessage(String travelObjId,NetworkResponseListener listener, MapFinishedListener mapFinishedListener) {

        // A logged-in Parse user is required here, because getCurrentUser is dereferenced without
        // a check.
        String currentUserId = ParseUser.getCurrentUser().getObjectId();

        // The path is chat/<travelObjId>/users/<current user id>/isRead, so only the current
        // user's read flag is watched.
        databaseReferenceMessage = firebaseDB.getReference().child("chat").child(travelObjId).child("users").child(currentUserId).child("isRead");
        eventMessageListener = databaseReferenceMessage.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {

                    // The stored value must be a boolean, since the cast and unboxing rely on it;
                    // false reports a new unread message, and true clears the have-message state.
                    boolean isRead = (Boolean) dataSnapshot.getValue();

                    if(!isRead){
                        mapFinishedListener.newUnreadMessage();
                    }else {
                        mapFinishedListener.setHaveMessage(false);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void stopFirebaseUpdates() {
        // The fields are not cleared afterwards, so a later call removes the same listeners again.
        if(databaseReferenceStatus!=null){
            if(eventStatusListener!=null){
                databaseReferenceStatus.removeEventListener(eventStatusListener);
            }
        }

        if(databaseReferenceLatLng!=null){
            if(eventLatLngListener!=null){
                databaseReferenceLatLng.removeEventListener(eventLatLngListener);
            }
        }

        if(databaseReferenceMessage!=null){
            if(eventMessageListener!=null){
                databaseReferenceMessage.removeEventListener(eventMessageListener);
            }
        }

    }

    //endregion

    @Override
    public void markAsReady(NetworkResponseListener listener) {
        if(ParseUser.getCurrentUser()!=null){

            // No extra fields: the body is only the app id and the session token.
            DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
            Call call = TipoUberClienteApplication.getApiService().markAsReady(body);
            NetworkResponse callback = new NetworkResponse<>(listener);
            callback.setFunctionName("markAsReady");
            call.enqueue(callback);
        }
    }

    @Override
    public void cancelTravel(String objId, NetworkResponseListener listener) {
        if(ParseUser.getCurrentUser()!=null){

            // Same minute offset as elsewhere (for example -180 at UTC-3), sent together with the
            // travel id.
            Calendar cal = Calendar.getInstance();
            int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
            int timeZone = offset / (60 * 1000);
            CancelTravelBody body = new CancelTravelBody(MobUtils.getAppId(), MobUtils.getSessionToken(), objId, timeZone);
            // cancelTravel and cancelWithCharge build identical bodies; only the API endpoint
            // differs.
            Call call = TipoUberClienteApplication.getApiService().cancelTravel(body);
            NetworkResponse callback = new NetworkResponse<>(listener);
            callback.setFunctionName("cancelWithCharge");
            call.enqueue(callback);
        }
    }

    @Override
    public void cancelWithCharge(String objId, NetworkResponseListener listener) {
        if(ParseUser.getCurrentUser()!=null){

            Calendar cal = Calendar.getInstance();
            int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
            int timeZone = offset / (60 * 1000);
            CancelTravelBody body = new CancelTravelBody(MobUtils.getAppId(), MobUtils.getSessionToken(), objId, timeZone);
            Call call = TipoUberClienteApplication.getApiService().cancelWithCharge(body);
            NetworkResponse callback = new NetworkResponse<>(listener);
            callback.setFunctionName("cancelWithCharge");
            call.enqueue(callback);
        }
    }

    /**
     * No logged-in-user check here. time must be non-null because it is unboxed with
     * doubleValue.
     */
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
                               double value,
                               NetworkResponseListener listener) {


        // Unlike requestTravel, fare and card arrive here as plain ids (fareId, cardId) rather
        // than objects.
        ScheduleTravelBody body = new ScheduleTravelBody(MobUtils.getAppId(),
                MobUtils.getSessionToken(),
                appointmentDate,cardId,
                destination,
                distance,
                fareId,
                location,
                offset,
                origin,
                originalValue,
                time.doubleValue(),
                value);

        Call call = TipoUberClienteApplication.getApiService().scheduleTravel(body);
        NetworkResponse callback = new NetworkResponse<>(listener);
        callback.setFunctionName("scheduleTravel");
        call.enqueue(callback);
    }

    /**
     * Coordinate-only route. requestCode is not part of the request; it is carried on the callback
     * through setPage.
     */
    @Override
    public void getRoute(LatLng origin, LatLng destination, int requestCode, NetworkResponseListener listener) {
        // origin and destination must be non-null because their coordinates are read directly;
        // only coordinates are sent, with no place ids.
        getRouteBody body = new getRouteBody(MobUtils.getAppId(),MobUtils.getSessionToken(),origin.latitude, origin.longitude, destination.latitude, destination.longitude);

        Call call = TipoUberClienteApplication.getApiService().getRoute(body);
        NetworkResponse callback = new NetworkResponse<>(listener);
        callback.setFunctionName("getRoute");
        callback.setPage(requestCode);
        call.enqueue(callback);
    }

    @Override
    public void confirmCancellment(String travelObjectId,NetworkResponseListener listener) {
        // The three-argument DefaultBody adds the travel id; no logged-in check is made before
        // sending.
        DefaultBody body = new DefaultBody(MobUtils.getAppId(),MobUtils.getSessionToken(),travelObjectId);

        Call call = TipoUberClienteApplication.getApiService().confirmCancellment(body);
        NetworkResponse callback = new NetworkResponse<>(listener);
        callback.setFunctionName("confirmCancellment");
        call.enqueue(callback);

    }

    @Override
    public void getPredictions(String input, double userLatitude, double userLongitude, double radius, NetworkResponseListener listener) {
        // The typed text, the user's position and the radius go to the autocompletePlaces
        // endpoint; no logged-in check is made.
        AutoCompletePlacesBody body = new AutoCompletePlacesBody(MobUtils.getAppId(),MobUtils.getSessionToken(),input, userLatitude, userLongitude, radius);

        Call call = TipoUberClienteApplication.getApiService().autocompletePlaces(body);
        NetworkResponse callback = new NetworkResponse<>(listener);
        callback.setFunctionName("autocompletePlaces");
        call.enqueue(callback);
    }

    @Override
    public void getRoute(LatLng origin, LatLng destination, String originPlaceId, String destinationPlaceId, NetworkResponseListener listener) {

        // An origin at exactly (0.0, 0.0) counts as no origin, so the place-id branches below can
        // take over.
        if(origin!=null){

            if(origin.longitude==0.0&&origin.latitude==0.0){
                origin = null;
            }
        }

        // Starts from an empty body; if none of the four conditions below match, this empty body
        // is what gets sent.
        getRouteBody body = new getRouteBody();

        // Place ids only; the destination id is passed before the origin id.
        if(origin==null&&originPlaceId!=null&&destinationPlaceId!=null){
            body = new getRouteBody(MobUtils.getAppId(),MobUtils.getSessionToken(),destinationPlaceId, originPlaceId);
        }

        // The four checks run in order and a later match overwrites an earlier body, so
        // coordinates win over place ids when both are available. Example: origin (10.0, 20.0),
        // destination null and destinationPlaceId "B" match only this branch, which sends the
        // origin coordinates with "B".
        if(origin!=null&&destinationPlaceId!=null){

            // An origin with just one zero coordinate, such as (0.0, 20.0), was not nulled above
            // and is replaced here by MobUtils.getCurrentLocation().
            if(origin.latitude==0.0||origin.longitude==0.0){
                origin = MobUtils.getCurrentLocation();
            }

            body = new getRouteBody(MobUtils.getAppId(),MobUtils.getSessionToken(),origin.latitude, origin.longitude, destinationPlaceId);
        }

        // Example: origin (0.0, 0.0) with originPlaceId "A", destinationPlaceId "B" and
        // destination (10.0, 20.0). origin becomes null, the place-id body is built first, and
        // then this branch replaces it with "A" plus the destination coordinates.
        if(origin==null&&destination!=null){
            body = new getRouteBody(MobUtils.getAppId(),MobUtils.getSessionToken(),originPlaceId,destination.latitude, destination.longitude);
        }

        // With both points present, this overrides the coordinates-plus-place-id body built above.
        if(origin!=null&&destination!=null){

            if(origin.latitude==0.0||origin.longitude==0.0){
                origin = MobUtils.getCurrentLocation();
            }

            body = new getRouteBody(MobUtils.getAppId(),MobUtils.getSessionToken(),origin.latitude,origin.longitude,destination.latitude, destination.longitude);
        }

        Call call = TipoUberClienteApplication.getApiService().getRoute(body);
        NetworkResponse callback = new NetworkResponse<>(listener);
        callback.setFunctionName("getRoute");
        call.enqueue(callback);
    }

    @Override
    public void verifyStatusOfTravel(String travelId, boolean needDriverDetails, NetworkResponseListener listener) {
        // The session token and app id come from ParseUser and TipoUberClienteApplication instead
        // of MobUtils; a logged-in user is required, since getCurrentUser is dereferenced.
        String sessionToken = ParseUser.getCurrentUser().getSessionToken();
        String appId = TipoUberClienteApplication.getAppId();

        VerifyTravelStatusBody body = new VerifyTravelStatusBody(appId,sessionToken,travelId,needDriverDetails);
        Call call = TipoUberClienteApplication.getApiService().verifyStatusOfTravel(body);
        NetworkResponse callback = new NetworkResponse<>(listener);
        callback.setFunctionName("verifyStatusOfTravel");
        call.enqueue(callback);
    }

    @Override
    public void updateData(final LatLng currentLocation, final onFinishedListener onFinishedListener) {
        // The Firebase instance id is fetched asynchronously, and nothing is sent until it
        // completes; a failed task ends without calling onFinishedListener.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {

                        if (!task.isSuccessful()) {
                            return;
                        }

                        // The token stays empty when no Parse user is logged in, and the request
                        // is still sent.
                        String token = "";

                        if(ParseUser.getCurrentUser()!=null) {
                            token = ParseUser.getCurrentUser().getSessionToken();
                        }

                        String appId = TipoUberClienteApplication.getAppId();

                        Calendar cal = Calendar.getInstance();
                        String packageName = TipoUberClienteApplication.getAppContext().getPackageName();
                        String cloudId = FirebaseInstanceId.getInstance().getId();
                        String cloudToken = Objects.requireNonNull(task.getResult()).getToken();
                        int offset = cal.get(Calendar.ZONE_OFFSET) + (cal.get(Calendar.DST_OFFSET));
                        int timeZone = offset / (60 * 1000);

                        // currentLocation must be non-null because its coordinates are read here,
                        // after the asynchronous wait; the time zone is the same minute offset as
                        // in the other calls.
                        UpdateDataBody body = new UpdateDataBody(appId,token, currentLocation.latitude, currentLocation.longitude,cloudId,packageName,"android",cloudToken,timeZone,true, TipoUberClienteApplication.getDeviceInfoObj());
                        TipoUberClienteApplication.getApiService().updateData(body).enqueue(new Callback<NewUpdateDataResult>() {
                            @Override
                            public void onResponse(Call<NewUpdateDataResult> call, Response<NewUpdateDataResult> response) {

                                // Any status other than exactly 200, including other 2xx codes
                                // such as 204, goes down the error path.
                                if(response.raw().code()!=200){

                                    try{

                                        if(response.errorBody() != null){
                                            // The error body is read as JSON with an integer code
                                            // and a string error. Code 648 goes to
                                            // noServiceAvailable only when the app_type string
                                            // resource equals the literal tested; every other case
                                            // goes to ErrorHandler.
                                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                            if(jsonObject.getInt("code") ==  648 && TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("princess"))
                                                onFinishedListener.noServiceAvailable(jsonObject.getString("error"));
                                            else
                                            ErrorHandler.handleRetrofitError(jsonObject.getInt("code"), jsonObject.getString("error"));
                                        }

                                    }catch (Exception e){
                                        // A body that is not JSON, or lacks code or error, falls
                                        // back to code 503 with an empty message.
                                        ErrorHandler.handleRetrofitError(503,"");
                                    }

                                }else {
                                    // A 200 response without a body calls neither the success nor
                                    // the error handler.
                                    if(response.body() != null) {
                                        onFinishedListener.successUpdateData(response.body());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<NewUpdateDataResult> call, Throwable t) {
                                // Transport failures, such as having no connection, report code
                                // -10 with a fixed message.
                                ErrorHandler.handleRetrofitError(-10, "Erro de conexão, tente novamente");
                            }
                        });
                    }
                });
    }


}
