package com.br.galrorex.mobdrivecliente;

import com.parse.ParseUser;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.net.BindException;

import server.BackendServer;

/**
 * Test rule: runs the backend stand-in on the port that R.string.server_producao names and puts it
 * back to its seed before each test. When one started with the README's command already holds the
 * port, the app talks to that one as it is.
 */
public class Backend extends ExternalResource {
    private static boolean external;

    @Override
    protected void before() {
        if (BackendServer.port() < 0 && !external) {
            try {
                BackendServer.start(BackendServer.DEFAULT_PORT);
            } catch (IllegalStateException e) {
                if (!(e.getCause() instanceof BindException)) {
                    throw e;
                }
                external = true;
            }
        }
        if (!external) {
            BackendServer.reset();
        }
        // Parse keeps its current user in static state from an earlier test of this JVM; each
        // test starts as a fresh install, without a session.
        if (ParseUser.getCurrentUser() != null) {
            ParseUser.logOut();
        }
        // EventBus keeps its sticky events the same way (an earlier test's user update would reach this one's screens).
        EventBus.getDefault().removeAllStickyEvents();
    }
}
