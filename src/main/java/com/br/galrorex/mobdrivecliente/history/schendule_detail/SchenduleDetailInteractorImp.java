/*
 * Builds a request body carrying the app id and session token from MobUtils and sends it through
 * the application's API service with enqueue. The listener is wrapped in a NetworkResponse tagged
 * with a function name. The presenter routes replies by that tag, so each string here must match a
 * case there.
 */
package com.br.galrorex.mobdrivecliente.history.schendule_detail;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.DefaultTravelBody;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.ParseUser;

import java.util.Calendar;

import retrofit2.Call;

public class SchenduleDetailInteractorImp implements SchenduleDetailInteractor {

    @Override
    public void getTravelById(String travelId, NetworkResponseListener networkResponseListener) {
        DefaultTravelBody body = new DefaultTravelBody(MobUtils.getAppId(),MobUtils.getSessionToken(),travelId);
        Call call = TipoUberClienteApplication.getApiService().getTravelById(body);
        NetworkResponse callback = new NetworkResponse<>(networkResponseListener);
        callback.setFunctionName("getTravelById");
        call.enqueue(callback);
    }

    @Override
    public void listHelpItens(NetworkResponseListener networkResponseListener) {
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
        Call call = TipoUberClienteApplication.getApiService().listHelpItens(body);
        NetworkResponse callback = new NetworkResponse<>(networkResponseListener);
        callback.setFunctionName("listHelpItens");
        call.enqueue(callback);
    }

    @Override
    public void deleteSchenduledTravel(String travelId, NetworkResponseListener networkResponseListener) {
        // With no current Parse user nothing is sent and the listener never hears back.
        if(ParseUser.getCurrentUser()!=null){
            Calendar cal = Calendar.getInstance();
            // Total offset from UTC in milliseconds, daylight time included: a zone three hours
            // behind UTC with no daylight time gives -10800000, which the next line turns into
            // -180.
            int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
            // convert into minute
            int offsetInMinutes = (offset / 60000);
            DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
            body.setOffset(offsetInMinutes);
            body.setTravelId(travelId);

            Call call = TipoUberClienteApplication.getApiService().deleteScheduledTravel(body);
            NetworkResponse callback = new NetworkResponse<>(networkResponseListener);
            // Spelled differently from the method name; the presenter matches this exact spelling.
            callback.setFunctionName("deleteScheduledTravel");
            call.enqueue(callback);
        }
    }
}
