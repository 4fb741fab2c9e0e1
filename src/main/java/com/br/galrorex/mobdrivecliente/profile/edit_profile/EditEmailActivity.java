/*
 * Screen for changing the signed-in user's email address. It shows the stored address, checks the
 * typed one against Android's email pattern and passes it to an EditProfilePresenterImp. The
 * presenter calls back through the EditProfileView methods here: showProgress locks the inputs
 * while a request runs, hideProgress unlocks them, and successEdit or errorEdit report the
 * outcome. Progress is drawn through the application-wide TipoUberClienteApplication.mobUtils,
 * which onCreate replaces with one tied to this screen's ivProgress.
 */
package com.br.galrorex.mobdrivecliente.profile.edit_profile;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.vicmikhailau.maskededittext.MaskedEditText;

public class EditEmailActivity extends BaseActivity implements EditProfileView {

    @BindView(R.id.button_back)
    ImageView back;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.edit_email_old)
    TextView oldEmail;
    @BindView(R.id.edit_email_new)
    MaskedEditText newEmail;
    @BindView(R.id.edit_email_confirm)
    Button buttonConfirm;
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    private AnimatedVectorDrawableCompat avdProgress;
    private Runnable action;
    EditProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, so it must run before any of them is read; it throws if the
        // layout lacks one of the bound ids.
        ButterKnife.bind(this);
        overridePendingTransition(R.animator.animation_enter, R.animator.animation_leave);
        title.setText(R.string.email);
        if (MobUtils.getCurrentUser() != null) {
            oldEmail.setText(MobUtils.getCurrentUser().getEmail());
        }
        presenter = new EditProfilePresenterImp(this);
        // This has to come after binding, because ivProgress is null before it. Every edit screen
        // overwrites this shared field, so progress calls draw on the screen that was created most
        // recently.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        buttonConfirm.setText(getString(R.string.salvar));
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are dropped, both for the format check and in the address sent.
                if (Patterns.EMAIL_ADDRESS.matcher(newEmail.getText().toString().replace(" ", "")).matches()) {
                    presenter.editEmail(newEmail.getText().toString().replace(" ", ""));
                } else {
                    // An address that does not match only marks the field with an error, and no
                    // request is sent.
                    newEmail.setError(getString(R.string.email_invalido));
                }
            }
        });

        ClickGuard.guard(buttonConfirm, back);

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
     * Locks every input while a request is in flight; newEmail is made both unclickable and
     * disabled, so no new text can be typed.
     */
    private void disableButtons() {
        buttonConfirm.setClickable(false);
        back.setClickable(false);
        newEmail.setClickable(false);
        newEmail.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }
        // Inputs are unlocked after the progress view is hidden, and they are unlocked even when
        // mobUtils is null.
        enableButtons();
    }

    private void enableButtons() {
        buttonConfirm.setClickable(true);
        back.setClickable(true);
        newEmail.setClickable(true);
        newEmail.setEnabled(true);
    }

    @Override
    public void successEdit() {
        // Closes the screen after the toast, which returns the user to the previous screen.
        MobUtils.showToast(this, getString(R.string.email_alterado_com_sucesso));
        finish();
    }

    @Override
    public void errorEdit(String message) {
        // The message is shown as given, and the screen stays open for another attempt.
        MobUtils.showToast(this, message);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_edit_email;
    }
}
