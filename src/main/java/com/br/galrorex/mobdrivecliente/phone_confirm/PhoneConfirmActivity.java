/*
 * Runs phone confirmation as a chain of requests, all answered in onResponseReceived. SEND_SMS
 * runs on open and on each resend tap, VALIDATE_CODE follows a tap on confirm, and an accepted
 * code triggers GET_USER_BY_ID. The text of the validation reply waits in confirmedMessage until
 * the refreshed user arrives. moveOn then stores that user and passes its profile stage to
 * MobUtils.checkUserStage for routing. showProgress and hideProgress disable and re-enable the
 * confirm and resend controls around every request.
 */
package com.br.galrorex.mobdrivecliente.phone_confirm;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.model.entity.user.UserProfileResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.ValidateCodeCredentials;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

/**
 * Confirms the user's phone: a code is sent by SMS when the screen opens (and again on request),
 * and the typed code is checked by the server. Once it is accepted the user is fetched again, so
 * routing sees the stage the server moved it to.
 */
public class PhoneConfirmActivity extends BaseActivity implements NetworkResponseListener {

    @BindView(R.id.phone_confirm_back)
    ImageButton back;
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    @BindView(R.id.phone_confirm_phone_text)
    TextView phoneText;
    @BindView(R.id.phone_confirm_code_edittext)
    EditText codeEdittext;
    @BindView(R.id.phone_confirm_button)
    Button confirmButton;
    @BindView(R.id.phone_confirm_resend)
    TextView resendText;

    /**
     * The server's answer to the accepted code, shown once the user has been fetched again.
     */
    private String confirmedMessage;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_phone_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Set before sendCode below, because showProgress uses this shared slot directly, with no
        // null check.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

        // A phone that is being changed waits in newPhone; otherwise the stored phone is confirmed.
        User user = MobUtils.getCurrentUser();
        if (user != null) {
            String phone = user.getNewPhone() != null && !user.getNewPhone().isEmpty() ? user.getNewPhone() : user.getPhone();
            // When both phones are null, no text is set and the view keeps the text from its
            // layout.
            if (phone != null) {
                phoneText.setText(getString(R.string.phone_confirm_sent_to, phone));
            }
        }

        back.setOnClickListener(view -> onBackPressed());
        confirmButton.setOnClickListener(view -> validateCode());
        resendText.setOnClickListener(view -> sendCode());
        ClickGuard.guard(confirmButton, back, resendText);

        // The first code is requested as soon as the screen is created, so each new instance of
        // this activity sends another SMS.
        sendCode();
    }

    private void sendCode() {
        showProgress();
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.SEND_SMS);
        TipoUberClienteApplication.getApiService()
                .sendSms(new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken()))
                .enqueue(callback);
    }

    private void validateCode() {
        String code = codeEdittext.getText().toString().trim();
        // An empty code never reaches the server: the field shows the error, and progress and the
        // buttons are left alone.
        if (code.isEmpty()) {
            codeEdittext.setError(getString(R.string.phone_confirm_code_required));
            return;
        }
        showProgress();
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.VALIDATE_CODE);
        TipoUberClienteApplication.getApiService()
                .validateCode(new ValidateCodeCredentials(MobUtils.getAppId(), MobUtils.getSessionToken(), code))
                .enqueue(callback);
    }

    private void refreshUser() {
        showProgress();
        NetworkResponse<UserProfileResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.GET_USER_BY_ID);
        TipoUberClienteApplication.getApiService()
                .getUserById(new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken()))
                .enqueue(callback);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        // Hidden for every reply; in the VALIDATE_CODE case refreshUser shows it again at once, so
        // the controls stay locked during the follow-up request.
        hideProgress();
        // A null function name would throw in this switch; every request on this screen sets one.
        switch (functionName) {
            case FunctionsNames.SEND_SMS:
                MobUtils.showToast(this, serverText(response, R.string.phone_confirm_code_sent));
                break;
            case FunctionsNames.VALIDATE_CODE:
                // Kept instead of shown now, so the user sees it only once the refreshed profile
                // has arrived.
                confirmedMessage = serverText(response, R.string.phone_confirm_success);
                refreshUser();
                break;
            case FunctionsNames.GET_USER_BY_ID:
                moveOn((UserProfileResult) response);
                break;
        }
    }

    /**
     * The server's answer text, or the given standard text when it sends none.
     */
    private String serverText(Object response, int fallback) {
        // The cast expects a DefaultResult, which is the reply type of the SEND_SMS and
        // VALIDATE_CODE calls that use this method.
        DefaultResult result = (DefaultResult) response;
        // A null reply, null text and empty text all use the fallback; an empty result, for
        // example, yields the standard string.
        if (result != null && result.getResult() != null && !result.getResult().isEmpty()) {
            return result.getResult();
        }
        return getString(fallback);
    }

    /**
     * Keeps the session token of the stored user when the answer has none, then routes by the
     * user's new stage.
     */
    private void moveOn(UserProfileResult result) {
        // A missing reply or a missing user ends here quietly: nothing is saved, no toast appears
        // and the screen stays open.
        User user = result == null ? null : result.getResult();
        if (user == null) {
            return;
        }
        User stored = MobUtils.getCurrentUser();
        // Only a null token is filled in; a token that comes in the reply replaces the stored one.
        if (user.getSessionToken() == null && stored != null) {
            user.setSessionToken(stored.getSessionToken());
        }
        MobUtils.saveCurrentUser(user);
        // confirmedMessage is set by this point, because GET_USER_BY_ID is requested only from the
        // VALIDATE_CODE branch.
        MobUtils.showToast(this, confirmedMessage);
        // The user is saved before routing, so the stored copy already holds the new stage when
        // checkUserStage runs.
        MobUtils.checkUserStage(user.getProfileStage(), this);
    }

    /**
     * The server's message (e.g. a wrong code) is shown by the shared error handling of
     * NetworkResponse; the typed code stays so it can be corrected.
     */
    @Override
    public void onError(int code, String message) {
        hideProgress();
    }

    private void showProgress() {
        // Disabling confirm and resend blocks a second request while one is running; the back
        // button stays usable.
        confirmButton.setEnabled(false);
        resendText.setEnabled(false);
        TipoUberClienteApplication.mobUtils.setHideProgress(false);
        TipoUberClienteApplication.mobUtils.showProgressNew();
    }

    private void hideProgress() {
        TipoUberClienteApplication.mobUtils.setHideProgress(false);
        TipoUberClienteApplication.mobUtils.hideProgressNew();
        confirmButton.setEnabled(true);
        resendText.setEnabled(true);
    }
}
