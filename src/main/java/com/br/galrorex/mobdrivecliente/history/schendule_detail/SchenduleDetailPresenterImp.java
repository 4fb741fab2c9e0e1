/*
 * Turns screen requests into interactor calls, passing itself as the listener, and turns tagged
 * replies back into view callbacks. Each request calls showProgress first, and each reply reaching
 * onResponseReceived calls hideProgress before its tag is matched. A null result for a load is
 * dropped without telling the view. Failures go to ErrorHandler and then to view.error.
 */
package com.br.galrorex.mobdrivecliente.history.schendule_detail;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.ErrorHandler;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItensResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;

public class SchenduleDetailPresenterImp implements SchenduleDetailPresenter, NetworkResponseListener {

    SchenduleDetailView view;
    SchenduleDetailInteractor interactor;

    public SchenduleDetailPresenterImp(SchenduleDetailView view){
        interactor = new SchenduleDetailInteractorImp();
        this.view = view;
    }

    @Override
    public void getTravelById(String objectId) {
        view.showProgress();
        interactor.getTravelById(objectId ,this);
    }

    @Override
    public void listHelpItens() {
        view.showProgress();
        interactor.listHelpItens(this);
    }

    @Override
    public void deleteSchenduledTravel(String travelId) {
        view.showProgress();
        interactor.deleteSchenduledTravel(travelId,this);
    }

    private void successGetTravelById(TravelResult result) {
        if(result != null){
            view.successGetTravel(result.getResult());
        }
    }

    private void successlistHelpItens(ListHelpItensResult result) {
        if(result != null) {
            view.successListItens(result.getResult());
        }
    }

    private void successDeleteSchenduledTravel() {
        view.successDeleteSchenduledTravel();
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        view.hideProgress();
        // The tags are the function names set in SchenduleDetailInteractorImp; a tag with no case
        // only hides progress.
        switch (functionName) {
            case "getTravelById":
                // The cast relies on the reply for each tag being of the matching result type;
                // another type throws ClassCastException here.
                successGetTravelById((TravelResult) response);
                break;
            case "listHelpItens":
                successlistHelpItens((ListHelpItensResult) response);
                break;
            case "deleteScheduledTravel":
                successDeleteSchenduledTravel();
                break;
        }
    }

    @Override
    public void onError(int code, String error) {
        ErrorHandler.handleRetrofitError(code, error);
        view.error(error);
    }
}
