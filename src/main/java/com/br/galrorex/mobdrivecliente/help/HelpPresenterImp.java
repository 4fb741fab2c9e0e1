/*
 * Both operations show progress, send a body carrying the stored app id and session token, and
 * enqueue with a NetworkResponse tagged by a FunctionsNames constant. onResponseReceived hides the
 * progress and dispatches on that tag; errors only hide the progress.
 */
package com.br.galrorex.mobdrivecliente.help;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItensResult;
import com.br.galrorex.mobdrivecliente.model.entity.help.SendFeedbackBody;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import retrofit2.Call;

/**
 * Loads the help items and sends the useful / not useful vote of one item.
 */
public class HelpPresenterImp implements HelpPresenter, NetworkResponseListener {

    private final HelpView view;

    public HelpPresenterImp(HelpView view) {
        this.view = view;
    }

    @Override
    public void listHelpItens() {
        view.showProgress();
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
        Call<ListHelpItensResult> call = TipoUberClienteApplication.getApiService().listHelpItens(body);
        NetworkResponse<ListHelpItensResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.LIST_HELP_ITENS);
        call.enqueue(callback);
    }

    @Override
    public void sendFeedback(String objectId, boolean useful) {
        view.showProgress();
        // The vote goes out as a boolean beside the item id: true for useful, false for not
        // useful.
        SendFeedbackBody body = new SendFeedbackBody(MobUtils.getAppId(), MobUtils.getSessionToken(), objectId, useful);
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().sendFeedback(body);
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.SEND_FEEDBACK);
        call.enqueue(callback);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        // Progress is hidden before the switch, so a null body or an unknown tag still ends it.
        view.hideProgress();
        switch (functionName) {
            case FunctionsNames.LIST_HELP_ITENS:
                ListHelpItensResult items = (ListHelpItensResult) response;
                // A null body or result skips successListItens; the list is left as it was.
                if (items != null && items.getResult() != null) {
                    view.successListItens(items.getResult());
                }
                break;
            case FunctionsNames.SEND_FEEDBACK:
                DefaultResult result = (DefaultResult) response;
                // Unlike the list, a vote reply always reaches the view, with null when the body
                // or its result is missing.
                view.successSendFeedback(result != null ? result.getResult() : null);
                break;
        }
    }

    /**
     * The message is shown by the shared error handling of NetworkResponse.
     */
    @Override
    public void onError(int code, String message) {
        // Only hideProgress runs; the view gets no other error callback from here.
        view.hideProgress();
    }
}
