/*
 * Network side of sign-up: signUp reports through its own onFinishedListener, while
 * updateUserCredentials uses the shared NetworkResponseListener.
 */
package com.br.galrorex.mobdrivecliente.signup;

import android.graphics.Bitmap;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;

public interface SignupInteractor {

    void signUp(String userName, String phone, String email, String password, String gender, String cpf,
                Bitmap bitmap, String code, String participantId, onFinishedListener listener);

    /**
     * The answer reaches the listener as function "updateUser", page 4.
     */
    void updateUserCredentials(Bitmap profileImage, String phone, String cpf, String email, String password,
                               String name, NetworkResponseListener listener);

    /**
     * Two-outcome callback used by signUp only; on failure it passes a message.
     */
    interface onFinishedListener {
        void success();

        void error(String message);
    }
}
