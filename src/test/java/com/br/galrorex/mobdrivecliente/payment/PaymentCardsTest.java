/*
 * Tests the payment screen under Robolectric. It covers the card list, each row's overflow menu
 * for making a card primary or deleting it, and the add-card form whose result is fed back to the
 * list. openPayments() logs in, opens the screen from the drawer and waits for the rows. row()
 * finds a card by its masked number, and marked() tells whether that card is drawn as primary. The
 * pop-up menu lies outside the activity's view tree, so menu() finds it among the process's window
 * roots by reflection. Server state is checked directly through the app's API service.
 */
package com.br.galrorex.mobdrivecliente.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.payment.add_card.AddCardActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, jobs 1 and 2: the card list with its menu, and adding a card. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCardsTest {
    @Rule
    public Backend backend = new Backend();

    /** Ana's payment screen, opened from the drawer, once its list has loaded. */
    private static PaymentActivity openPayments() {
        Activity main = Flow.startLoggedIn("ana@example.com", "senha123");
        main.findViewById(R.id.nav_pay).performClick();
        PaymentActivity payment = Flow.open(Flow.nextStarted());
        // Four rows is the loaded list for this passenger. The count covers laid-out children
        // only, which are also the only rows row() searches.
        Flow.until(() -> rows(payment).getChildCount() == 4);
        return payment;
    }

    private static RecyclerView rows(PaymentActivity payment) {
        return payment.findViewById(R.id.payment_recycler);
    }

    private static View row(PaymentActivity payment, String number) {
        RecyclerView list = rows(payment);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView shown = row.findViewById(R.id.genral_item_textview_secondarytext);
            // A row matches only if its secondary text is visible and equals the masked number. A
            // hidden text never matches, even when it holds the number.
            if (shown.getVisibility() == View.VISIBLE && number.equals(shown.getText().toString())) {
                return row;
            }
        }
        // Throwing instead of returning null makes a missing row fail with the number in the
        // message.
        throw new AssertionError("no row " + number);
    }

    private static boolean marked(View row) {
        // A row counts as primary when its primary text is drawn white.
        return ((TextView) row.findViewById(R.id.general_item_textview_primarytext)).getCurrentTextColor() == Color.WHITE;
    }

    /** Taps the row's overflow button and chooses the entry with this title in the pop-up menu. */
    private static void menu(View row, int title) throws Exception {
        row.findViewById(R.id.generalitem_more).performClick();
        Flow.until(() -> true);
        // WindowManagerGlobal keeps every window's root view in mViews. The pop-up is the window
        // added most recently, so its root is the last in the list.
        Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        String wanted = row.getContext().getString(title);
        ListView list = listIn(roots.get(roots.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (wanted.equals(list.getAdapter().getItem(i).toString())) {
                // The click goes through the list's item listener as a user's tap would, with
                // position and id both set to i and no view passed.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + wanted);
    }

    /**
     * Searches depth-first and returns the first ListView found, or null when the tree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap a second after the last one, past the buttons' double-tap guard. */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    private static Card serverPrimary() throws Exception {
        // The API call runs synchronously through execute(), with the session of the logged-in
        // user, and reads the server's primary card directly instead of the screen.
        return TipoUberClienteApplication.getApiService()
                .getPrimaryCard(new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken())).execute().body().getResult();
    }

    @Test
    public void cardsAreListedAndTheMenuSetsPrimaryAndDeletes() throws Exception {
        PaymentActivity payment = openPayments();
        // At the start, the card ending 4242 is primary and the card ending 5454 is not.
        assertTrue(marked(row(payment, "**** 4242")));
        assertFalse(marked(row(payment, "**** 5454")));

        menu(row(payment, "**** 5454"), R.string.menu_tornar_principal);
        // The new mark appears only after an answer arrives, so the test waits for it. It then
        // checks that the old primary lost its mark and that the server agrees.
        Flow.until(() -> marked(row(payment, "**** 5454")));
        assertFalse(marked(row(payment, "**** 4242")));
        assertEquals("cAnaMast02", serverPrimary().getObjectId());

        // Deleting the primary card leaves the other one primary.
        menu(row(payment, "**** 5454"), R.string.menu_excluir);
        // Three rows confirm the deleted card is gone. The remaining card being marked shows that
        // primary moved to it.
        Flow.until(() -> rows(payment).getChildCount() == 3);
        assertTrue(marked(row(payment, "**** 4242")));
    }

    @Test
    public void aCardIsAddedAndTheListReloads() {
        PaymentActivity payment = openPayments();
        payment.findViewById(R.id.pay_button).performClick();
        Intent asked = Flow.nextStarted();
        AddCardActivity form = Flow.open(asked);
        EditText number = form.findViewById(R.id.add_card_number);
        EditText holder = form.findViewById(R.id.add_card_holder);
        EditText expiry = form.findViewById(R.id.add_card_expiry);
        EditText cvv = form.findViewById(R.id.add_card_cvv);
        View save = form.findViewById(R.id.add_card_button);

        // Only the number is filled in. Saving must flag the other three fields and leave the
        // number without an error.
        number.setText("5555 5555 5555 4444");
        tap(save);
        assertNull(number.getError());
        assertNotNull(holder.getError());
        assertNotNull(expiry.getError());
        assertNotNull(cvv.getError());

        holder.setText("Ana Souza");
        // An expiry in the past passes the field checks but is rejected with a toast, and the form
        // stays open.
        expiry.setText("01/20");
        cvv.setText("123");
        tap(save);
        // The save button is enabled again once the attempt has ended, so waiting for it ensures
        // the toast is already shown.
        Flow.until(save::isEnabled);
        assertEquals("Validade inválida ou vencida.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // A future expiry lets the card be created, and the form then finishes with
        // RESULT_CARD_CREATED.
        expiry.setText("10/35");
        tap(save);
        Flow.until(form::isFinishing);
        assertEquals(AddCardActivity.RESULT_CARD_CREATED, shadowOf(form).getResultCode());

        // Robolectric does not pass the form's result back on its own. The result is handed to the
        // payment screen together with the original request intent, and that triggers the reload
        // to five rows.
        shadowOf(payment).receiveResult(asked, shadowOf(form).getResultCode(), null);
        Flow.until(() -> rows(payment).getChildCount() == 5);
        // The added card is not made primary.
        assertFalse(marked(row(payment, "**** 4444")));
    }

    @Test
    public void aCardAddedToTheAdapterIsAnnouncedAsOneNewRow() {
        PaymentActivity payment = openPayments();
        PaymentAdapter adapter = (PaymentAdapter) rows(payment).getAdapter();
        // Counts the items announced through onItemRangeInserted. The one-element array lets the
        // anonymous observer add to the count.
        int[] announced = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                announced[0] += itemCount;
            }
        });
        adapter.add(new Card("cAnaNew03", "Ana Souza", "**** 4444", "visa", false));
        // The count is read straight after add(), so the insert must be announced synchronously,
        // as exactly one inserted item and not as a full data change.
        assertEquals(1, announced[0]);
        // The new card takes position 4, after the four existing rows, and is laid out unmarked.
        assertFalse(marked(Flow.row(rows(payment), 4)));
        assertEquals(5, rows(payment).getChildCount());
    }
}
