/*
 * Robolectric tests of the help screens reached from the main drawer: the help list with one
 * item's detail, and the contact form. openHelp logs in and taps the support entry, and each later
 * screen is opened from the intent the previous one started. The contact test reads the backend's
 * stored records and outbox directly through BackendServer, so it checks both what the screen does
 * and what reached the server.
 */
package com.br.galrorex.mobdrivecliente.help;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.help.contact_us.ContactUsActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 11, jobs 1 and 2: help items with their detail, and the contact form, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Returns the HelpActivity started by the drawer's support entry, already set up by Flow.open.
     */
    private HelpActivity openHelp() {
        Activity main = Flow.startLoggedIn("ana@example.com", "senha123");
        main.findViewById(R.id.nav_support).performClick();
        return Flow.open(Flow.nextStarted());
    }

    @Test
    public void helpItemsAreListedAndOneOpensItsDetail() {
        HelpActivity help = openHelp();
        RecyclerView list = help.findViewById(R.id.help_recycler);
        // Waits for the adapter to be set and five rows to be laid out, the number of items the
        // test backend serves.
        Flow.until(() -> list.getAdapter() != null && list.getChildCount() == 5);
        TextView second = list.getChildAt(1).findViewById(R.id.help_item_title);
        assertEquals("Quais formas de pagamento posso usar?", second.getText().toString());

        // Tapping the second row opens a detail screen with that same question.
        list.getChildAt(1).performClick();
        HelpDetailActivity detail = Flow.open(Flow.nextStarted());
        assertEquals("Quais formas de pagamento posso usar?",
                ((TextView) detail.findViewById(R.id.helpdetail_textview_question)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.helpdetail_textview_answer)).getText().toString()
                .startsWith("Você pode pagar em dinheiro"));
        // The yes button is enabled on arrival, ready for a vote.
        assertTrue(detail.findViewById(R.id.helpdetail_imageview_yes).isEnabled());
    }

    @Test
    public void contactUsSendsSubjectAndTextAndRefusesEmptyFields() {
        HelpActivity help = openHelp();
        help.findViewById(R.id.help_send_message_button).performClick();
        ContactUsActivity contact = Flow.open(Flow.nextStarted());
        EditText subject = contact.findViewById(R.id.contact_us_subject);
        EditText message = contact.findViewById(R.id.contact_us_message);

        // Only the subject is filled. The tap must flag the message field, keep the screen open
        // and send nothing.
        subject.setText("Objeto esquecido");
        contact.findViewById(R.id.contact_us_send_button).performClick();
        assertNull(subject.getError());
        assertNotNull(message.getError());
        assertFalse(contact.isFinishing());
        // No contact record on the server shows that validation stopped the request before it was
        // sent.
        assertTrue(BackendServer.records("contacts").isEmpty());

        message.setText("Deixei um guarda-chuva no carro.");
        // Moves the clock past ClickGuard's watch period, so the second tap on the same button is
        // not dropped as a repeat.
        ShadowLooper.idleMainLooper(ClickGuard.WATCH_PERIOD_MILLIS, TimeUnit.MILLISECONDS);
        contact.findViewById(R.id.contact_us_send_button).performClick();
        // The screen finishes only after the server has taken the message.
        Flow.until(contact::isFinishing);
        // The newest outbox mail is the one just sent: the subject in brackets, the sender's name,
        // then the typed text.
        String mail = BackendServer.outbox().get(BackendServer.outbox().size() - 1).get("text");
        assertTrue(mail, mail.startsWith("[Objeto esquecido] de Ana Souza"));
        assertTrue(mail, mail.endsWith("Deixei um guarda-chuva no carro."));
    }
}
