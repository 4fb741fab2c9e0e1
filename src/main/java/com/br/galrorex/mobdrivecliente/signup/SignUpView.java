/*
 * Progress toggles, an error message, and separate success callbacks for a new account and for
 * completed missing fields.
 */
package com.br.galrorex.mobdrivecliente.signup;

/**
 * Screen side of the sign-up and missing-fields flows.
 */
public interface SignUpView {

    void error(String message);

    /**
     * The account exists and its user is stored.
     */
    void successSignUp();

    /**
     * The missing fields were saved on the server.
     */
    void successUpdateUser();

    void showProgress();

    void hideProgress();
}
