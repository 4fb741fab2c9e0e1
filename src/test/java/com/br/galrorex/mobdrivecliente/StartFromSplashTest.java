/*
 * Boots the app the way the launcher does, and doubles as the starting point for the other job
 * tests. splashUntilPermissionCheck runs Splash past its delay and returns the intent it fires.
 * startApp grants location first, so that intent is the routing target, and then builds that
 * screen. print writes the visible text of the screen that was reached to standard output. The two
 * tests cover the route to Home when there is no session, and a location refusal that must leave a
 * dialog offering to grant the permission.
 */
package com.br.galrorex.mobdrivecliente;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.br.galrorex.mobdrivecliente.home.HomeActivity;
import com.br.galrorex.mobdrivecliente.splash.Splash;
import com.karumi.dexter.DexterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (Application, then the launcher Splash) and prints the screen it
 * reaches; the README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFromSplashTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Fine and coarse location are granted together in startApp and refused together in the denial
     * test; the result array there follows this order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Runs Splash past its delay and returns the screen it opens next. */
    static Intent splashUntilPermissionCheck() {
        // setup runs Splash through resume, so its delayed step gets posted.
        Robolectric.buildActivity(Splash.class).setup();
        // 1000 ms of paused main-looper time runs what Splash posts with a delay; the caller gets
        // null if nothing was started.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Follows the app from its start with location granted and returns the screen it reaches. */
    public static Activity startApp() {
        // Granted before Splash starts, so the permission check passes without Dexter's screen and
        // Splash goes straight on to routing.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Intent next = splashUntilPermissionCheck();
        assertNotNull("Splash opened no screen", next);
        Activity reached = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Idling lets start-up work, such as dialogs or network checks, run before the screen is
        // printed and returned.
        ShadowLooper.idleMainLooper();
        print(reached);
        return reached;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The output is a header line, then one line per visible, non-empty text view, in the form "
     * [TextView] text".
     */
    static void print(Activity activity) {
        StringBuilder out = new StringBuilder("Screen reached: " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void describe(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // as a whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and text fields are TextView subclasses, so their labels and contents are
        // printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void withoutSessionTheAppReachesHome() {
        Activity home = startApp();
        assertTrue(home instanceof HomeActivity);
        // Both Home buttons being shown is what marks the no-session route.
        assertTrue(home.findViewById(R.id.home_login_button).isShown());
        assertTrue(home.findViewById(R.id.home_signup_button).isShown());
    }

    @Test
    public void aPermanentDenialShowsThePermissionDialog() {
        // Nothing is granted in this test, so Splash asks through Dexter's screen.
        Intent asked = splashUntilPermissionCheck();
        assertEquals(DexterActivity.class.getName(), asked.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, asked).setup().get();
        ShadowLooper.idleMainLooper();
        // The request code Dexter used is read back, so the injected result matches its pending
        // request.
        int requestCode = shadowOf(dexter).getLastRequestedPermission().requestCode;
        // Both permissions come back denied, in the same order as LOCATION.
        dexter.onRequestPermissionsResult(requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The positive button must carry the app's grant-permission label.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.conceder_permissao),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
