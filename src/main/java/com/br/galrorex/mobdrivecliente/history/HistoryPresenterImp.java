/*
 * Sits between a HistoryView and a HistoryInteractorImp. User actions go to the interactor with
 * this object as the listener, and each reply is routed by its function name to a handler that
 * toggles progress views and passes the travels to the view. The refresh flag, set by the last
 * listHistory call, decides whether a listTravels reply replaces the list or is treated as a first
 * or later page.
 */
package com.br.galrorex.mobdrivecliente.history;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.history.ListHistoryResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;

import java.util.ArrayList;

public class HistoryPresenterImp implements HistoryPresenter, NetworkResponseListener {
  HistoryView view;
  HistoryInteractor interactor;
  boolean refresh;

  /**
   * The interactor is created here, so each presenter has its own page counter starting at zero.
   */
  HistoryPresenterImp(HistoryView view) {
    this.view = view;

    interactor = new HistoryInteractorImp();
  }

  @Override
  public void listHistory(boolean restart) {
    interactor.listHistory(restart,this);
    // Recorded after the request is queued; successListTravels reads it when the listTravels reply
    // comes in.
    refresh = restart;
  }

  @Override public void listSchenduleTravels() {
    view.showProgress();
    interactor.listSchenduleTravels(this);
  }

  @Override public void deleteSchenduledTravel(String travelId) {
    view.showProgress();
    interactor.deleteSchenduledTravel(travelId,this);
  }

  /**
   * Hides the main progress before passing the message on to the view.
   */
  public void error(String msg) {
    view.hideProgress();
    view.error(msg);
  }

  /**
   * A null list and an empty list both show the empty view; only a non-empty list reaches
   * view.successListHistory.
   */
  private void successListHistory(ArrayList<Travel> histories) {
    view.hideProgress();

    if (histories == null) {
      view.showEmptyView();
      return;
    }

    if (histories.size() == 0) {
      view.showEmptyView();
    } else {

      view.successListHistory(histories);
    }
  }

  /**
   * A later page only hides the next-page progress; the main progress was already hidden in
   * onResponseReceived.
   */
  private void addPage(ArrayList<Travel> histories) {
    view.hideAddPageProgress();
    view.successListHistory(histories);
  }

  private void endPage() {
    view.hideProgress();
    view.hideAddPageProgress();
  }

  public void refresh(ArrayList<Travel> histories) {
    view.hideProgress();
    view.refresh(histories);
  }

  /**
   * Example: with refresh false, three travels on page 0 show the first list, three travels on
   * page 2 are appended, and zero travels on any page only hide the progress indicators. With
   * refresh true the list is replaced whatever its size.
   */
  private void successListTravels(ListHistoryResult listHistoryResult,int page) {
    if (refresh) {
      refresh(listHistoryResult.getResult().getTravels());
    } else {
      if (listHistoryResult.getResult().getTravels().size() != 0) {

        if (page == 0) {
          successListHistory(listHistoryResult.getResult().getTravels());
        } else {
          addPage(listHistoryResult.getResult().getTravels());
        }
      } else {
        endPage();
      }
    }
  }

  private void successDeleteSchenduledTravel(){
    view.hideProgress();
    view.successDeleteSchenduledTravel();
  }

  /**
   * A null result only hides the progress, and the view is not called.
   */
  private void successListSchenduleTravels(ListHistoryResult listHistoryResult) {
    view.hideProgress();
    if(listHistoryResult!=null){
      view.successListSchenduleTravels(listHistoryResult.getResult().getTravels());
    }
  }

  /**
   * Progress is hidden for every reply before dispatch, and an unrecognised function name does
   * nothing more.
   */
  @Override public void onResponseReceived(Object object, String functionName,int page) {
    view.hideProgress();
    switch (functionName){
      case "listTravels":
        view.hideRefreshProgress();
        successListTravels((ListHistoryResult) object,page);
        break;
      case "listScheduleTravels":
        view.hideRefreshProgress();
        successListSchenduleTravels((ListHistoryResult) object);
        break;
      case "deleteScheduledTravel":
        successDeleteSchenduledTravel();
        break;
    }
  }

  /**
   * NetworkResponse has already shown the message; this hides every progress indicator, the
   * refresh and next-page ones too.
   */
  @Override public void onError(int code, String message) {
    view.hideProgress();
    view.hideRefreshProgress();
    view.hideAddPageProgress();
  }

}
