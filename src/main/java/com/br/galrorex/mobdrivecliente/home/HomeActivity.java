/*
 * Start screen of the client app that leads the user to login or sign-up. After ButterKnife fills
 * the bound fields, onCreate wires the two buttons, shows a blocking dialog when there is no
 * network, fills the version label and hides the logo for one app type. It also makes the
 * switch-app text view leave for another package. The hasSignUp boolean resource is read in both
 * the signup click handler and setUpLayout, and together they decide which screen the visible
 * button opens.
 */
package com.br.galrorex.mobdrivecliente.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.login.LoginActivity;
import com.br.galrorex.mobdrivecliente.signup.SignUpActivity;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.home_login_button)
    TextView loginButton;

    @BindView(R.id.home_signup_button)
    Button signupButton;

    @BindView(R.id.logo_image_view)
    ImageView logoImageView;

    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;

    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.numbers)
    TextView homeCnpj;

    @BindView(R.id.home_switch_app_text_view)
    TextView homeSwitchAppTextView;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field; the listener and visibility calls below dereference those
        // fields, so this must run before them.
        ButterKnife.bind(this);
        loginButton.setOnClickListener(view -> navigateToLogin());

        signupButton.setOnClickListener(view -> {
            // With hasSignUp false, setUpLayout hides loginButton and relabels this button as
            // login, so it becomes the only way into LoginActivity.
            if (getResources().getBoolean(R.bool.hasSignUp)) {
                navigateToSignup();
            } else {
                navigateToLogin();
            }
        });

        ClickGuard.guard(loginButton, signupButton);

        // The dialog's only button finishes this activity, so with no connection the user cannot
        // get past this screen.
        if (!MobUtils.isNetworkAvailable(this)) {
            showNetDialog();
        }

        // For example, a versionName of 1.4.2 shows as "v1.4.2c".
        version.setText("v" + TipoUberClienteApplication.versionName + "c");

        // Resources are read through the application context; only an exact match on the app_type
        // string hides the logo.
        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("uai")){
            logoImageView.setVisibility(View.GONE);
        }

        setUpLayout();

        homeSwitchAppTextView.setOnClickListener(v -> MobUtils.leaveAppByIntent(getString(R.string.app_package_mot), this));

    }

    /**
     * Not cancelable, so back presses and outside taps do nothing; Ok is the only way out, and it
     * closes the activity.
     */
    public void showNetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.sem_conexao));        // define o titulo
        builder.setMessage(getString(R.string.sem_conexao_full_text)); // define a mensagem

        builder.setCancelable(false);

        builder.setPositiveButton("Ok", (dialog, which) -> {
            finish();
            dialog.dismiss();

        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void setUpLayout() {
        if (!getResources().getBoolean(R.bool.hasSignUp)) {
            loginButton.setVisibility(View.GONE);
            signupButton.setText(getResources().getString(R.string.button_login));
        }
    }

    private void navigateToLogin(){
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void navigateToSignup(){
        startActivity(new Intent(this, SignUpActivity.class));
    }

}
