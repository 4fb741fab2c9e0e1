/*
 * Screen for changing the phone number. It shows the stored number with a phone mask applied,
 * checks the typed one against Android's phone pattern and a minimum length, and passes it to an
 * EditProfilePresenterImp. For Spanish with the "flip" app type, setUpLayout switches to a shorter
 * mask and a lower minimum. The presenter locks and unlocks the inputs through showProgress and
 * hideProgress around the request. On success a confirmation screen is opened and this screen
 * stays open. Progress goes through the shared TipoUberClienteApplication.mobUtils, which is reset
 * here to this screen's ivProgress.
 */
package com.br.galrorex.mobdrivecliente.profile.edit_profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.phone_confirm.PhoneConfirmActivity;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.vicmikhailau.maskededittext.MaskedEditText;

public class EditPhoneActivity extends BaseActivity implements EditProfileView {

    @BindView(R.id.button_back)
    ImageView back;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.edit_phone_old)
    TextView oldPhone;
    @BindView(R.id.edit_phone_new)
    MaskedEditText newPhone;
    @BindView(R.id.edit_phone_confirm)
    Button buttonConfirm;
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    EditProfilePresenter presenter;
    // Fewest characters newPhone must hold to be saved.
    private int minPhoneLength = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        buttonConfirm.setText(getString(R.string.salvar));
        overridePendingTransition(R.animator.animation_enter, R.animator.animation_leave);
        title.setText(R.string.telefone);
        // This field is detached and not part of the layout; it is used only to format the stored
        // number for oldPhone. Its mask stays "(##) # ####-####" whatever mask setUpLayout picks
        // for newPhone.
        MaskedEditText maskedPhone = new MaskedEditText(this, null);
        maskedPhone.setMask("(##) # ####-####");
        presenter = new EditProfilePresenterImp(this);
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);
        // Runs after binding because it changes newPhone's mask. The minPhoneLength it may set is
        // read at click time.
        setUpLayout();
        if (MobUtils.getCurrentUser() != null) {
            maskedPhone.setText(MobUtils.getCurrentUser().getPhone());
            oldPhone.setText(maskedPhone.getText().toString());
        }
        back.setOnClickListener(view -> onBackPressed());
        buttonConfirm.setOnClickListener(view -> {
            // Both checks must pass. The length test counts every character the field holds; for
            // example, "(11) 9 1234-5678" is 16, which is at least 14 (7 with the short mask).
            if (Patterns.PHONE.matcher(newPhone.getText().toString()).matches()) {
                if (newPhone.getText().toString().length() >= minPhoneLength) {
                    presenter.editPhone(newPhone.getText().toString());
                } else {
                    newPhone.setError(getString(R.string.telefone_invalido));
                }
            } else {
                newPhone.setError(getString(R.string.telefone_invalido));
            }
        });

        ClickGuard.guard(buttonConfirm, back);

    }

    private void setUpLayout() {
        String lang = MobUtils.getCurrentLanguage(getApplicationContext());
        // Both conditions must hold: the language must be "es" and the app_type string resource
        // must be "flip". Otherwise nothing changes here and the minimum stays 14.
        if (lang.equals("es") && TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip")) {
            newPhone.setMask("###-###");
            minPhoneLength = 7;
            newPhone.setHint("125-545");
        }
    }


    @Override
    public void showProgress() {
        disableButtons();
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    /**
     * newPhone is made both unclickable and disabled, so the number cannot change while the
     * request runs.
     */
    private void disableButtons() {
        buttonConfirm.setClickable(false);
        back.setClickable(false);
        newPhone.setClickable(false);
        newPhone.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }
        enableButtons();
    }

    private void enableButtons() {
        buttonConfirm.setClickable(true);
        back.setClickable(true);
        newPhone.setClickable(true);
        newPhone.setEnabled(true);
    }

    @Override
    public void successEdit() {
        // This screen is not finished, so backing out of the confirmation screen returns here.
        startActivity(new Intent(this, PhoneConfirmActivity.class));
    }

    @Override
    public void errorEdit(String message) {
        // When the call comes through the presenter's error method, hideProgress has already run,
        // so the inputs are usable again when the toast appears.
        MobUtils.showToast(this, message);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_edit_phone;
    }
}
