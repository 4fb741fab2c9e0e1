/*
 * Sends the on or off request with the app id and session token, and shows progress until a
 * response or error arrives. Both requests share this object as listener. The function name set on
 * each callback tells onResponseReceived which request answered. After a confirmed switch, the
 * stored user gets the matching flag before the view hears of the success. Errors hide progress
 * and pass the message to the view.
 */
package com.br.galrorex.mobdrivecliente.main;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import retrofit2.Call;

/**
 * Switches the women-only filter. The endpoint alone decides the new state; once the server
 * confirms, the stored user keeps it so the switch is restored to it later.
 */
public class MainPresenterImp implements MainPresenter, NetworkResponseListener {

    private final MainView view;

    public MainPresenterImp(MainView view) {
        this.view = view;
    }

    @Override
    public void onWomanOnly() {
        send(TipoUberClienteApplication.getApiService().onWomenOnlyFilter(body()), FunctionsNames.ON_WOMEN_ONLY_FILTER);
    }

    @Override
    public void offWomanOnly() {
        send(TipoUberClienteApplication.getApiService().offWomenOnlyFilter(body()), FunctionsNames.OFF_WOMEN_ONLY_FILTER);
    }

    /**
     * Built fresh for each request, so a session token stored after this presenter was made is
     * still picked up.
     */
    private DefaultBody body() {
        return new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
    }

    private void send(Call<DefaultResult> call, String functionName) {
        view.showProgress();
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        // onResponseReceived switches on this name to route the answer; a name matching neither
        // case only hides progress.
        callback.setFunctionName(functionName);
        call.enqueue(callback);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        view.hideProgress();
        switch (functionName) {
            case FunctionsNames.ON_WOMEN_ONLY_FILTER:
                storeWomenOnly(true);
                view.successOnWomanOnly();
                break;
            case FunctionsNames.OFF_WOMEN_ONLY_FILTER:
                storeWomenOnly(false);
                view.successOffWomanOnly();
                break;
        }
    }

    private void storeWomenOnly(boolean womenOnly) {
        User user = MobUtils.getCurrentUser();
        // With no stored user the view still reports success; only the local copy of the flag is
        // skipped.
        if (user != null) {
            user.setWomenOnly(womenOnly);
            MobUtils.saveCurrentUser(user);
        }
    }

    /**
     * The message itself is shown by the shared error handling of NetworkResponse.
     */
    @Override
    public void onError(int code, String message) {
        view.hideProgress();
        view.error(message);
    }
}
