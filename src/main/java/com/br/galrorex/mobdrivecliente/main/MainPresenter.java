/*
 * Two calls that ask the server to switch the women-only filter.
 */
package com.br.galrorex.mobdrivecliente.main;

public interface MainPresenter {

    /**
     * Turns the women-only driver filter on for the current user.
     */
    void onWomanOnly();

    void offWomanOnly();
}
