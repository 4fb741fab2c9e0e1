package com.br.galrorex.mobdrivecliente;

import org.junit.rules.ExternalResource;

import server.BackendServer;

/**
 * Test rule: runs the backend stand-in on the port that R.string.server_producao names (or uses the
 * one already started with the README's command) and puts it back to its seed before each test.
 */
public class Backend extends ExternalResource {
    @Override
    protected void before() {
        if (BackendServer.port() < 0) {
            BackendServer.start(BackendServer.DEFAULT_PORT);
        }
        BackendServer.reset();
    }
}
