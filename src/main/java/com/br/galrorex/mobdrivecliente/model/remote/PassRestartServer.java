/*
 * Immutable one-flag message: the constructor fixes restart, and isRestart only reads it back, so
 * a receiver can inspect the flag but never change it.
 */
package com.br.galrorex.mobdrivecliente.model.remote;

/**
 * Sticky event posted by ErrorHandler when the server answers 502; MainActivity then reloads
 * the screen from the cached user when restart is true.
 */
public class PassRestartServer {

    private final boolean restart;

    public PassRestartServer(boolean restart) {
        this.restart = restart;
    }

    public boolean isRestart() {
        return restart;
    }
}
