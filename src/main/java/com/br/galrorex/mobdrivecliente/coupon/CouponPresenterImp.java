/*
 * All three operations follow one path: show progress, build a DefaultBody from the stored app id
 * and session token, enqueue with a NetworkResponse tagged by a FunctionsNames constant, then
 * dispatch on that tag in onResponseReceived. Success and error alike hide the progress once. Only
 * updateCode keeps state, the requested code, which its success path falls back on and writes into
 * the stored user.
 */
package com.br.galrorex.mobdrivecliente.coupon;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.ListDiscountsResult;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.TextResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.CodeResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.Calendar;

import retrofit2.Call;

/**
 * Lists the user's invites, fetches the text to share and changes the indication code. Replies
 * are told apart by the function name set on each callback.
 */
public class CouponPresenterImp implements CouponPresenter, NetworkResponseListener {

    private final CouponView view;
    /**
     * Code of the latest updateCode request, used when the reply does not echo the saved code.
     */
    private String requestedCode;

    public CouponPresenterImp(CouponView view) {
        this.view = view;
    }

    @Override
    public void listUserDiscounts() {
        view.showProgress();
        // App id and session token are read at call time, so the request uses the session as
        // currently stored.
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
        Call<ListDiscountsResult> call = TipoUberClienteApplication.getApiService().listUserDiscounts(body);
        NetworkResponse<ListDiscountsResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.LIST_USER_DISCOUNTS);
        call.enqueue(callback);
    }

    @Override
    public void getText() {
        view.showProgress();
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
        Call<TextResult> call = TipoUberClienteApplication.getApiService().textToShare(body);
        NetworkResponse<TextResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.TEXT_TO_SHARE);
        call.enqueue(callback);
    }

    /**
     * The code is sent as typed; the server decides whether it is valid and free.
     */
    @Override
    public void updateCode(String newCode) {
        view.showProgress();
        // Stored before the request, so the reply handler can fall back on it.
        requestedCode = newCode;
        Calendar calendar = Calendar.getInstance();
        // Time zone offset in minutes, daylight saving included.
        int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (60 * 1000);
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken(), newCode, offset);
        body.setOffset(offset);
        Call<CodeResult> call = TipoUberClienteApplication.getApiService().updateIndicationCode(body);
        NetworkResponse<CodeResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.UPDATE_INDICATION_CODE);
        call.enqueue(callback);
    }

    /**
     * Runs only on a 200 reply, after progress is already hidden.
     */
    private void successUpdateCode(CodeResult result) {
        // The server answers with the code it saved; without one, the requested code stands.
        String code = (result != null && result.getResult() != null) ? result.getResult() : requestedCode;
        // The stored user keeps the new code, so the screens that read it show the change.
        User user = MobUtils.getCurrentUser();
        // Without a stored user only the view is told; nothing is saved.
        if (user != null) {
            user.setIndicationCode(code);
            MobUtils.saveCurrentUser(user);
        }
        view.successEditCode(code);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        // Progress is hidden before the switch, so a null body or an unknown tag still ends it.
        view.hideProgress();
        switch (functionName) {
            case FunctionsNames.LIST_USER_DISCOUNTS:
                ListDiscountsResult discounts = (ListDiscountsResult) response;
                // A null body or result skips the view's success call; the screen is left as it
                // was.
                if (discounts != null && discounts.getResult() != null) {
                    view.successListDiscounts(discounts.getResult());
                }
                break;
            case FunctionsNames.TEXT_TO_SHARE:
                TextResult text = (TextResult) response;
                if (text != null && text.getResult() != null) {
                    // Only the text field of the result reaches the view.
                    view.successGetText(text.getResult().getText());
                }
                break;
            case FunctionsNames.UPDATE_INDICATION_CODE:
                // A null body is passed on; successUpdateCode then falls back on requestedCode.
                successUpdateCode((CodeResult) response);
                break;
        }
    }

    /**
     * The message is shown by the shared error handling of NetworkResponse.
     */
    @Override
    public void onError(int code, String message) {
        // Only hideProgress runs; CouponView.error is never called from here.
        view.hideProgress();
    }
}
