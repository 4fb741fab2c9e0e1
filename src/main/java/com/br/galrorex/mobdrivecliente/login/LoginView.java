/*
 * Callbacks driven by the login presenter; hideProgress always comes just before successLogin or
 * errorLogin.
 */
package com.br.galrorex.mobdrivecliente.login;

/**
 * Screen side of the login flow.
 */
public interface LoginView {

    void showProgress();

    void hideProgress();

    /**
     * Called once the user has been stored and the Parse session adopted.
     */
    void successLogin();

    void errorLogin(String message);
}
