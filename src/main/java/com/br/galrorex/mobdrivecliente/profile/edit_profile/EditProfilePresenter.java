/*
 * Three edits a profile screen can ask for, each carrying only the new value and, for the
 * password, the current one as well.
 */
package com.br.galrorex.mobdrivecliente.profile.edit_profile;

/**
 * Edits asked by the profile edit screens; EditProfilePresenterImp implements it.
 */
public interface EditProfilePresenter {
    void editPassword(String currentPassword, String newPassword);

    void editEmail(String email);

    void editPhone(String phone);
}
