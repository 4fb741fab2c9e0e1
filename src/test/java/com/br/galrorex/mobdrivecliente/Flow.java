/*
 * Helpers that drive the app under Robolectric the way a user and Android would. until pumps the
 * single main looper while network replies arrive on other threads, and the other helpers build on
 * it. logIn and startLoggedIn put a session in place before the app starts. tap, nextStarted and
 * open move from one screen to the next, and backTo hands an activity result back. All of them
 * share the main looper and the application's list of started intents, so a test works in screen
 * order: tap a button, take the intent with nextStarted, then open it.
 */
package com.br.galrorex.mobdrivecliente;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.login.LoginInteractor;
import com.br.galrorex.mobdrivecliente.login.LoginInteractorImp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by the job tests: waiting on the app's network work, logging in, following screens. */
public final class Flow {
    /**
     * Only static helpers, so the class is never instantiated.
     */
    private Flow() {
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, not Robolectric's paused clock, because the awaited
        // work runs on real threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Runs the tasks already queued on the main looper, so callbacks posted from network
            // threads are delivered before the condition is checked again.
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep gives the background threads time to progress; an interrupt
                // becomes a test failure instead of being swallowed.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted along with the result, such as a
        // screen start or a toast, has run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the app's own login interactor (stored user and Parse session), as LoginActivity does. */
    public static void logIn(String email, String password) {
        // A one-element array lets the anonymous listener write the outcome; it stays null until a
        // callback arrives, then holds "ok" or the error message.
        final String[] outcome = new String[1];
        new LoginInteractorImp().login(email, password, new LoginInteractor.onFinishedListener() {
            @Override
            public void successLogin() {
                outcome[0] = "ok";
            }

            @Override
            public void error(String message) {
                outcome[0] = message;
            }
        });
        // Waits, up to the deadline, until either callback has fired.
        until(() -> outcome[0] != null);
        if (!"ok".equals(outcome[0])) {
            throw new AssertionError("login failed: " + outcome[0]);
        }
    }

    /** Logs in, then starts the app from Splash (location granted) and returns the screen it routes to. */
    public static Activity startLoggedIn(String email, String password) {
        logIn(email, password);
        // startApp grants location itself, so the session set just before is what decides the
        // route.
        return StartFromSplashTest.startApp();
    }

    /** Taps a view as a user would, after ClickGuard's watch period since any earlier tap. */
    public static void tap(android.view.View view) {
        // Moving the paused clock forward by the watch period first means two taps in a row are
        // spaced as a user's would be, and are not treated as one too-fast repeat.
        ShadowLooper.idleMainLooper(com.br.galrorex.mobdrivecliente.utils.ClickGuard.WATCH_PERIOD_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.performClick();
        // Idling after the click lets its posted work, such as starting a screen or showing a
        // dialog, finish before the caller looks.
        ShadowLooper.idleMainLooper();
    }

    /** The screen the app asked to open last (and takes it off the list). */
    public static Intent nextStarted() {
        // getNextStartedActivity removes the intent from the list, so consecutive calls return
        // consecutive starts; the assertion turns an empty list into a clear failure.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        return next;
    }

    /** A row of a list, laid out as on a screen (a list off screen has no rows yet). */
    public static View row(RecyclerView list, int position) {
        // Exact 1080 by 1920 specs give the list a phone-sized area to lay out in, so view holders
        // are created and bound for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the result of a screen that finished back to the one that opened it with the request, as Android does. */
    public static void backTo(Activity caller, Intent request, Activity finished) {
        // Waits until the finished screen has called finish, so its result code and data are
        // final.
        until(finished::isFinishing);
        // receiveResult matches the request intent the caller used when it started the screen and
        // delivers the result to the caller's onActivityResult.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen an intent names, as Android would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name an explicit component; its class name is loaded as the activity
            // type.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen through its whole start-up lifecycle, through resume, before
            // it is returned.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first text field in a view tree, such as a dialog's. */
    public static EditText editText(View view) {
        // A depth-first search in child order that returns the first match, or null when the tree
        // holds no text field.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The ViewGroup check sits in the loop condition, so a plain view runs no iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
