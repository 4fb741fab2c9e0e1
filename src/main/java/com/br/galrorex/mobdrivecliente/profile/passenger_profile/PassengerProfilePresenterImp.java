/*
 * getUser shows progress and enqueues the profile request with this presenter as its listener. The
 * answer comes back through onResponseReceived or onError, and both end the progress first. Only
 * replies tagged PROFILE_INFO are cast to ProfileInfoResult and handed to the view.
 */
package com.br.galrorex.mobdrivecliente.profile.passenger_profile;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.user.GetUserInfoBody;
import com.br.galrorex.mobdrivecliente.model.entity.user.ProfileInfoResult;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import retrofit2.Call;

/**
 * Asks the server for the public profile (name, rate, travels, reviews) of the user with the given
 * objectId and hands it to the view.
 */
public class PassengerProfilePresenterImp implements PassengerProfilePresenter, NetworkResponseListener {

    /**
     * Set once in the constructor and never cleared; every callback writes straight to it.
     */
    private PassengerProfileView view;

    public PassengerProfilePresenterImp(PassengerProfileView view) {
        this.view = view;
    }

    @Override
    public void getUser(String objectId) {
        view.showProgress();
        GetUserInfoBody body = new GetUserInfoBody(MobUtils.getAppId(), MobUtils.getSessionToken(), objectId);
        Call<ProfileInfoResult> call = TipoUberClienteApplication.getApiService().profileInfo(body);
        NetworkResponse<ProfileInfoResult> response = new NetworkResponse<>(this);
        response.setFunctionName(FunctionsNames.PROFILE_INFO);
        call.enqueue(response);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int requestCode) {
        // Progress ends before the function name is checked, so any reply, even one for another
        // function, removes the spinner.
        view.hideProgress();
        if (FunctionsNames.PROFILE_INFO.equals(functionName)) {
            ProfileInfoResult result = (ProfileInfoResult) response;
            // A null body or one without a profile leaves the screen as it is.
            if (result != null && result.getProfileInfo() != null) {
                view.successGetUser(result);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        view.hideProgress();
        // The server message goes to the view unchanged; the error code is not used here.
        view.error(message);
    }
}
