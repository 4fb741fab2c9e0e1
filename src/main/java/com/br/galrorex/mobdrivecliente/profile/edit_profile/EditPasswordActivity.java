/*
 * Screen for changing the account password. It requires the current password and a new one of at
 * least six characters each, then passes both to an EditProfilePresenterImp. The presenter drives
 * the EditProfileView callbacks here: showProgress locks the inputs during the request, and
 * hideProgress unlocks them when a response or error arrives. On success a toast is shown and the
 * screen closes; a failure message is shown as a toast and the screen stays open. Progress is
 * drawn through the shared TipoUberClienteApplication.mobUtils, which onCreate points at this
 * screen's ivProgress.
 */
package com.br.galrorex.mobdrivecliente.profile.edit_profile;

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
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.material.textfield.TextInputLayout;

public class EditPasswordActivity extends BaseActivity implements EditProfileView {

    @BindView(R.id.button_back)
    ImageView back;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.edit_password_confirm)
    Button buttonConfirm;
    @BindView(R.id.currentpassword_input)
    TextInputLayout currentPasswordInput;
    @BindView(R.id.currentpassword_edittext)
    EditText currentPassword;
    @BindView(R.id.newpassword_input)
    TextInputLayout newPasswordInput;
    @BindView(R.id.newpassword_edittext)
    EditText newPassword;
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    EditProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        overridePendingTransition(R.animator.animation_enter, R.animator.animation_leave);
        title.setText(R.string.senha);
        presenter = new EditProfilePresenterImp(this);
        // This needs ivProgress, so it runs after ButterKnife.bind. The static field is replaced
        // by whichever edit screen was created last.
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
                // Both fields are checked before deciding, so each short field shows its own error
                // in the same tap instead of stopping at the first.
                boolean check = true;

                //Password
                if (currentPassword.getText().toString().isEmpty() || currentPassword.getText().toString().length() < 6) {
                    check = false;
                    // Any length under 6 fails, including empty. For example, "abc12" (5
                    // characters) is rejected and "abc123" passes. The text is not trimmed, so
                    // spaces count toward the length.
                    currentPasswordInput.setError(getString(R.string.a_senha_com_seis_caracteres));
                }
                //Password
                if (newPassword.getText().toString().isEmpty() || newPassword.getText().toString().length() < 6) {
                    check = false;
                    newPasswordInput.setError(getString(R.string.a_senha_com_seis_caracteres));
                }
                if (check) {
                    // The passwords go to the presenter unchanged, and the presenter calls
                    // showProgress before the request starts.
                    presenter.editPassword(currentPassword.getText().toString(), newPassword.getText().toString());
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
     * Each EditText is made both unclickable and disabled, so neither password can be edited while
     * the request runs.
     */
    private void disableButtons() {
        buttonConfirm.setClickable(false);
        back.setClickable(false);
        currentPassword.setClickable(false);
        newPassword.setClickable(false);
        currentPassword.setEnabled(false);
        newPassword.setEnabled(false);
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
        currentPassword.setClickable(true);
        newPassword.setClickable(true);
        currentPassword.setEnabled(true);
        newPassword.setEnabled(true);
    }

    @Override
    public void successEdit() {
        MobUtils.showToast(this, getString(R.string.senha_alterada_com_sucesso));
        // This is reached only after the presenter has adopted the new session token. Closing the
        // screen returns the user to the previous screen.
        finish();
    }

    @Override
    public void errorEdit(String message) {
        MobUtils.showToast(this, message);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_edit_password;
    }
}
