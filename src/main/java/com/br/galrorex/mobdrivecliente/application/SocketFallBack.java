/*
 * Both methods build a fresh body and callback for every call, so two fallback requests share no
 * state. Neither returns a value: the reply comes back later, asynchronously, on the listener
 * passed in, and any error goes through the shared error handling of NetworkResponse first.
 */
package com.br.galrorex.mobdrivecliente.application;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.UserProfileResult;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

/**
 * REST fallback used when the realtime database does not deliver: the user and the travel are
 * fetched once from the API. Each request carries the reason Firebase failed in "error", and the
 * answer reaches the listener under the function name SocketFallBackImp dispatches on ("getMe" or
 * "getTravel").
 */
public class SocketFallBack {

    public static void getUserById(String error, NetworkResponseListener listener) {
        // App id and session token are read from MobUtils at call time, so the body reflects the
        // session as stored when the fallback fires.
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken(), error, 0, 0);
        NetworkResponse<UserProfileResult> callback = new NetworkResponse<>(listener);
        // This tag is what the listener switches on before casting the response to
        // UserProfileResult.
        callback.setFunctionName(FunctionsNames.GET_USER_BY_ID);
        TipoUberClienteApplication.getApiService().getUserById(body).enqueue(callback);
    }

    public static void getTravelById(String travelId, String error, NetworkResponseListener listener) {
        // Unlike getUserById, this body carries the travel id alongside the failure reason.
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken(), error, travelId);
        NetworkResponse<TravelResult> callback = new NetworkResponse<>(listener);
        // The listener casts the response to TravelResult when it sees this tag.
        callback.setFunctionName(FunctionsNames.GET_TRAVEL);
        TipoUberClienteApplication.getApiService().getTravelById(body).enqueue(callback);
    }
}
