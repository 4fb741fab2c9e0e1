/*
 * Validates a subject and message, posts them with the session credentials and the optional travel
 * to the createContact endpoint, and closes with RESULT_OK once the reply arrives. onCreate binds
 * the views, installs the shared progress helper and wires the buttons. sendMessage validates and
 * enqueues the request. onResponseReceived or onError then undo the progress state that
 * sendMessage set. The form stays disabled from the send until either callback runs, which keeps
 * one request in flight at a time.
 */
package com.br.galrorex.mobdrivecliente.help.contact_us;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.help.ContactUsBody;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import retrofit2.Call;

/**
 * Contact form: a subject and a message sent to support. Opened from help, from a travel's
 * detail and from the rating screen, which passes the travel as the "travelId" extra.
 */
public class ContactUsActivity extends BaseActivity implements NetworkResponseListener {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    @BindView(R.id.contact_us_subject)
    EditText subjectEditText;
    @BindView(R.id.contact_us_message)
    EditText messageEditText;
    @BindView(R.id.contact_us_send_button)
    Button sendButton;

    /**
     * Travel the message is about, or null when the form was not opened from a travel.
     */
    String travelId;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        title.setText(R.string.screens_a_contact_us_title);

        // The application-wide progress helper is replaced with one that drives this screen's
        // ivProgress view. showProgress and hideProgress reach it through that static field and
        // skip it when it is null.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

        // getStringExtra returns null when the extra is absent, and that null goes into the
        // request body as is.
        travelId = getIntent().getStringExtra("travelId");

        buttonBack.setOnClickListener(view -> onBackPressed());
        sendButton.setOnClickListener(view -> sendMessage());

        ClickGuard.guard(sendButton);
    }

    /**
     * Both fields are checked in the same tap, each showing its own error; nothing is sent while
     * one is empty.
     */
    private void sendMessage() {
        // Trimming makes a field that holds only spaces count as empty.
        String subject = subjectEditText.getText().toString().trim();
        String message = messageEditText.getText().toString().trim();

        boolean check = true;
        if (subject.isEmpty()) {
            subjectEditText.setError(getString(R.string.screens_a_campo_obrigatorio));
            check = false;
        }
        if (message.isEmpty()) {
            messageEditText.setError(getString(R.string.screens_a_campo_obrigatorio));
            check = false;
        }
        if (!check) {
            MobUtils.showToast(this, getString(R.string.preencha_todos_os_campos));
            return;
        }

        // Disabling the form before enqueuing stops a second tap from sending a duplicate while
        // the first request is pending.
        showProgress();
        ContactUsBody body = new ContactUsBody(MobUtils.getAppId(), MobUtils.getSessionToken(),
                subject, message, travelId);
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().createContact(body);
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        // onResponseReceived compares against the name tagged here to recognise the reply to this
        // send.
        callback.setFunctionName(FunctionsNames.CREATE_CONTACT);
        call.enqueue(callback);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        hideProgress();
        // Any other function name only hides progress and re-enables the form.
        if (FunctionsNames.CREATE_CONTACT.equals(functionName)) {
            MobUtils.showToast(this, getString(R.string.screens_a_contact_us_success));
            // RESULT_OK tells a screen that started this one for a result that the message went
            // out.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The server message is shown by the shared error handling; the typed text stays.
     */
    @Override
    public void onError(int code, String message) {
        hideProgress();
    }

    private void showProgress() {
        setFormEnabled(false);
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    private void hideProgress() {
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }
        setFormEnabled(true);
    }

    /**
     * Back is made unclickable as well, so the toolbar button cannot leave the screen while a send
     * is pending.
     */
    private void setFormEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
        buttonBack.setClickable(enabled);
        subjectEditText.setEnabled(enabled);
        messageEditText.setEnabled(enabled);
    }
}
