/*
 * Robolectric tests of the coupon screens, run against the test backend of the Backend rule. They
 * cover checking a coupon on the map's fare panel, listing invites, changing and sharing the
 * indication code, and a coupon fragment torn down before its list arrives. planRide logs in,
 * fakes a GPS fix and picks a destination until the fare panel is enabled. tryCoupon and
 * changeCode open the app's text dialog and answer it through answerDialog, which finds the field
 * with editIn. Every step waits with Flow.until on a visible UI state, never on a fixed delay.
 */
package com.br.galrorex.mobdrivecliente.coupon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 3: the invites list, the indication code and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    /**
     * JUnit applies this rule around every test, and the expected accounts, coupons, invites and
     * codes all come from that backend's data.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Depth-first search for the first EditText in a view tree: the view itself if it is one,
     * otherwise each child in order. Gives null when there is none, so answerDialog would then
     * fail on a dialog without a text field.
     */
    private static EditText editIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the dialog just opened and confirms; then waits until the view is enabled again. */
    private static void answerDialog(String typed, View busy) {
        // Takes the last dialog Robolectric saw shown, so the tap that opens it must come right
        // before this call.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editIn(dialog.getWindow().getDecorView()).setText(typed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands the tap on through a message: let it send the request first.
        ShadowLooper.idleMainLooper();
        // The caller's view stays disabled while the request is in flight, so once it is enabled
        // again the answer has been handled. The asserts that follow then see the final text and
        // any toast.
        Flow.until(busy::isEnabled);
    }

    /** Taps the code, types the new one in the dialog and confirms. */
    private static void changeCode(TextView code, String typed) {
        // Tapping the code text is what opens the dialog, and the same TextView is the busy view
        // whose re-enabling ends the wait.
        code.performClick();
        answerDialog(typed, code);
    }

    /** Starts the app as this passenger at Av. Paulista and plans a ride to Ibirapuera, up to the fares. */
    private static Activity planRide(String email) {
        // A fresh process has no route planned before; these statics outlive a test's app here.
        TipoUberClienteApplication.currentOrigin = null;
        // The origin, destination, directions and address statics are all cleared, so a second
        // planRide in one test starts with no route.
        TipoUberClienteApplication.currentDestiny = null;
        TipoUberClienteApplication.directions = null;
        TipoUberClienteApplication.addressesLocation = null;
        // Logs in with the shared test password and returns whatever screen login reached.
        Activity main = Flow.startLoggedIn(email, "senha123");
        // One-element holder so the async callback can hand the map back to this method.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // A fixed fix stamped with the current time; the wait below needs the camera centred on
        // exactly these coordinates.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.5660);
        here.setLongitude(-46.6500);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Requires both a ready map and a camera moved to the fix, so the origin is known before
        // the destination is searched.
        Flow.until(() -> map[0] != null && map[0].getCameraPosition().target.latitude == here.getLatitude());
        main.findViewById(R.id.search_destiny).performClick();
        // The search screen is started for a result, and its request intent is kept so the result
        // can be handed back to main later.
        Intent request = Flow.nextStarted();
        Activity search = Flow.open(request);
        ((TextView) search.findViewById(R.id.search_destiny)).setText("Ibirapuera");
        RecyclerView found = search.findViewById(R.id.search_recycle);
        // Waits for at least one suggestion for the typed text; the first row is then picked.
        Flow.until(() -> found.getChildCount() > 0);
        found.getChildAt(0).performClick();
        // Picking a suggestion makes the search screen finish with its result.
        Flow.until(search::isFinishing);
        // Robolectric does not route the result by itself, so the search screen's result code and
        // intent are delivered to main as its activity result.
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The panel stays disabled until the fares arrive; a user taps it only then.
        Flow.until(() -> main.findViewById(R.id.layout_map_call_driver_coupon).isShown()
                && main.findViewById(R.id.map_call_driver_button).isEnabled());
        return main;
    }

    /** Taps "add coupon" on the map, types the code and confirms; answers the coupon line. */
    private static String tryCoupon(Activity main, String typed) {
        // The coupon layout is both the tap target and the busy view answerDialog waits on.
        View add = main.findViewById(R.id.layout_map_call_driver_coupon);
        // Moves the main looper's clock a second ahead before each tap, so two calls in one test
        // are not close together in time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        add.performClick();
        answerDialog(typed, add);
        // Unchanged when the coupon is refused, and showing the code when it is accepted.
        return ((TextView) main.findViewById(R.id.map_call_driver_coupon)).getText().toString();
    }

    @Test
    public void aCouponIsCheckedOnTheMap() {
        Activity ana = planRide("ana@example.com");
        // The line's text with no coupon, whatever the resources make it, is the baseline for the
        // refused case.
        String none = ((TextView) ana.findViewById(R.id.map_call_driver_coupon)).getText().toString();
        // An unknown code leaves the line as it was and shows the refusal toast.
        assertEquals(none, tryCoupon(ana, "NAOEXISTE"));
        assertEquals("Cupom inválido.", ShadowToast.getTextOfLatestToast());
        // Typed in lower case, the accepted code appears upper-cased on the line.
        assertTrue(tryCoupon(ana, "desconto10").contains("DESCONTO10"));
        // Accepting a coupon reveals the button that cancels it.
        assertTrue(ana.findViewById(R.id.cancel_coupon).isShown());

        // A second passenger in the same test; planRide clears the route statics again first. This
        // one has already used the coupon, so it is refused with its own message and no cancel
        // button appears.
        Activity bruno = planRide("bruno@example.com");
        tryCoupon(bruno, "DESCONTO10");
        assertEquals("Você já usou este cupom.", ShadowToast.getTextOfLatestToast());
        assertFalse(bruno.findViewById(R.id.cancel_coupon).isShown());
    }

    @Test
    public void invitesAreListedTheCodeChangesAndIsShared() {
        Activity main = Flow.startLoggedIn("ana@example.com", "senha123");
        main.findViewById(R.id.nav_coupon).performClick();
        CouponActivity coupons = Flow.open(Flow.nextStarted());
        RecyclerView list = coupons.findViewById(R.id.discounts_list);
        // Exactly one invite row for this passenger.
        Flow.until(() -> list.getChildCount() == 1);
        assertEquals("Bruno Lima", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_item_name)).getText().toString());
        // The total is the count of confirmed invites followed by the string resource.
        assertEquals("1 " + coupons.getString(R.string.confirmadooo),
                ((TextView) coupons.findViewById(R.id.discount_total)).getText().toString());
        TextView code = coupons.findViewById(R.id.discount_code);
        assertEquals("ANA123", code.getText().toString());

        // A code held by another passenger is refused, and the shown code stays as it was.
        changeCode(code, "BRUNO456");
        assertEquals("Este código já está em uso.", ShadowToast.getTextOfLatestToast());
        assertEquals("ANA123", code.getText().toString());

        // A free code is accepted and shown upper-cased.
        changeCode(code, "ana2024");
        assertEquals("ANA2024", code.getText().toString());

        // The share button is disabled while the invite text loads, so once it is enabled again
        // the chooser has been started.
        coupons.findViewById(R.id.discount_button).performClick();
        Flow.until(() -> coupons.findViewById(R.id.discount_button).isEnabled());
        Intent chooser = Flow.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent rides inside the chooser as EXTRA_INTENT, and its text carries the new
        // code.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ANA2024"));
    }

    @Test
    public void theCouponFragmentLeftBeforeItsListArrivesStaysQuiet() throws InterruptedException {
        // Logs in without opening any screen; the fragment's list request needs that session.
        Flow.logIn("ana@example.com", "senha123");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        CouponFragment coupons = new CouponFragment();
        // commitNow creates the fragment's view at once, which starts its list request.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, coupons).commitNow();
        // The host goes through pause, stop and destroy before the list answers, so the answer
        // finds no view.
        screen.pause().stop().destroy();
        // The list's answer arrives after the screen is gone.
        for (int i = 0; i < 60; i++) {
            // Each round runs what reached the main thread, then sleeps 50 ms. Sixty rounds give
            // the real network answer about three seconds to arrive and its callback to run.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Passes only if the late callback threw nothing on the main looper and did not bring the
        // view back.
        assertNull(coupons.getView());
    }
}
