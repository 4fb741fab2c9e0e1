/*
 * A JUnit rule that starts the local backend at most once per JVM and falls back to an already
 * running server when the port is taken. before() ensures a server, reseeds it only when this JVM
 * owns it, clears process-wide state and logs out of Parse. after() clears that state again so
 * nothing leaks into the next test.
 */
package com.br.galrorex.mobdrivecliente;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.ParseUser;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.net.BindException;

import server.BackendServer;

/**
 * Test rule: runs the backend stand-in on the port that R.string.server_producao names and puts it
 * back to its seed before each test. When one started with the README's command already holds the
 * port, the app talks to that one as it is. Around each test it also clears what a device's fresh
 * process would not have and Robolectric keeps in static state between the tests of a JVM.
 */
public class Backend extends ExternalResource {
    /**
     * Set once the port was found busy. It is static so that later tests in the JVM skip both the
     * start attempt and the reseeding.
     */
    private static boolean external;

    @Override
    protected void before() {
        // A negative port means this JVM has not started a server yet.
        if (BackendServer.port() < 0 && !external) {
            try {
                BackendServer.start(BackendServer.DEFAULT_PORT);
            } catch (IllegalStateException e) {
                // Only a bind failure means another server holds the port; any other start failure
                // propagates and fails the test.
                if (!(e.getCause() instanceof BindException)) {
                    throw e;
                }
                external = true;
            }
        }
        if (!external) {
            BackendServer.reset();
        }
        freshProcess();
        // Parse keeps its current user from an earlier test: each test starts as a fresh install.
        if (ParseUser.getCurrentUser() != null) {
            ParseUser.logOut();
        }
    }

    @Override
    protected void after() {
        freshProcess();
    }

    /** The realtime observers, the event bus (its screens and sticky events) and the ride plan. */
    private static void freshProcess() {
        MobUtils.closeSocketConnection();
        try {
            // Nulling the private singleton makes the next EventBus.getDefault() build a new bus,
            // dropping earlier subscribers and sticky events. A missing field fails the test
            // loudly instead.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // These statics are cleared so that a test never inherits another test's origin, route,
        // addresses or travel and rating flags.
        TipoUberClienteApplication.currentOrigin = null;
        TipoUberClienteApplication.currentDestiny = null;
        TipoUberClienteApplication.directions = null;
        TipoUberClienteApplication.addressesLocation = null;
        TipoUberClienteApplication.onTravel = false;
        TipoUberClienteApplication.isRate = false;
    }
}
