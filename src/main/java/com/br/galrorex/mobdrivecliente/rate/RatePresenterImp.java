/*
 * Connects a RateView to a RateInteractorImp. Rating and cancellation first show progress; the
 * travel lookup does not. Each action passes this object as the listener. onResponseReceived
 * routes the reply by the tag the interactor set, and non-null results reach the matching view
 * callback. onError only hides progress.
 */
package com.br.galrorex.mobdrivecliente.rate;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;

import okhttp3.ResponseBody;

public class RatePresenterImp implements RatePresenter, NetworkResponseListener{
    RateView view;
    RateInteractor interactor;

    RatePresenterImp(RateView view){
        this.view = view;
        interactor = new RateInteractorImp();
    }

    @Override
    public void rateTravel(String travelId, float rating, String annotation) {
        view.showProgress();
        interactor.rateTravel(travelId,rating,annotation,this);
    }

    @Override
    public void confirmCancellment(String travelId) {
        view.showProgress();
        interactor.confirmCancellment(travelId, this);
    }

    @Override
    public void getTravelById(String travelId) {
        // A null or empty id sends no request and reports errorNoTravel with a fixed message.
        if (travelId != null && !travelId.equals("")) {
            interactor.getTravelById(travelId, this);
        } else {
            this.view.errorNoTravel("Corrida finalizada");
        }
    }

    /**
     * Hides progress before reporting the message.
     */
    public void error(String message) {
        view.hideProgress();
        view.error(message);
    }

    /**
     * This public no-argument variant notifies the view and then hides progress. Responses go to
     * the private overload below instead.
     */
    public void successRateTravel(){
        view.successRateTravel();
        view.hideProgress();
    }

    private void successRateTravel(DefaultResult result){
        if(result != null) {
            view.successRateTravel();
        }
    }

    private void successConfirmCancellment(ResponseBody result){
        if(result != null) {
            view.successConfirmCancellment();
        }
    }

    private void successGetTravel(Travel data){
        if(data != null){
            view.successGetTravel(data);
        }
    }

    @Override
    public void onResponseReceived(Object data, String functionName,int page) {
        // Tags other than the three cases are ignored.
        switch (functionName){
            case "rateTravel":
                successRateTravel((DefaultResult)data);
                break;
            case "confirmCancellment":
                successConfirmCancellment((ResponseBody)data);
                break;
            case "getTravel":
                // The travel arrives wrapped in a TravelResult and is unwrapped before the null
                // check.
                Travel result = ((TravelResult) data).getResult();
                successGetTravel(result);
                break;
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        view.hideProgress();
    }
}
