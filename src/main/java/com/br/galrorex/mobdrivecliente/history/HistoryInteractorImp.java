/*
 * Builds request bodies that carry the app id and session token, gets a Retrofit call from the
 * application's API service and enqueues it with a NetworkResponse wrapped around the caller's
 * listener. Each wrapper is tagged with a function name, which the listener uses to tell the
 * replies apart. Paging state lives in a single counter that listHistory alone reads and advances.
 */
package com.br.galrorex.mobdrivecliente.history;

import androidx.annotation.NonNull;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.history.ListHistoryBody;
import com.br.galrorex.mobdrivecliente.model.entity.history.ListHistoryResult;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.ParseUser;

import java.util.Calendar;

import retrofit2.Call;

public class HistoryInteractorImp implements HistoryInteractor {

  /**
   * Zero-based index of the next history page; only listHistory advances it.
   */
  private int page = 0;

  /**
   * Sends a page size of 10 and the current page, then advances the counter before the reply
   * arrives. Example: two calls with restart false send pages 0 and 1; a later call with restart
   * true sends page 0 again and leaves the counter at 1.
   */
  @Override public void listHistory(boolean restart,
      @NonNull NetworkResponseListener networkResponseListener) {
    if(restart){
      page = 0;
    }
    ListHistoryBody body = new ListHistoryBody(MobUtils.getAppId(), MobUtils.getSessionToken(), 10,
        page);
    page++;
    Call<ListHistoryResult> listHistoryResultCall = TipoUberClienteApplication.getApiService().listTravels(
        body);
    NetworkResponse<ListHistoryResult> response = new NetworkResponse<>(networkResponseListener);
    // This name has to match a case in HistoryPresenterImp.onResponseReceived, or the reply only
    // hides progress there.
    response.setFunctionName("listTravels");
    listHistoryResultCall.enqueue(response);
  }

  @Override public void deleteSchenduledTravel(String travelId,
      @NonNull NetworkResponseListener networkResponseListener) {
    // With no current Parse user, nothing is sent and the listener is never called.
    if (ParseUser.getCurrentUser() != null) {
      // Example: a zone at UTC-3 without daylight saving gives -10,800,000 ms, which divided by
      // 60,000 is -180 minutes.
      Calendar mCalendar = Calendar.getInstance();
      // Time zone offset in minutes, including daylight saving
      int offset = (mCalendar.get(Calendar.ZONE_OFFSET) + mCalendar.get(Calendar.DST_OFFSET)) / (60
          * 1000);

      DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());

      body.setOffset(offset);
      body.setTravelId(travelId);

      Call defaultResultCall = TipoUberClienteApplication.getApiService().deleteScheduledTravel(
              body);
      NetworkResponse networkResponse = new NetworkResponse<>(networkResponseListener);
      networkResponse.setFunctionName("deleteScheduledTravel");
      defaultResultCall.enqueue(networkResponse);
    }
  }

  @Override public void listSchenduleTravels(
      @NonNull NetworkResponseListener networkResponseListener) {
    // Unlike listHistory, this request carries no page or page size, only the app id and session
    // token.
    DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
    Call<ListHistoryResult> defaultResultCall = TipoUberClienteApplication.getApiService().listScheduleTravel(
        body);
    NetworkResponse<ListHistoryResult> networkResponse = new NetworkResponse<>(
        networkResponseListener);
    networkResponse.setFunctionName("listScheduleTravels");
    defaultResultCall.enqueue(networkResponse);
  }
}
