/*
 * Runs the passenger login screen: it checks the email and password fields locally and passes
 * valid input to LoginPresenterImp. The presenter calls back through the LoginView methods here
 * (showProgress, hideProgress, successLogin, errorLogin). onCreate also sets up navigation to
 * password recovery and sign-up. It hides the sign-up link and the WhatsApp text according to
 * resource values. It also installs a MobUtils instance, built on this screen's progress view, in
 * a static field of the application.
 */
package com.br.galrorex.mobdrivecliente.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.forgot_password.ForgotPasswordActivity;
import com.br.galrorex.mobdrivecliente.signup.SignUpActivity;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.login_forgot_password_textview)
    TextView forgotPasswordTextview;

    @BindView(R.id.login_signup_textview)
    ViewGroup signupTextview;

    @BindView(R.id.login_button)
    Button loginButton;

    @BindView(R.id.login_email_edittext)
    TextInputEditText emailEdittext;

    @BindView(R.id.login_password_edittext)
    TextInputEditText passwordEdittext;

    @BindView(R.id.login_back)
    ImageButton back;

    @BindView(R.id.iv_line)
    ImageView ivProgress;

    @BindView(R.id.whatsapp_message)
    TextView whatsappMessage;

    /**
     * Created in onCreate, so any LoginView callback or click that arrives before onCreate would
     * find it null.
     */
    LoginPresenter presenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every @BindView field is null until this runs, so it must come before any listener setup
        // or view access below.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        presenter = new LoginPresenterImp(this);
        // Replaced each time this screen is created, so the shared MobUtils always points at the
        // ivProgress of the latest LoginActivity.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);
        loginButton.setText(getString(R.string.entrar));
        overridePendingTransition(R.animator.animation_enter, R.animator.animation_leave);

        forgotPasswordTextview.setOnClickListener(view -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
        signupTextview.setOnClickListener(view -> {
            Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
            intent.putExtra("fromLogin", true);
            startActivity(intent);
        });
        back.setOnClickListener(view -> onBackPressed());

        loginButton.setOnClickListener(view -> {

            // The checks run in order (empty fields, then email pattern, then length) and each
            // failure returns, so only the first problem is reported. requireNonNull throws if
            // getText returns null.
            boolean cancel = Objects.requireNonNull(emailEdittext.getText()).toString().isEmpty()
                    || Objects.requireNonNull(passwordEdittext.getText()).toString().isEmpty();

            if (cancel) {
                errorLogin(getString(R.string.preencha_todos_os_campos));
                return;
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(emailEdittext.getText().toString().replace(" ", "")).matches()){
                emailEdittext.setError("Email inválido");
                return;
            }

            // A 5-character password is rejected with an error on the field, while a 6-character
            // one goes on to the presenter.
            if (passwordEdittext.getText().toString().length() < 6) {
                passwordEdittext.setError(getString(R.string.tamanho_de_senha));
                return;
            }
            presenter.login(emailEdittext.getText().toString(), passwordEdittext.getText().toString());
        });
        whatsappMessage.setOnLongClickListener(v -> {
            // A long press copies a fixed number to the clipboard as plain text and confirms it
            // with a toast.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("whatsapp", "11900000000");
            clipboard.setPrimaryClip(clip);
            MobUtils.showToast(LoginActivity.this, "Copiado para a área de transferência");
            return false;
        });

        // The text stays visible only when the app_type string resource is exactly "mova"; any
        // other value hides it.
        if(!TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("mova")){
            whatsappMessage.setVisibility(View.GONE);
        }

        setUpLayout();
        ClickGuard.guard(loginButton, back, forgotPasswordTextview, signupTextview);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the reverse animation replaces the default exit
        // transition.
        overridePendingTransition(R.animator.animation_enterback, R.animator.animation_back);
    }

    @Override
    public void showProgress() {
        MobUtils.createProgress(getSupportFragmentManager());
    }

    @Override
    public void hideProgress() {
        MobUtils.hideProgress();
    }

    @Override
    public void successLogin() {
        // Stored as the string "true", not a boolean, so readers of "firstTravel" must read it
        // with getString.
        PreferenceManager.getDefaultSharedPreferences(TipoUberClienteApplication.getAppContext()).edit().putString("firstTravel", "true").apply();
        MobUtils.openSocketConnection();
        // The user read here is the one LoginInteractorImp.saveUser stores before its success
        // callback fires, so the next screen depends on that user's profile stage.
        MobUtils.checkUserStage(MobUtils.getCurrentUser().getProfileStage(), LoginActivity.this);
    }

    @Override
    public void errorLogin(String message) {
        // Shared by the local empty-field check in the click handler and by error reports from the
        // presenter.
        MobUtils.showToast(LoginActivity.this, message);
    }

    private void setUpLayout(){
        // When the hasSignUp boolean resource is false, the sign-up link is removed from the
        // layout.
        if(!getResources().getBoolean(R.bool.hasSignUp)){
            signupTextview.setVisibility(View.GONE);
        }
    }
}
