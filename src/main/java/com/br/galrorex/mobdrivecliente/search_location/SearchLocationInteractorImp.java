/*
 * Builds request bodies that each carry the app id and session token from MobUtils. It sends them
 * through the shared API service with Retrofit's enqueue, so every method returns before any reply
 * arrives. Each listener is wrapped in a NetworkResponse tagged with a function name, and
 * SearchLocationPresenterImp tells the replies apart by that tag in its one onResponseReceived.
 * The tags here and the cases in that switch must therefore stay in step.
 */
package com.br.galrorex.mobdrivecliente.search_location;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.route.NewRouteResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AutoCompletePlacesBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.GetRouteStopsBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ResultAutoComplete;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ResultMultiplyStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.getRouteBody;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import retrofit2.Call;

public class SearchLocationInteractorImp implements SearchLocationInteractor {

    @Override
    public void getPredictions(String input, double lat, double lng, double radius, NetworkResponseListener listener) {
        AutoCompletePlacesBody autoBody = new AutoCompletePlacesBody(
                MobUtils.getAppId(),
                MobUtils.getSessionToken(),
                input,
                lat, lng, radius);
        Call<ResultAutoComplete> autocompletePlacesCall = TipoUberClienteApplication.getApiService().autocompletePlaces(autoBody);
        NetworkResponse<ResultAutoComplete> callBack = new NetworkResponse<>(listener);
        // The presenter routes the reply by this exact tag, so renaming it on only one side drops
        // the reply.
        callBack.setFunctionName("autocompletePlaces");
        autocompletePlacesCall.enqueue(callBack);
    }

    @Override
    public void getRouteStops(ArrayList<AddressStops> stops, String travelId, NetworkResponseListener listener) {
        GetRouteStopsBody getRouteBody =  new GetRouteStopsBody(
                MobUtils.getAppId(),
                MobUtils.getSessionToken(),
                stops, travelId);
        Call<ResultMultiplyStops> call = TipoUberClienteApplication.getApiService().getRouteStops(getRouteBody);

        NetworkResponse<ResultMultiplyStops> callBack = new NetworkResponse<>(listener);
        // The tag differs from the method name. The presenter's switch matches this string, not
        // "getRouteStops".
        callBack.setFunctionName("getRouteMultiplePoints");
        call.enqueue(callBack);
    }

    @Override
    public void editPoints(ArrayList<AddressStops> stops, String travelId,  Number distance, Number time, Integer offset, NetworkResponseListener listener) {
        // Uses the same body type as getRouteStops, but adds offset, distance and time, and the
        // reply is parsed as TravelResult.
        GetRouteStopsBody getRouteBody =  new GetRouteStopsBody(
                MobUtils.getAppId(),
                MobUtils.getSessionToken(),
                offset, stops, travelId, distance, time);
        Call<TravelResult> call = TipoUberClienteApplication.getApiService().editPoints(getRouteBody);

        NetworkResponse<TravelResult> callBack = new NetworkResponse<>(listener);
        callBack.setFunctionName("editPoints");
        call.enqueue(callBack);
    }

    /**
     * The blocks run in order, and each later match replaces the body built before it. Coordinates
     * on both ends therefore win over place ids. If nothing matches, the empty no-arg body is
     * sent.
     */
    @Override
    public void getRoute(LatLng origin, LatLng destination, String originPlaceId, String destinationPlaceId, NetworkResponseListener listener) {
        // originParam starts as origin and may be replaced by the current location. The later
        // checks test originParam, not origin.
        LatLng originParam = origin;
        getRouteBody getRouteBody = new getRouteBody();
        // Used when both the origin and the destination are given as place ids.
        if ((origin == null) && (originPlaceId != null) && (destinationPlaceId != null))
            getRouteBody = new getRouteBody(
                    MobUtils.getAppId(),
                    MobUtils.getSessionToken(),
                    destinationPlaceId,
                    originPlaceId);

        // Pairs origin coordinates with the destination place id.
        if ((origin != null) && (destinationPlaceId != null)){
            // A latitude or longitude of exactly 0.0 counts as unset, and the device's current
            // location is used instead. For example, an origin of (0.0, -46.6) is replaced in
            // full, not just in its latitude.
            if (origin.latitude == 0.0 || origin.longitude == 0.0) originParam = MobUtils.getCurrentLocation();
            getRouteBody = new getRouteBody(
                    MobUtils.getAppId(),
                    MobUtils.getSessionToken(),
                    originParam.latitude, originParam.longitude,
                    destinationPlaceId);
        }

        // originParam is null here only when origin was null, so this block pairs originPlaceId
        // with the destination coordinates. For example, with origin null, destination set and
        // both place ids set, the first block's body is built and then replaced here.
        if ((originParam == null) && (destination != null)) {
            getRouteBody = new getRouteBody(
                    MobUtils.getAppId(),
                    MobUtils.getSessionToken(),
                    originPlaceId,
                    destination.latitude,
                    destination.longitude);
        }

        // When a destination LatLng is also given, this replaces the coordinate-plus-place-id body
        // built above.
        if ((originParam != null) && (destination != null)) {
            // The zero check is repeated because this block is also reached when
            // destinationPlaceId is null, which skips the earlier check.
            if (originParam.latitude == 0.0 || originParam.longitude == 0.0) originParam = MobUtils.getCurrentLocation();
            getRouteBody = new getRouteBody(MobUtils.getAppId(),
                    MobUtils.getSessionToken(),
                    originParam.latitude, originParam.longitude,
                    destination.latitude, destination.longitude);
        }

        // Whichever body was assigned last is the one sent.
        Call<NewRouteResult> call = TipoUberClienteApplication.getApiService().getRoute(getRouteBody);

        NetworkResponse<NewRouteResult> callBack = new NetworkResponse<>(listener);
        callBack.setFunctionName("getRoute");
        call.enqueue(callBack);
    }
}
