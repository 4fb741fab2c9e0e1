/*
 * Presenter calls of the sign-up screen: create an account, or complete the fields a stored
 * profile lacks. Both end in a SignUpView callback.
 */
package com.br.galrorex.mobdrivecliente.signup;

import android.graphics.Bitmap;

public interface SignupPresenter {

    void signUp(String name, String phone, String email, String password, String gender, String cpf,
                Bitmap photo, String indicationCode, String enrollment);

    /**
     * Completes a profile. Null arguments are fields that are not missing and stay as stored.
     */
    void updateUserCredentials(Bitmap photo, String name, String gender, String cpf, String phone,
                               String indicationCode);
}
