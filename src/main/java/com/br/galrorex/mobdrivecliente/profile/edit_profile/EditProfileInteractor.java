/*
 * Three update operations that report through a listener passed in by the caller instead of a
 * return value, so the caller must implement NetworkResponseListener to see any result.
 */
package com.br.galrorex.mobdrivecliente.profile.edit_profile;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;

/**
 * Sends the profile edits to the server. Each reply reaches the listener with a request code:
 * 1 for the password, 2 for the e-mail, 3 for the phone.
 */
public interface EditProfileInteractor {
    void editPassword(String currentPassword, String newPassword, NetworkResponseListener listener);

    void editEmail(String email, NetworkResponseListener listener);

    void editPhone(String phone, NetworkResponseListener listener);
}
