/*
 * Declares the asynchronous login call; its outcome comes back through the nested listener, either
 * successLogin or error with a message.
 */
package com.br.galrorex.mobdrivecliente.login;

/**
 * Sends the credentials to the server and stores the returned user.
 */
public interface LoginInteractor {

    void login(String email, String password, onFinishedListener listener);

    interface onFinishedListener {
        void successLogin();

        void error(String message);
    }
}
