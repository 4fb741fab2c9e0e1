/*
 * Drives the passenger app under Robolectric, against the server that the Backend rule provides,
 * to check the network screens opened from the main drawer. Each test logs in through Flow, taps a
 * drawer entry, opens the screen that was started and waits for the server's answer. It then reads
 * the shown text with texts(), which flattens a view tree into one string of its TextView texts.
 * The paging test first signs up invited passengers through the server's sign-up function over
 * plain HTTP, so the list holds more rows than one page.
 */
package com.br.galrorex.mobdrivecliente.networks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.lets_network.LetsNetwork;
import com.br.galrorex.mobdrivecliente.lets_network.SharedWinActivity;
import com.br.galrorex.mobdrivecliente.utils.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The passenger's networks and the Lets network (invited passengers, earnings, shared win). */
@RunWith(RobolectricTestRunner.class)
public class NetworksTest {
    @Rule
    public Backend backend = new Backend();

    /** Opens a drawer entry of the main screen and returns the screen it starts. */
    static Activity openFromDrawer(String email, int entry) {
        Activity main = Flow.startLoggedIn(email, "senha123");
        main.findViewById(entry).performClick();
        // The click only asks for a screen to start. The started intent is taken and opened, so
        // the caller gets the screen itself.
        return Flow.open(Flow.nextStarted());
    }

    /** Every text shown in the view's rows, one string. */
    static String texts(View view) {
        // A TextView yields its text followed by a "|" separator. Because this check comes first,
        // buttons and other TextView subclasses are read as text and never walked into.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        // A group joins its children's texts depth-first, in child order, so a row holding texts A
        // and B gives "A|B|". Any other view adds nothing.
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theUsersNetworksAreListed() {
        Activity networks = openFromDrawer("ana@example.com", R.id.nav_network);
        assertTrue(networks instanceof NetworksActivity);
        RecyclerView list = networks.findViewById(R.id.networks_recycler);
        // Rows become children only once they are laid out, and the list is shown only after the
        // answer arrives. Waiting for it keeps the count and text checks from reading an empty
        // list.
        Flow.until(list::isShown);
        assertFalse(networks.findViewById(R.id.networks_empty_view).isShown());
        assertEquals(2, list.getAdapter().getItemCount());
        // The expected count label comes from the app's own plural resource for two, with 2 as its
        // format argument, so the check follows the resource and the locale.
        String two = networks.getResources().getQuantityString(R.plurals.screens_a_networks_passengers, 2, 2);
        String rows = texts(list);
        // Each network name must be followed directly by its count label, which holds because
        // texts() emits a row's texts in child order. The joined row text is the failure message.
        assertTrue(rows, rows.contains("Rede Paulista|" + two + "|") && rows.contains("Amigos do One|" + two + "|"));
    }

    @Test
    public void theLetsNetworkShowsInvitedPassengersAndEarningsAndOpensTheSharedWin() {
        Activity lets = openFromDrawer("ana@example.com", R.id.nav_lets_network);
        assertTrue(lets instanceof LetsNetwork);
        Flow.until(lets.findViewById(R.id.lets_recycler_layout)::isShown);
        assertFalse(lets.findViewById(R.id.empty_layout).isShown());
        // The amount is formatted in the default locale, so its grouping and decimal separators
        // are the ones that locale gives for ten.
        String ten = new DecimalFormat("###,##0.00").format(10);
        // Only the end of the total label's text is checked. Any caption text before the amount
        // may change freely.
        assertTrue(texts(lets.findViewById(R.id.lets_total_win_textview)).endsWith(ten + "|"));
        String rows = texts(lets.findViewById(R.id.lets_recycler));
        assertTrue(rows, rows.contains("Bruno Lima|") && rows.contains(ten + "|"));

        // The driver option starts the in-app WebView screen and passes the invite link, which
        // carries the passenger's invite code, in the "url" extra.
        lets.findViewById(R.id.lets_driver_option).performClick();
        Intent web = Flow.nextStarted();
        assertEquals(WebView.class.getName(), web.getComponent().getClassName());
        assertEquals("https://one.example/convite/ANA123", web.getStringExtra("url"));

        // The earnings image opens the shared-win screen, which is recognised by its title string
        // appearing anywhere in the window.
        lets.findViewById(R.id.has_ganho_img).performClick();
        Activity sharedWin = Flow.open(Flow.nextStarted());
        assertTrue(sharedWin instanceof SharedWinActivity);
        assertTrue(texts(sharedWin.getWindow().getDecorView()).contains(sharedWin.getString(R.string.shared_win_titulo)));
    }

    /** Without invited passengers the empty view stays, and the driver option still opens the network link. */
    @Test
    public void aLetsNetworkWithoutInvitedPassengersShowsTheEmptyView() {
        Activity lets = openFromDrawer("bruno@example.com", R.id.nav_lets_network);
        // The answer has come when the progress dialog is gone.
        Flow.until(((AppCompatActivity) lets).getSupportFragmentManager().getFragments()::isEmpty);
        lets.findViewById(R.id.lets_driver_option).performClick();
        Intent web = Flow.nextStarted();
        // Only the link's prefix is checked, so the test does not depend on this passenger's
        // invite code.
        assertTrue(web.getStringExtra("url").startsWith("https://one.example/convite/"));
        assertTrue(lets.findViewById(R.id.empty_layout).isShown());
        assertFalse(lets.findViewById(R.id.lets_recycler_layout).isShown());
    }

    /** Scrolling to the end loads the next page, and the rows already shown stay. */
    @Test
    public void theNextPageIsAddedBelowTheFirst() throws IOException {
        // Ten passengers sign up with the code. Together with the one passenger already invited,
        // that makes eleven invited passengers.
        for (int i = 0; i < 10; i++) {
            signUpInvitedBy("ANA123", i);
        }
        Activity lets = openFromDrawer("ana@example.com", R.id.nav_lets_network);
        RecyclerView list = lets.findViewById(R.id.lets_recycler);
        Flow.until(list::isShown);
        // The first page holds ten rows, so the eleventh is left for the next page.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end reaches the last row, and reaching it is what starts the next
        // page's load.
        list.scrollBy(0, 100000);
        Flow.until(() -> list.getAdapter().getItemCount() > 10);
        // A count of eleven, not one, shows that the second page was appended and the first page
        // was kept.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        // The passenger who was invited earlier comes last. A second scroll lays that row out,
        // because texts() sees only the rows that are currently laid out.
        Flow.until(() -> texts(list).contains("Bruno Lima|"));
    }

    /** Another passenger signs up with the invite code (from his own app). */
    private static void signUpInvitedBy(String code, int n) throws IOException {
        // Each n gets a distinct nine-digit base, 123456000 plus 7n. The loop then appends two
        // check digits, making eleven digits.
        StringBuilder cpf = new StringBuilder(String.format("%09d", 123456000 + n * 7));
        // With len 9 the loop sums the base; with len 10 it sums the base plus the first check
        // digit. Weights fall from len + 1 down to 2, and each digit is sum * 10 % 11 % 10, so a
        // remainder of 10 becomes 0. For n = 0 the first sum is 140, and 1400 % 11 % 10 gives 3.
        for (int len = 9; len <= 10; len++) {
            int sum = 0;
            for (int i = 0; i < len; i++) {
                sum += (cpf.charAt(i) - '0') * (len + 1 - i);
            }
            cpf.append(sum * 10 % 11 % 10);
        }
        // The JSON is built by hand. Name, e-mail and phone also vary with n so every sign-up is
        // distinct, and "code" links the new passenger to the inviter.
        String body = "{\"_ApplicationId\":\"" + BackendServer.APP_ID + "\",\"name\":\"Convidado " + n
                + "\",\"email\":\"convidado" + n + "@example.com\",\"password\":\"senha123\",\"phone\":\"1199000"
                + (1000 + n) + "\",\"cpf\":\"" + cpf + "\",\"code\":\"" + code + "\"}";
        Request request = new Request.Builder().url(BackendServer.baseUrl() + "functions/signUpPassenger")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // The call runs synchronously and try-with-resources closes the response. For any status
        // other than 200, the server's body becomes the failure message.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(response.body().string(), 200, response.code());
        }
    }
}
