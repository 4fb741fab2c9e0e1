/*
 * Robolectric tests of MainActivity after login: the drawer, the women-only filter, invite
 * sharing, log out and updates pushed through the Firebase realtime tree. They also cover the
 * fallback fetch when realtime is offline, the offline bar, back with the no-service notice, the
 * enrollment dialog and the screen's language. start logs in and keeps the MainActivity in a field
 * that the helpers read. leave drops the event registration and socket a destroyed screen would,
 * so a second start in one test is the only observer. serverUser and api use the app's own
 * Retrofit service, and serverWrites writes the realtime tree the way the backend does.
 */
package com.br.galrorex.mobdrivecliente.main;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.PassUserUpdate;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.coupon.CouponActivity;
import com.br.galrorex.mobdrivecliente.help.HelpActivity;
import com.br.galrorex.mobdrivecliente.history.HistoryActivity;
import com.br.galrorex.mobdrivecliente.home.HomeActivity;
import com.br.galrorex.mobdrivecliente.lets_network.LetsNetwork;
import com.br.galrorex.mobdrivecliente.map.MapFragment;
import com.br.galrorex.mobdrivecliente.map.MapInteractorImp;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Fare;
import com.br.galrorex.mobdrivecliente.model.entity.travel.LocationModel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.UpdateUserCredentials;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.model.entity.user.UserProfileResult;
import com.br.galrorex.mobdrivecliente.model.remote.ApiInterface;
import com.br.galrorex.mobdrivecliente.networks.NetworksActivity;
import com.br.galrorex.mobdrivecliente.payment.PaymentActivity;
import com.br.galrorex.mobdrivecliente.profile.ProfileActivity;
import com.br.galrorex.mobdrivecliente.signup.SignUpActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the main screen's drawer, women-only filter, invite sharing, log out and live user updates. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by start and read by drawer and leave; each start replaces it.
     */
    private MainActivity main;

    /** The screen goes away as on a device (what its onStop and onDestroy do), so nothing outlives it. */
    private void leave() {
        // Unregisters only while still registered, so leave also works after the app has already
        // unregistered the screen.
        if (EventBus.getDefault().isRegistered(main)) {
            EventBus.getDefault().unregister(main);
        }
        // Closes the socket MobUtils keeps, so it does not outlast the screen.
        MobUtils.closeSocketConnection();
    }

    private MainActivity start(String email) {
        Activity reached = Flow.startLoggedIn(email, "senha123");
        // Fails the test if login ended on another screen, such as the sign-up form.
        assertTrue(reached instanceof MainActivity);
        main = (MainActivity) reached;
        return main;
    }

    /** A view of the drawer (the map has views with the same ids). */
    private <T extends View> T drawer(int id) {
        // Searching from nav_view first keeps findViewById from returning the map's view with the
        // same id.
        return main.findViewById(R.id.nav_view).findViewById(id);
    }

    /** The user as the server has it now, read with the session of the logged user. */
    private static User serverUser(String sessionToken) throws Exception {
        // Calls getUserById synchronously with the app id and the given token. An unsuccessful
        // answer, as for an ended session, gives null.
        Response<UserProfileResult> r = api().getUserById(new DefaultBody(MobUtils.getAppId(), sessionToken)).execute();
        return r.isSuccessful() ? r.body().getResult() : null;
    }

    /** Runs the drawer's slide frame by frame (Robolectric draws no frames by itself). */
    private static void slide(DrawerLayout drawerLayout) {
        // Sixty 16 ms frames, about one second of clock time; each computeScroll moves the
        // drawer's scroller on by one frame.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerShowsTheUserAndEachEntryOpensItsScreen() {
        start("ana@example.com");
        assertEquals("Ana Souza", ((TextView) drawer(R.id.header_name_user)).getText().toString());
        assertEquals(4.9f, ((RatingBar) drawer(R.id.header_rate_user)).getRating(), 0.01f);
        CircleImageView photo = drawer(R.id.header_img_user);
        // The placeholder's width is the baseline, and the wait ends once a loaded photo of a
        // different width has replaced it.
        int placeholderWidth = main.getDrawable(R.drawable.blankprofilepic).getIntrinsicWidth();
        Flow.until(() -> photo.getDrawable().getIntrinsicWidth() != placeholderWidth);

        // Parallel arrays: entry i must start screen i.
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
        // The toolbar icon opens the drawer, and the map entry closes it again.
        main.findViewById(R.id.nav_icon).performClick();
        slide(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        drawer(R.id.nav_map).performClick();
        slide(drawerLayout);
        // isDrawerVisible, not isDrawerOpen, so a drawer still partly on screen fails.
        assertFalse(drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void womenOnlyFilterIsSavedOnTheServerAndComesBack() throws Exception {
        start("ana@example.com");
        // Read before toggling, so the server is queried with this session.
        String token = MobUtils.getSessionToken();
        SwitchCompat womanSwitch = drawer(R.id.woman_switch);
        // The entry is GONE for a male passenger, so its becoming visible means the profile
        // arrived and the switch shows the server's state.
        Flow.until(() -> drawer(R.id.nav_woman).getVisibility() == View.VISIBLE);
        assertFalse(womanSwitch.isChecked());

        womanSwitch.performClick();
        // Waits for the local user to change, then checks that the server stored the change too.
        Flow.until(() -> MobUtils.getCurrentUser().getWomenOnly());
        assertTrue(serverUser(token).getWomenOnly());

        // A new start reads the profile from the server: the switch comes back on.
        leave();
        // Starts again; main now holds the new activity.
        start("ana@example.com");
        Flow.until(() -> ((SwitchCompat) drawer(R.id.woman_switch)).isChecked());
        drawer(R.id.woman_switch).performClick();
        Flow.until(() -> !MobUtils.getCurrentUser().getWomenOnly());
        // A new session token, taken after the second login.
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
        // The invite text comes from the server, so the intent starts only after that answer;
        // peeking leaves it for Flow.nextStarted.
        Flow.until(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent share = Flow.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The whole text is the server's, including this passenger's code.
        assertEquals("Use meu código ANA123 no One e ganhe R$ 10,00 de desconto na sua primeira viagem! Baixe o app e cadastre-se.",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logOutAsksThenEndsTheSessionAndReturnsHome() throws Exception {
        start("ana@example.com");
        String token = MobUtils.getSessionToken();
        drawer(R.id.nav_exit).performClick();
        // The log-out entry opens a confirmation dialog first.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.deseja_realmente_sair),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Negative button: the dialog closes and the Parse session stays.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the dismiss the click posts before checking isShowing.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(ParseUser.getCurrentUser() != null);

        drawer(R.id.nav_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, waits for Parse to clear its user, then expects the home screen and no
        // app user.
        Flow.until(() -> ParseUser.getCurrentUser() == null);
        assertEquals(HomeActivity.class.getName(), Flow.nextStarted().getComponent().getClassName());
        assertNull(MobUtils.getCurrentUser());
        // The message prints only if the server still answers for the old token.
        assertNull("the session still works on the server", serverUser(token));

        // Nothing observes the user any more: a later change on the server stores nothing.
        serverWrites("user/pAna000001/name", "Ana Paula Souza");
        // Runs the main looper for 1.5 s of real time, so a listener still attached would get the
        // change and store a user.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertNull(MobUtils.getCurrentUser());
    }

    @Test
    public void serverChangesToTheUserFollowOnTheScreen() throws Exception {
        start("ana@example.com");
        String token = MobUtils.getSessionToken();
        // The passenger changes the profile and the filter on another device.
        assertTrue(api().updateUser(new UpdateUserCredentials(MobUtils.getAppId(), token, null, null, null, null, null,
                "Ana Paula Souza", false)).execute().isSuccessful());
        // Turns the filter on for this session's user. Together with the profile change, both must
        // reach the screen only through realtime snapshots.
        assertTrue(api().onWomenOnlyFilter(new DefaultBody(MobUtils.getAppId(), token)).execute().isSuccessful());
        TextView name = drawer(R.id.header_name_user);
        Flow.until(() -> name.getText().toString().equals("Ana Paula Souza")
                && ((SwitchCompat) drawer(R.id.woman_switch)).isChecked());

        // The backend marks the profile incomplete: the sign-up form opens to complete it.
        serverWrites("user/pAna000001/missingFields", true);
        // Setting missingFields in the tree makes main finish and start the sign-up form with the
        // flag and the current name as extras.
        Flow.until(main::isFinishing);
        Intent signUp = Flow.nextStarted();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertTrue(signUp.getBooleanExtra("missingFields", false));
        assertEquals("Ana Paula Souza", signUp.getStringExtra("name"));
    }

    @Test
    public void withoutRealtimeTheUserAndItsTravelAreFetchedAfterTheWait() {
        // With this Firebase instance offline, no snapshot reaches the app; the finally brings it
        // back online for later tests.
        realtime().goOffline();
        try {
            start("ana@example.com");
            // The passenger asks for a ride (the map's own request): the user now has a travel.
            String[] travelId = new String[1];
            // The map's own interactor sends the request; the listener records the new travel id
            // and fails the test on any error.
            new MapInteractorImp().requestTravel(place("plMasp0001"), place("plIbira002"), 600, 3000,
                    new Fare("catCommon1", "Comum", 20, "common", null), new Card("money", "Dinheiro", null, null, false),
                    20, 0, new LocationModel(-23.5614, -46.6559), null, 0, null, new NetworkResponseListener() {
                        @Override
                        public void onResponseReceived(Object response, String functionName, int page) {
                            travelId[0] = ((TravelResult) response).getResult().getTravelId();
                        }

                        @Override
                        public void onError(int code, String message) {
                            throw new AssertionError(message);
                        }
                    });
            // The travel exists on the server, but the app has not heard of it, since realtime is
            // offline.
            Flow.until(() -> travelId[0] != null);
            assertNull(MobUtils.getCurrentTravel());

            // No snapshot within ConnectionInterface.MAX_TIME (6 s): the fallback asks getMe, then getTravel.
            ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
            // The 7 s advance is one second past the 6 s limit. The fallback's getMe and getTravel
            // answers must then give the user and the current travel the requested id.
            Flow.until(() -> MobUtils.getCurrentTravel() != null);
            assertEquals(travelId[0], MobUtils.getCurrentUser().getTravelId());
            assertEquals(travelId[0], MobUtils.getCurrentTravel().getTravelId());
        } finally {
            realtime().goOnline();
        }
    }

    @Test
    public void connectionDropShowsTheBarAndItsReturnObservesTheUserAgain() {
        start("ana@example.com");
        Flow.until(() -> drawer(R.id.nav_woman).getVisibility() == View.VISIBLE); // the first snapshot was handled
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored after the drop.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Counts PassUserUpdate events posted after this point, so only snapshots that come after
        // reconnecting are counted.
        UserUpdates updates = new UserUpdates();
        EventBus.getDefault().register(updates);
        try {
            // A null active network plus the connectivity broadcast makes the app see the drop;
            // idling runs its receiver.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            assertTrue(showsText(main.getWindow().getDecorView(), "Sem conexão com a internet"));

            // Restoring the network and broadcasting again should hide the bar.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            assertFalse(showsText(main.getWindow().getDecorView(), "Sem conexão com a internet"));
            // The database was reset: the user is observed anew and its snapshot comes again.
            Flow.until(() -> updates.count > 0);
        } finally {
            // Unregistered in finally, so the counter never outlives this test.
            EventBus.getDefault().unregister(updates);
        }
    }

    @Test
    public void backFirstHidesTheNoServiceNoticeThenLeaves() {
        start("ana@example.com");
        // The MapFragment is the primary navigation fragment of the fragment in main_layout.
        MapFragment map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_layout)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The first fix is in Rio de Janeiro, outside the served area.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-22.9068);
        fix.setLongitude(-43.1729);
        fix.setTime(System.currentTimeMillis());
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Becomes true once the fragment has judged the fix to be outside the served area.
        Flow.until(() -> map.isNoAddressShowing);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_dialog_info).getVisibility());

        // The first back only hides the notice and keeps the activity; the second finishes it.
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.layout_dialog_info).getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void enrollmentDialogStaysUntilTheServerTakesTheEnrollment() throws Exception {
        start("ana@example.com");
        String token = MobUtils.getSessionToken();
        // Opens the dialog directly instead of waiting for the app to ask for it.
        main.showEnrollmentDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = Flow.editText(dialog.getWindow().getDecorView());

        // With an empty field the dialog stays open, unlike a plain AlertDialog button, and the
        // field shows its error.
        Flow.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(dialog.isShowing());
        assertEquals("Campo obrigatório", field.getError().toString());

        field.setText("MAT-2024");
        Flow.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Flow.until(() -> !dialog.isShowing());
        // The dialog closes only after the server took the enrollment, which serverUser reads
        // back.
        assertEquals("MAT-2024", serverUser(token).getEnrollment());
    }

    @Test
    @Config(qualifiers = "fr")
    public void screensShowInPortugueseUnlessTheLocaleIsEnglish() {
        start("ana@example.com");
        // With the device in French, the app's configuration is switched to Portuguese, and the
        // strings follow.
        assertEquals("pt", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Minhas viagens", ((TextView) drawer(R.id.nav_history_text)).getText().toString());
        assertEquals("Aguardando…", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "en")
    public void screensShowInEnglishUnderAnEnglishLocale() {
        start("ana@example.com");
        // Under English the app keeps the locale and uses the English strings.
        assertEquals("My rides", ((TextView) drawer(R.id.nav_history_text)).getText().toString());
        assertEquals("Waiting…", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /**
     * Registered only by the connection test. on runs on the main thread, which the test's waits
     * run, so each posted update adds one to count.
     */
    public static class UserUpdates {
        int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(PassUserUpdate update) {
            count++;
        }
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; partial matches
     * don't count.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the place id is set on the address.
     */
    private static Address place(String placeId) {
        Address address = new Address();
        address.setPlaceId(placeId);
        return address;
    }

    private static ApiInterface api() {
        // The app's own Retrofit service, so the test's calls reach the same backend the screens
        // use.
        return TipoUberClienteApplication.getApiService();
    }

    private static FirebaseDatabase realtime() {
        // The Firebase instance for the database URL in the resources; goOffline and writes act on
        // it.
        return FirebaseDatabase.getInstance(RuntimeEnvironment.getApplication().getString(R.string.firebase_database_url));
    }

    /** The backend writes its realtime tree. */
    private static void serverWrites(String path, Object value) {
        // Writes the value at the path and waits until the write task completes before the caller
        // checks the screen.
        Task<Void> write = realtime().getReference().child(path).setValue(value);
        Flow.until(write::isComplete);
    }
}
