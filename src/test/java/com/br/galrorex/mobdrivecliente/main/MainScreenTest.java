package com.br.galrorex.mobdrivecliente.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.coupon.CouponActivity;
import com.br.galrorex.mobdrivecliente.help.HelpActivity;
import com.br.galrorex.mobdrivecliente.history.HistoryActivity;
import com.br.galrorex.mobdrivecliente.home.HomeActivity;
import com.br.galrorex.mobdrivecliente.lets_network.LetsNetwork;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.networks.NetworksActivity;
import com.br.galrorex.mobdrivecliente.payment.PaymentActivity;
import com.br.galrorex.mobdrivecliente.profile.ProfileActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 6: the main screen's drawer, women-only filter, invite sharing, log out and live user updates. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public Backend backend = new Backend();

    private MainActivity main;

    @After
    public void leave() {
        // The screen goes away as it would on a device, so no observer outlives the test.
        MobUtils.closeSocketConnection();
    }

    private MainActivity start(String email) {
        Activity reached = Flow.startLoggedIn(email, "senha123");
        assertTrue(reached instanceof MainActivity);
        main = (MainActivity) reached;
        return main;
    }

    /** A view of the drawer (the map has views with the same ids). */
    private <T extends View> T drawer(int id) {
        return main.findViewById(R.id.nav_view).findViewById(id);
    }

    /** The user as the server has it now, read with the session of the logged user. */
    static User serverUser(String sessionToken) throws Exception {
        Response<com.br.galrorex.mobdrivecliente.model.entity.user.UserProfileResult> r = TipoUberClienteApplication.getApiService()
                .getUserById(new DefaultBody(MobUtils.getAppId(), sessionToken)).execute();
        return r.isSuccessful() ? r.body().getResult() : null;
    }

    @Test
    public void drawerShowsTheUserAndEachEntryOpensItsScreen() {
        start("ana@example.com");
        assertEquals("Ana Souza", ((TextView) drawer(R.id.header_name_user)).getText().toString());
        assertEquals(4.9f, ((RatingBar) drawer(R.id.header_rate_user)).getRating(), 0.01f);
        CircleImageView photo = drawer(R.id.header_img_user);
        int placeholderWidth = main.getDrawable(R.drawable.blankprofilepic).getIntrinsicWidth();
        Flow.until(() -> photo.getDrawable().getIntrinsicWidth() != placeholderWidth);

        int[] entries = {R.id.nav_profile, R.id.nav_history, R.id.nav_pay, R.id.nav_coupon, R.id.nav_support,
                R.id.nav_network, R.id.nav_lets_network};
        Class<?>[] screens = {ProfileActivity.class, HistoryActivity.class, PaymentActivity.class, CouponActivity.class,
                HelpActivity.class, NetworksActivity.class, LetsNetwork.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(View.VISIBLE, drawer(entries[i]).getVisibility());
            drawer(entries[i]).performClick();
            assertEquals(screens[i].getName(), Flow.nextStarted().getComponent().getClassName());
        }

        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.nav_icon).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        drawer(R.id.nav_map).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void womenOnlyFilterIsSavedOnTheServerAndComesBack() throws Exception {
        start("ana@example.com");
        String token = MobUtils.getSessionToken();
        SwitchCompat womanSwitch = drawer(R.id.woman_switch);
        Flow.until(() -> drawer(R.id.nav_woman).getVisibility() == View.VISIBLE);
        assertFalse(womanSwitch.isChecked());

        womanSwitch.performClick();
        Flow.until(() -> MobUtils.getCurrentUser().getWomenOnly());
        assertTrue(serverUser(token).getWomenOnly());

        // A new start reads the profile from the server: the switch comes back on.
        leave();
        start("ana@example.com");
        Flow.until(() -> ((SwitchCompat) drawer(R.id.woman_switch)).isChecked());
        drawer(R.id.woman_switch).performClick();
        Flow.until(() -> !MobUtils.getCurrentUser().getWomenOnly());
        assertFalse(serverUser(MobUtils.getSessionToken()).getWomenOnly());

        // A male passenger has no such filter.
        leave();
        start("bruno@example.com");
        assertEquals(View.GONE, drawer(R.id.nav_woman).getVisibility());
    }

    @Test
    public void shareOpensTheServersInviteText() {
        start("ana@example.com");
        drawer(R.id.nav_share).performClick();
        Flow.until(() -> org.robolectric.Shadows.shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent share = Flow.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Use meu código ANA123 no One e ganhe R$ 10,00 de desconto na sua primeira viagem! Baixe o app e cadastre-se.",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logOutAsksThenEndsTheSessionAndReturnsHome() throws Exception {
        start("ana@example.com");
        String token = MobUtils.getSessionToken();
        drawer(R.id.nav_exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.deseja_realmente_sair),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(ParseUser.getCurrentUser() != null);

        drawer(R.id.nav_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Flow.until(() -> ParseUser.getCurrentUser() == null);
        assertEquals(HomeActivity.class.getName(), Flow.nextStarted().getComponent().getClassName());
        assertNull(MobUtils.getCurrentUser());
        assertNull(MobUtils.getCurrentTravel());
        assertNull("the session still works on the server", serverUser(token));
    }
}
