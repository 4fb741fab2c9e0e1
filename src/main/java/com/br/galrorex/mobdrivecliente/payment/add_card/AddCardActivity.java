/*
 * Screen that checks four card fields on the device and, once all are filled, sends them in a
 * single create-card request. Progress uses the shared TipoUberClienteApplication.mobUtils slot
 * registered in onCreate. showProgress and hideProgress also lock and unlock the form, so the
 * values cannot change while the request runs. A reply under CREATE_CARD sets the result and
 * finishes the screen, while onError only reopens the form.
 */
package com.br.galrorex.mobdrivecliente.payment.add_card;

import android.os.Bundle;
import android.view.View;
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
import com.br.galrorex.mobdrivecliente.model.entity.card.CardResult;
import com.br.galrorex.mobdrivecliente.model.entity.card.CreateCardBody;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import retrofit2.Call;

/**
 * Form for a new card: number, holder name, expiry and security code. A created card finishes
 * the screen with result code 1, the code PaymentActivity and CardsInflaterActivity reload on.
 */
public class AddCardActivity extends BaseActivity implements NetworkResponseListener {

    /**
     * Result code sent back after the server created the card.
     */
    public static final int RESULT_CARD_CREATED = 1;

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    @BindView(R.id.add_card_number)
    EditText numberEditText;
    @BindView(R.id.add_card_holder)
    EditText holderEditText;
    @BindView(R.id.add_card_expiry)
    EditText expiryEditText;
    @BindView(R.id.add_card_cvv)
    EditText cvvEditText;
    @BindView(R.id.add_card_button)
    Button addButton;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_add_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        title.setText(R.string.screens_a_add_card_title);

        // Progress runs on this screen's line until it closes.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

        buttonBack.setOnClickListener(view -> onBackPressed());
        addButton.setOnClickListener(view -> createCard());

        ClickGuard.guard(addButton);
    }

    /**
     * Every empty field gets its own error in the same tap; nothing is sent until all four are
     * filled.
     */
    private void createCard() {
        // Spaces are removed, so a number typed in groups such as "1234 5678" is sent as
        // "12345678"; other separators, such as dashes, stay.
        String number = numberEditText.getText().toString().replace(" ", "").trim();
        String holder = holderEditText.getText().toString().trim();
        String expiry = expiryEditText.getText().toString().trim();
        String cvv = cvvEditText.getText().toString().trim();

        // Every field is checked, with no early return; for example, an empty holder and an empty
        // cvv give two field errors but only one toast.
        boolean check = true;
        if (number.isEmpty()) {
            numberEditText.setError(getString(R.string.screens_a_campo_obrigatorio));
            check = false;
        }
        if (holder.isEmpty()) {
            holderEditText.setError(getString(R.string.screens_a_campo_obrigatorio));
            check = false;
        }
        if (expiry.isEmpty()) {
            expiryEditText.setError(getString(R.string.screens_a_campo_obrigatorio));
            check = false;
        }
        if (cvv.isEmpty()) {
            cvvEditText.setError(getString(R.string.screens_a_campo_obrigatorio));
            check = false;
        }
        if (!check) {
            MobUtils.showToast(this, getString(R.string.preencha_todos_os_campos));
            return;
        }

        // showProgress disables the form, so the same values cannot be sent again until a reply or
        // an error arrives.
        showProgress();
        // The values are sent as typed, after trimming; no format or length check happens here.
        CreateCardBody body = new CreateCardBody(MobUtils.getAppId(), MobUtils.getSessionToken(),
                number, holder, expiry, cvv);
        Call<CardResult> call = TipoUberClienteApplication.getApiService().createCard(body);
        NetworkResponse<CardResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.CREATE_CARD);
        call.enqueue(callback);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        hideProgress();
        // A reply under any other name still ends the loading state, but the screen stays open.
        if (FunctionsNames.CREATE_CARD.equals(functionName)) {
            MobUtils.showToast(this, getString(R.string.screens_a_add_card_success));
            // Only this code tells the caller that a card was made; leaving with back returns the
            // default canceled result.
            setResult(RESULT_CARD_CREATED);
            finish();
        }
    }

    /**
     * The server message is shown by the shared error handling; the typed values stay so the
     * user can correct them.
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
        // The null check covers only the animation; the form is re-enabled either way.
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }
        setFormEnabled(true);
    }

    private void setFormEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
        // The toolbar arrow is locked through clickability, and the fields and the button through
        // their enabled state.
        buttonBack.setClickable(enabled);
        numberEditText.setEnabled(enabled);
        holderEditText.setEnabled(enabled);
        expiryEditText.setEnabled(enabled);
        cvvEditText.setEnabled(enabled);
    }
}
