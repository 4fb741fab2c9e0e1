/*
 * Covers sign-up from Home and the missing-fields form that start-up opens for an incomplete
 * account, all against the test backend. openSignUp reaches the form from a session-less start.
 * fill enters a complete profile, and the backend's outbox and a fresh Flow.logIn are then used to
 * read back what the server stored. The offline tests stop the backend and shorten the Parse SDK's
 * retry wait through reflection, restoring it afterwards, so a lost connection ends quickly in
 * error toasts without leaving the screen busy.
 */
package com.br.galrorex.mobdrivecliente.account;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.StartFromSplashTest;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.phone_confirm.PhoneConfirmActivity;
import com.br.galrorex.mobdrivecliente.signup.SignUpActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.ParseUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: sign up from Home, and the missing-fields form the start opens. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * peek leaves the intent in place, so Flow.nextStarted can still consume it after the wait.
     */
    private static Object peekStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static SignUpActivity openSignUp() {
        Flow.tap(StartFromSplashTest.startApp().findViewById(R.id.home_signup_button));
        return Flow.open(Flow.nextStarted());
    }

    /** Fills the form as a user does: photo, name, gender (position in the spinner), CPF, phone, e-mail, password. */
    private static void fill(SignUpActivity s, String email, String cpf) {
        // The photo tap comes first; the other fields are set directly. Spinner position 2 is
        // stored as gender "f", and position 1, used for the missing-fields form, as "m".
        Flow.tap(s.findViewById(R.id.signup_photo_layout));
        ((EditText) s.findViewById(R.id.signup_name_edittext)).setText("Beatriz Lima");
        ((Spinner) s.findViewById(R.id.signup_spinner)).setSelection(2);
        ((EditText) s.findViewById(R.id.signup_cpf_edittext)).setText(cpf);
        ((EditText) s.findViewById(R.id.signup_phone_edittext)).setText("11912345678");
        ((EditText) s.findViewById(R.id.signup_email_edittext)).setText(email);
        ((EditText) s.findViewById(R.id.signup_password_edittext)).setText("senha456");
    }

    @Test
    public void aNewAccountIsCreatedLoggedInAndSentToPhoneConfirmation() {
        SignUpActivity signUp = openSignUp();
        // This CPF passes the form's check, and the server stores it formatted as 123.456.789-09.
        fill(signUp, "beatriz@example.com", "12345678909");
        Flow.tap(signUp.findViewById(R.id.signup_button));
        Flow.until(() -> peekStarted() != null);
        assertEquals(PhoneConfirmActivity.class.getName(), Flow.nextStarted().getComponent().getClassName());

        User user = MobUtils.getCurrentUser();
        assertEquals("beatriz@example.com", user.getEmail());
        // A new account starts at the phoneValidation stage, which is why the start routes to
        // phone confirmation.
        assertEquals("phoneValidation", user.getProfileStage());
        // The session is the new account's (the stored copy may already be the realtime update, which carries no token).
        assertEquals(user.getObjectId(), ParseUser.getCurrentUser().getObjectId());
        List<Map<String, String>> outbox = BackendServer.outbox();
        // The newest outbox entry is the confirmation SMS, sent to the phone number formatted as
        // "(11) 91234-5678".
        assertEquals("(11) 91234-5678", outbox.get(outbox.size() - 1).get("to"));

        // Logging in again reloads the account from the server, so the checks below read what the
        // server saved.
        Flow.logIn("beatriz@example.com", "senha456");
        User stored = MobUtils.getCurrentUser();
        assertEquals("f", stored.getGender());
        assertEquals("123.456.789-09", stored.getCpf());
        // The photo was uploaded as a file on the test server.
        assertTrue(stored.getProfileImage().startsWith(BackendServer.baseUrl() + "files/"));
        assertFalse(stored.isMissingFields());
    }

    @Test
    public void anInvalidCpfAndATakenEmailAreRefused() {
        SignUpActivity signUp = openSignUp();
        // Both the CPF and the address are bad, but the CPF is checked on screen first, so the
        // server is not asked until the CPF is fixed.
        fill(signUp, "ana@example.com", "12345678900");
        Flow.tap(signUp.findViewById(R.id.signup_button));
        EditText cpf = signUp.findViewById(R.id.signup_cpf_edittext);
        assertEquals(signUp.getString(R.string.cpf_invalido), cpf.getError().toString());

        cpf.setText("12345678909");
        Flow.tap(signUp.findViewById(R.id.signup_button));
        // Only the server knows the address is taken, so this refusal arrives asynchronously.
        Flow.until(() -> ShadowToast.showedToast("Este e-mail já está cadastrado."));
        assertNull(peekStarted());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void aSignUpOpenedWithTheMissingFieldsFlagOffIsAPlainOne() {
        // The app is taken through start-up with no session, and the form is then opened directly
        // with the flag off.
        StartFromSplashTest.startApp();
        SignUpActivity signUp = Flow.open(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra("missingFields", false));
        // No dialog and an enabled password field mark the plain form.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(signUp.findViewById(R.id.signup_password_edittext).isEnabled());
        fill(signUp, "beatriz@example.com", "12345678909");
        Flow.tap(signUp.findViewById(R.id.signup_button));
        Flow.until(() -> peekStarted() != null);
        assertEquals(PhoneConfirmActivity.class.getName(), Flow.nextStarted().getComponent().getClassName());
        // Logging in checks that the account now exists with the password that was entered.
        Flow.logIn("beatriz@example.com", "senha456");
    }

    /** The Parse SDK waits before each retry of a failed request; shortened here so a lost connection fails at once. */
    private static void retryWait(long millis) throws ReflectiveOperationException {
        // The method is static and not public, so it is reached by reflection, and it affects
        // every later Parse request in this JVM.
        Method set = Class.forName("com.parse.ParseRequest").getDeclaredMethod("setDefaultInitialRetryDelay", long.class);
        set.setAccessible(true);
        set.invoke(null, millis);
    }

    private static boolean busy(SignUpActivity screen) {
        // The progress fragment is present while the screen waits on a request.
        return screen.getSupportFragmentManager().findFragmentByTag("mob_progress") != null;
    }

    /** Stops the backend, as a lost connection does, and taps the screen's button; returns once the screen waits no more. */
    private static void sendOffline(SignUpActivity screen) throws ReflectiveOperationException {
        // A 1 ms wait makes the SDK's retries end almost at once.
        retryWait(1);
        try {
            // Stopping the backend before the tap makes the button's first request fail with an
            // I/O error.
            BackendServer.stop();
            Flow.tap(screen.findViewById(R.id.signup_button));
            // Waits both for the raw I/O error toast and for the progress fragment to go away, so
            // no request is still pending when the test checks and ends.
            Flow.until(() -> ShadowToast.showedToast("i/o failure") && !busy(screen));
            assertNull(peekStarted());
        } finally {
            // Restored in finally, so a failed assertion does not leave the 1 ms wait for the
            // tests that follow.
            retryWait(1000);
        }
    }

    @Test
    public void aSignUpWhosePhotoCannotBeUploadedEndsWithAnError() throws ReflectiveOperationException {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "beatriz@example.com", "12345678909");
        sendOffline(signUp);
        // The plain sign-up also shows the connection error message.
        assertTrue(ShadowToast.showedToast("Ocorreu um erro de conexão, tente mais tarde"));
    }

    @Test
    public void missingFieldsWhosePhotoCannotBeUploadedEndWithAnError() throws ReflectiveOperationException {
        // This account's start routes to the missing-fields form; only the photo, gender and CPF
        // are entered, as the account already has the rest.
        SignUpActivity form = (SignUpActivity) Flow.startLoggedIn("diego@example.com", "senha123");
        Flow.tap(form.findViewById(R.id.signup_photo_layout));
        ((Spinner) form.findViewById(R.id.signup_spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.signup_cpf_edittext)).setText("12345678909");
        sendOffline(form);
    }

    @Test
    public void theMissingFieldsFormCompletesAnAccount() {
        SignUpActivity form = (SignUpActivity) Flow.startLoggedIn("diego@example.com", "senha123");
        Bundle extras = form.getIntent().getExtras();
        // The start passes a "cpf" flag and the account's name; the name field is filled and
        // locked.
        assertTrue(extras.getBoolean("cpf"));
        assertEquals("Diego Rocha", extras.getString("name"));
        EditText name = form.findViewById(R.id.signup_name_edittext);
        assertFalse(name.isEnabled());
        assertEquals("Diego Rocha", name.getText().toString());

        Flow.tap(form.findViewById(R.id.signup_photo_layout));
        ((Spinner) form.findViewById(R.id.signup_spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.signup_cpf_edittext)).setText("12345678909");
        Flow.tap(form.findViewById(R.id.signup_button));
        Flow.until(() -> peekStarted() != null);
        assertEquals(MainActivity.class.getName(), Flow.nextStarted().getComponent().getClassName());

        // A new start now reaches the main screen, so the account is complete.
        assertTrue(Flow.startLoggedIn("diego@example.com", "senha123") instanceof MainActivity);
        User stored = MobUtils.getCurrentUser();
        // Spinner position 1 was stored as "m".
        assertEquals("m", stored.getGender());
        assertEquals("123.456.789-09", stored.getCpf());
        assertNotNull(stored.getProfileImage());
    }
}
