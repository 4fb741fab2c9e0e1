/*
 * Logs in as an account whose profile is waiting for phone confirmation and checks the
 * confirmation screen against the test backend. Starting the app sends the code: the test reads
 * that SMS from the backend's outbox, derives a wrong code from it, and checks that the wrong code
 * is refused with a toast and no new screen. The right code must then open the main screen and
 * leave the stored user's profile stage at "ok".
 */
package com.br.galrorex.mobdrivecliente.account;

import android.app.Application;
import android.widget.EditText;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.phone_confirm.PhoneConfirmActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a passenger whose phone is not confirmed gets a code by SMS and confirms it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConfirmTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theSmsCodeConfirmsThePhoneAndAWrongOneIsRefused() {
        // The cast fails unless this account's stage routes the start to the confirmation screen.
        PhoneConfirmActivity confirm = (PhoneConfirmActivity) Flow.startLoggedIn("carla@example.com", "senha123");
        // The SMS goes out with no tap, so the test waits for it in the outbox.
        Flow.until(() -> !BackendServer.outbox().isEmpty());
        Map<String, String> sms = BackendServer.outbox().get(0);
        assertEquals("(31) 97654-3210", sms.get("to"));
        // Removing every non-digit from the SMS text leaves the code.
        String code = sms.get("text").replaceAll("\\D", "");
        // Only the first digit changes, to the next one mod 10, so the wrong code has the same
        // length, e.g. "4821" gives "5821" and "9034" gives "0034".
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        EditText field = confirm.findViewById(R.id.phone_confirm_code_edittext);
        Application app = RuntimeEnvironment.getApplication();

        field.setText(wrong);
        Flow.tap(confirm.findViewById(R.id.phone_confirm_button));
        Flow.until(() -> ShadowToast.showedToast("Código inválido."));
        // A refused code starts no screen.
        assertNull(shadowOf(app).peekNextStartedActivity());

        field.setText(code);
        Flow.tap(confirm.findViewById(R.id.phone_confirm_button));
        Flow.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Flow.nextStarted().getComponent().getClassName());
        assertEquals("ok", MobUtils.getCurrentUser().getProfileStage());
    }
}
