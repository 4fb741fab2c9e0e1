/*
 * Drives the login and forgot-password screens from Home against the test backend. openLogIn
 * starts the app with no session, taps Home's login button and keeps the screen and its two fields
 * in fields, and every test calls it first. submit fills both fields and taps the button, so
 * on-screen checks show up at once, while server answers are awaited with Flow.until. The outcome
 * is checked through the next started screen, the stored user and Parse session, toasts, and the
 * mail outbox the backend server records.
 */
package com.br.galrorex.mobdrivecliente.account;

import android.app.Application;
import android.widget.EditText;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.StartFromSplashTest;
import com.br.galrorex.mobdrivecliente.forgot_password.ForgotPasswordActivity;
import com.br.galrorex.mobdrivecliente.login.LoginActivity;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: log in and forgot password, reached from Home. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by openLogIn; null until a test calls it.
     */
    private LoginActivity login;
    private EditText email;
    private EditText password;

    private void openLogIn() {
        // With no session, startApp reaches Home, where the login button is.
        Flow.tap(StartFromSplashTest.startApp().findViewById(R.id.home_login_button));
        login = Flow.open(Flow.nextStarted());
        email = login.findViewById(R.id.login_email_edittext);
        password = login.findViewById(R.id.login_password_edittext);
    }

    private void submit(String mail, String pw) {
        email.setText(mail);
        password.setText(pw);
        Flow.tap(login.findViewById(R.id.login_button));
    }

    /**
     * peek leaves the intent on the list, unlike Flow.nextStarted, so a wait can poll it and a
     * later nextStarted still consumes it.
     */
    private static Object peekStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void aKnownAccountLogsInToTheMainScreen() {
        openLogIn();
        submit("ana@example.com", "senha123");
        // Login goes over the network, so the test polls until a screen has been started.
        Flow.until(() -> peekStarted() != null);
        assertEquals(MainActivity.class.getName(), Flow.nextStarted().getComponent().getClassName());
        assertEquals("pAna000001", MobUtils.getCurrentUser().getObjectId());
        // The session token the app stores must be the one the Parse session holds.
        assertEquals(MobUtils.getSessionToken(), com.parse.ParseUser.getCurrentUser().getSessionToken());
    }

    @Test
    public void badInputIsRefusedOnScreenAndAWrongPasswordByTheServer() {
        openLogIn();
        // Empty fields are refused on screen with a toast; nothing is sent.
        submit("", "");
        assertEquals(login.getString(R.string.preencha_todos_os_campos), ShadowToast.getTextOfLatestToast());
        submit("ana.example.com", "senha123");
        assertEquals("Email inválido", email.getError().toString());
        submit("ana@example.com", "12345");
        assertEquals(login.getString(R.string.tamanho_de_senha), password.getError().toString());
        // No server error toast yet, because the two previous inputs were stopped on screen.
        assertFalse(ShadowToast.showedToast("E-mail ou senha inválidos."));
        // A well-formed address with a wrong password is refused only by the server.
        submit("ana@example.com", "senha999");
        Flow.until(() -> ShadowToast.showedToast("E-mail ou senha inválidos."));
        assertNull(peekStarted());
        // A refused login must leave no screen started and no Parse session.
        assertNull(com.parse.ParseUser.getCurrentUser());
    }

    @Test
    public void forgotPasswordMailsAKnownAddressAndRefusesAnUnknownOne() {
        openLogIn();
        Flow.tap(login.findViewById(R.id.login_forgot_password_textview));
        ForgotPasswordActivity forgot = Flow.open(Flow.nextStarted());
        EditText address = forgot.findViewById(R.id.forgot_password_email_edittext);
        // The unknown address is tried first; afterwards the screen stays open and the outbox is
        // still empty.
        address.setText("ninguem@example.com");
        Flow.tap(forgot.findViewById(R.id.forgot_password_button));
        Flow.until(() -> ShadowToast.showedToast("Nenhuma conta encontrada com este e-mail."));
        assertFalse(forgot.isFinishing());
        assertTrue(BackendServer.outbox().isEmpty());

        address.setText("ana@example.com");
        Flow.tap(forgot.findViewById(R.id.forgot_password_button));
        // A successful request closes the screen.
        Flow.until(forgot::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Enviamos para ana@example.com"));
        List<Map<String, String>> outbox = BackendServer.outbox();
        // Exactly one mail, because the unknown address produced none.
        assertEquals(1, outbox.size());
        assertEquals("ana@example.com", outbox.get(0).get("to"));
        assertTrue(outbox.get(0).get("text").contains("request_password_reset?token="));
    }
}
