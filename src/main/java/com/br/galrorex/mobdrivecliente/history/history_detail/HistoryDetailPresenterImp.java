/*
 * Each public action shows progress, builds a request body with the app id and session token, and
 * enqueues a Retrofit call. The call's NetworkResponse callback is tagged with a function name.
 * All replies land in onResponseReceived, which switches on that name to cast the body and call
 * the matching view method. Progress is hidden on every reply except a usable receipt, and on
 * every error, so the view's show and hide calls stay paired.
 */
package com.br.galrorex.mobdrivecliente.history.history_detail;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItensResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.DefaultTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.RateTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import retrofit2.Call;

/**
 * Loads a past travel and the help items, rates the driver and asks the server for the receipt
 * image. Replies are routed by the function name set on each callback.
 */
public class HistoryDetailPresenterImp implements HistoryDetailPresenter, NetworkResponseListener {

    /**
     * Receives all results; the presenter never changes it after construction.
     */
    private final HistoryDetailView view;

    public HistoryDetailPresenterImp(HistoryDetailView view) {
        this.view = view;
    }

    @Override
    public void listHelpItens() {
        view.showProgress();
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
        Call<ListHelpItensResult> call = TipoUberClienteApplication.getApiService().listHelpItens(body);
        NetworkResponse<ListHelpItensResult> callback = new NetworkResponse<>(this);
        // This tag routes the reply to the LIST_HELP_ITENS case.
        callback.setFunctionName(FunctionsNames.LIST_HELP_ITENS);
        call.enqueue(callback);
    }

    @Override
    public void getTravelById(String objectId) {
        view.showProgress();
        DefaultTravelBody body = new DefaultTravelBody(MobUtils.getAppId(), MobUtils.getSessionToken(), objectId);
        Call<TravelResult> call = TipoUberClienteApplication.getApiService().getTravelById(body);
        NetworkResponse<TravelResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.GET_TRAVEL_BY_ID);
        call.enqueue(callback);
    }

    @Override
    public void rateTravel(String travelId, float rating, String comment) {
        view.showProgress();
        RateTravelBody body = new RateTravelBody(MobUtils.getAppId(), MobUtils.getSessionToken(), travelId, rating, comment);
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().rateTravel(body);
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.RATE_TRAVEL);
        call.enqueue(callback);
    }

    /**
     * Progress stays up until the view has loaded and shared the image (successReceipt hides
     * it), or until an error.
     */
    @Override
    public void generateReceipt(String travelId) {
        view.showProgress();
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
        // The travel id is set on a DefaultBody after construction, instead of using a
        // travel-specific body type.
        body.setTravelId(travelId);
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().getTravelReceipt(body);
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.GET_TRAVEL_RECEIPT);
        call.enqueue(callback);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        // Several requests can be pending on one presenter, and the tag, not the arrival order,
        // decides how each reply is handled.
        switch (functionName) {
            case FunctionsNames.LIST_HELP_ITENS:
                view.hideProgress();
                ListHelpItensResult items = (ListHelpItensResult) response;
                // A null body or null list hides progress but leaves the screen without an update.
                if (items != null && items.getResult() != null) {
                    view.successListItens(items.getResult());
                }
                break;
            case FunctionsNames.GET_TRAVEL_BY_ID:
                view.hideProgress();
                TravelResult travel = (TravelResult) response;
                // The same rule holds for the travel: nothing is passed on when the body or its
                // result is null.
                if (travel != null && travel.getResult() != null) {
                    view.successGetTravel(travel.getResult());
                }
                break;
            case FunctionsNames.RATE_TRAVEL:
                view.hideProgress();
                // Success is reported without reading the reply body.
                view.successRateTravel();
                break;
            case FunctionsNames.GET_TRAVEL_RECEIPT:
                DefaultResult receipt = (DefaultResult) response;
                // Only a non-empty result string counts as a receipt; a null or empty one just
                // clears progress.
                if (receipt != null && receipt.getResult() != null && !receipt.getResult().isEmpty()) {
                    view.successReceipt(receipt.getResult());
                } else {
                    view.hideProgress();
                }
                break;
            // Unknown names still clear progress, so the screen is never left spinning.
            default:
                view.hideProgress();
                break;
        }
    }

    /**
     * The message is shown by the shared error handling of NetworkResponse.
     */
    @Override
    public void onError(int code, String message) {
        // Every request type ends here on failure, so the pending progress of a receipt is also
        // cleared.
        view.hideProgress();
    }
}
