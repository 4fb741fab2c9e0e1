/*
 * Progress toggles plus one success and one error outcome that a profile edit screen implements.
 */
package com.br.galrorex.mobdrivecliente.profile.edit_profile;

/**
 * Callbacks EditProfilePresenterImp uses to drive the e-mail, phone and password edit screens.
 */
public interface EditProfileView {
    void showProgress();

    void hideProgress();

    void successEdit();

    void errorEdit(String message);
}
