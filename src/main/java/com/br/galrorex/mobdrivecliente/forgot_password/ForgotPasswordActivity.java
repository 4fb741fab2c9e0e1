/*
 * Validates the typed address, posts it to the recover-password endpoint and closes on success.
 * While the request runs, the button and the field are disabled and the progress line is shown.
 * Progress goes through a MobUtils instance kept in a static application field, which onCreate
 * replaces with one built around this screen's iv_line view, so showProgress and hideProgress act
 * on this activity.
 */
package com.br.galrorex.mobdrivecliente.forgot_password;

import android.os.Bundle;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.EditEmailCredentials;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import retrofit2.Call;

/**
 * Asks the server to send a password reset to an e-mail address. Opened from the login screen,
 * so there is no session: the request carries the application id only.
 */
public class ForgotPasswordActivity extends BaseActivity implements NetworkResponseListener {

    @BindView(R.id.forgot_password_back)
    ImageButton back;
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    @BindView(R.id.forgot_password_email_edittext)
    EditText emailEdittext;
    @BindView(R.id.forgot_password_button)
    Button sendButton;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @BindView fields from the layout already in place, so it comes after
        // super.onCreate.
        ButterKnife.bind(this);
        // Replaces the shared static instance, so progress calls from anywhere now act on this
        // screen's line until another screen replaces it.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

        back.setOnClickListener(view -> onBackPressed());
        sendButton.setOnClickListener(view -> recoverPassword());
        ClickGuard.guard(sendButton, back);
    }

    /**
     * Spaces are dropped before the address is checked and sent; an empty or malformed address
     * is refused on screen without a request.
     */
    private void recoverPassword() {
        // Only the space character is removed; a tab or line break stays and makes the pattern
        // check below fail.
        String email = emailEdittext.getText().toString().replace(" ", "");
        if (email.isEmpty()) {
            emailEdittext.setError(getString(R.string.forgot_password_email_required));
            return;
        }
        // Patterns.EMAIL_ADDRESS must match the whole string, not a part of it.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEdittext.setError(getString(R.string.email_invalido));
            return;
        }

        showProgress();
        // The second argument is left null; only the app id and the address are filled in.
        EditEmailCredentials body = new EditEmailCredentials(MobUtils.getAppId(), null, email);
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().recoverPassword(body);
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.RECOVER_PASSWORD);
        call.enqueue(callback);
    }

    /**
     * Shows the server's answer, or a standard confirmation when it sends no text, and returns to
     * the login screen.
     */
    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        hideProgress();
        // Replies under other tags are ignored, but progress was already hidden above.
        if (FunctionsNames.RECOVER_PASSWORD.equals(functionName)) {
            DefaultResult result = (DefaultResult) response;
            // A null body, a null result or an empty text all fall back on the standard
            // confirmation.
            String message = result != null && result.getResult() != null && !result.getResult().isEmpty()
                    ? result.getResult() : getString(R.string.forgot_password_sent);
            MobUtils.showToast(this, message);
            finish();
        }
    }

    /**
     * The server's error text is shown by the shared error handling of NetworkResponse; the typed
     * address stays so it can be corrected.
     */
    @Override
    public void onError(int code, String message) {
        hideProgress();
    }

    private void showProgress() {
        // With the button and field disabled, no second request can start while one is in flight.
        sendButton.setEnabled(false);
        emailEdittext.setEnabled(false);
        TipoUberClienteApplication.mobUtils.setHideProgress(false);
        TipoUberClienteApplication.mobUtils.showProgressNew();
    }

    private void hideProgress() {
        TipoUberClienteApplication.mobUtils.setHideProgress(false);
        TipoUberClienteApplication.mobUtils.hideProgressNew();
        // Button and field are re-enabled on success and error alike; on success finish follows
        // right after.
        sendButton.setEnabled(true);
        emailEdittext.setEnabled(true);
    }
}
