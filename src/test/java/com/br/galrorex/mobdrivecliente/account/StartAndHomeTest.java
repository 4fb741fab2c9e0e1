/*
 * Checks the start with a session and the Home screen. For sessions, one account per profile stage
 * is logged in, and the screen the start reaches shows the routing. For Home, it checks the
 * version label, and checks the login, sign-up and driver-app buttons through the intents they
 * fire. With no active network, Home must show the no-connection dialog, and its OK button must
 * close Home.
 */
package com.br.galrorex.mobdrivecliente.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.BuildConfig;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.StartFromSplashTest;
import com.br.galrorex.mobdrivecliente.login.LoginActivity;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.phone_confirm.PhoneConfirmActivity;
import com.br.galrorex.mobdrivecliente.signup.SignUpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the start with a session, and the Home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aSessionRoutesByTheProfileStage() {
        // Each startLoggedIn logs in afresh and replaces the previous session, so the three routes
        // can run in one test.
        assertTrue(Flow.startLoggedIn("diego@example.com", "senha123") instanceof SignUpActivity);
        assertTrue(Flow.startLoggedIn("carla@example.com", "senha123") instanceof PhoneConfirmActivity);
        assertTrue(Flow.startLoggedIn("ana@example.com", "senha123") instanceof MainActivity);
    }

    @Test
    public void homeOpensLogInSignUpAndTheDriversApp() {
        Activity home = StartFromSplashTest.startApp();
        // The label is the build's version name between "v" and "c".
        assertEquals("v" + BuildConfig.VERSION_NAME + "c", ((TextView) home.findViewById(R.id.version)).getText().toString());
        Flow.tap(home.findViewById(R.id.home_login_button));
        // nextStarted consumes each intent, so every tap is checked against its own start.
        assertEquals(LoginActivity.class.getName(), Flow.nextStarted().getComponent().getClassName());
        Flow.tap(home.findViewById(R.id.home_signup_button));
        assertEquals(SignUpActivity.class.getName(), Flow.nextStarted().getComponent().getClassName());
        Flow.tap(home.findViewById(R.id.home_switch_app_text_view));
        Intent store = Flow.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The driver app opens as a store page through a market URI built from a package name kept
        // in resources.
        assertEquals("market://details?id=" + home.getString(R.string.app_package_mot), store.getDataString());
    }

    @Test
    public void withoutNetworkHomeSaysSoAndClosesOnOk() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is set before start-up, so the app sees no connection from the
        // start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity home = StartFromSplashTest.startApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.sem_conexao_full_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Flow.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Pressing OK must finish Home.
        assertTrue(home.isFinishing());
    }
}
