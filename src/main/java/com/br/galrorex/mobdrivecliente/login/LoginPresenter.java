/*
 * Single entry point the login screen calls to start a login.
 */
package com.br.galrorex.mobdrivecliente.login;

public interface LoginPresenter {

    /**
     * Expects credentials already checked by the screen.
     */
    void login(String email, String password);
}
