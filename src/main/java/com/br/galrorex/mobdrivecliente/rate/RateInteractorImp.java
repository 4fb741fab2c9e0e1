/*
 * Builds request bodies carrying the app id and session token, then enqueues Retrofit calls on the
 * shared API service. Each method returns at once, and the reply arrives later on the listener.
 * Every call is wrapped in a NetworkResponse tagged with a function name. RatePresenterImp
 * dispatches on those exact strings, so a tag and its switch case must match.
 */
package com.br.galrorex.mobdrivecliente.rate;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.RateTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.model.remote.ApiTipoUber;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.ParseUser;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class RateInteractorImp implements RateInteractor{

    @Override
    public void rateTravel(String travelId, float rating, String annotation, NetworkResponseListener listener) {
        RateTravelBody body = new RateTravelBody(MobUtils.getAppId(),MobUtils.getSessionToken(),travelId,rating,annotation);
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().rateTravel(body);
        NetworkResponse<DefaultResult> response = new NetworkResponse<>(listener);
        response.setFunctionName("rateTravel");
        call.enqueue(response);
    }

    @Override
    public void confirmCancellment(String travelId, NetworkResponseListener listener) {
        DefaultBody body = new DefaultBody(MobUtils.getAppId(),MobUtils.getSessionToken(),travelId);
        Call<ResponseBody> call = TipoUberClienteApplication.getApiService().confirmCancellment(body);
        NetworkResponse<ResponseBody> response = new NetworkResponse<>(listener);
        response.setFunctionName("confirmCancellment");
        call.enqueue(response);
    }

    @Override
    public void getTravelById(String travelId, NetworkResponseListener listener) {
        // With no logged-in Parse user, nothing is sent and the listener is never called.
        if(ParseUser.getCurrentUser() != null) {
            // The id and token here come from ApiTipoUber and ParseUser rather than MobUtils. The
            // body also takes the "whiteScreen" argument ahead of the travel id.
            DefaultBody body = new DefaultBody(ApiTipoUber.getAppId(), ParseUser.getCurrentUser().getSessionToken(),
                    "whiteScreen" ,travelId);
            Call<TravelResult> call = TipoUberClienteApplication.getApiService().getTravelById(body);
            NetworkResponse<TravelResult> response = new NetworkResponse<>(listener);
            // The tag is "getTravel", not the method name. The presenter's switch expects this
            // string.
            response.setFunctionName("getTravel");
            call.enqueue(response);
        }
    }
}
