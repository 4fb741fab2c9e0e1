/*
 * Presenter that holds a single PaymentView. Each request method shows progress, builds a body
 * from the app id and session token, and enqueues the call with a NetworkResponse whose function
 * name tags the reply. onResponseReceived hides progress and uses that tag to choose the matching
 * view callback; an error only hides progress.
 */
package com.br.galrorex.mobdrivecliente.payment;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.card.ListCardsResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.DefaultTravelBody;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import retrofit2.Call;

/**
 * Sends the card requests and routes each reply to the view by the function name set on its
 * callback. The card list the server returns also holds the "money" and "bonus" entries.
 */
public class PaymentPresenterImp implements PaymentPresenter, NetworkResponseListener {

    private final PaymentView view;

    public PaymentPresenterImp(PaymentView view) {
        this.view = view;
    }

    @Override
    public void listCards() {
        view.showProgress();
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
        Call<ListCardsResult> call = TipoUberClienteApplication.getApiService().listCards(body);
        NetworkResponse<ListCardsResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.LIST_CARDS);
        call.enqueue(callback);
    }

    @Override
    public void setPrimaryCard(String cardObjectId) {
        view.showProgress();
        // DefaultTravelBody carries the card's object id as its third value, and deleteCard sends
        // the same shape.
        DefaultTravelBody body = new DefaultTravelBody(MobUtils.getAppId(), MobUtils.getSessionToken(), cardObjectId);
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().setPrimaryCard(body);
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.SET_PRIMARY_CARD);
        call.enqueue(callback);
    }

    @Override
    public void deleteCard(String cardObjectId) {
        view.showProgress();
        DefaultTravelBody body = new DefaultTravelBody(MobUtils.getAppId(), MobUtils.getSessionToken(), cardObjectId);
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().deleteCard(body);
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.DELETE_CARD);
        call.enqueue(callback);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        view.hideProgress();
        // A switch on a null String throws a NullPointerException, so every reply must carry a
        // function name; a name not listed here is ignored once progress is hidden.
        switch (functionName) {
            case FunctionsNames.LIST_CARDS:
                ListCardsResult result = (ListCardsResult) response;
                // A missing body or list is dropped; the screen keeps what it shows.
                if (result != null && result.getResult() != null) {
                    view.successListCards(result.getResult());
                }
                break;
            case FunctionsNames.SET_PRIMARY_CARD:
                // Only success is reported here; the DefaultResult body of the set and delete
                // replies is never read.
                view.successSetCard();
                break;
            case FunctionsNames.DELETE_CARD:
                view.successDeleteCard();
                break;
        }
    }

    /**
     * The message itself is shown by the shared error handling of NetworkResponse; here the
     * screen only leaves its loading state.
     */
    @Override
    public void onError(int code, String message) {
        view.hideProgress();
    }
}
