/*
 * Sends the three profile edits to the server, one Retrofit call each. Every method builds its
 * request body from the app id, the current session token and the new value. It then wraps the
 * caller's listener in a NetworkResponse tagged with a function name and a request code, and
 * enqueues the call. The method therefore returns at once, and the answer arrives later through
 * that listener. No state is kept between calls; only the listener links a reply to its screen.
 */
package com.br.galrorex.mobdrivecliente.profile.edit_profile;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.EditEmailCredentials;
import com.br.galrorex.mobdrivecliente.model.entity.user.EditPasswordCredencials;
import com.br.galrorex.mobdrivecliente.model.entity.user.EditPhoneCredentials;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import retrofit2.Call;

/**
 * E-mail and phone go to updateUser, the password to editPassword. The request code set with
 * setPage is what EditProfilePresenterImp dispatches on.
 */
public class EditProfileInteractorImp implements EditProfileInteractor {

    /**
     * Distinct codes let one listener tell which of the three edits a reply belongs to when it is
     * shared by all of them; renumbering them means changing whatever dispatches on them too.
     */
    static final int REQUEST_PASSWORD = 1;
    static final int REQUEST_EMAIL = 2;
    static final int REQUEST_PHONE = 3;

    @Override
    public void editPassword(String currentPassword, String newPassword, NetworkResponseListener listener) {
        // The token is read here, before waitingTokenUpdate is raised, so the request carries the
        // session the server is about to replace.
        EditPasswordCredencials body = new EditPasswordCredencials(MobUtils.getAppId(), MobUtils.getSessionToken(),
                currentPassword, newPassword);
        // The server ends the old session and answers with a new token. Until the presenter has
        // switched to it, an invalid-session error must not log the user out.
        TipoUberClienteApplication.waitingTokenUpdate = true;
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().editPassword(body);
        NetworkResponse<DefaultResult> response = new NetworkResponse<>(listener);
        response.setFunctionName(FunctionsNames.EDIT_PASSWORD);
        response.setPage(REQUEST_PASSWORD);
        // enqueue runs the request in the background and reports only through the NetworkResponse,
        // so nothing after this line can rely on the result.
        call.enqueue(response);
    }

    @Override
    public void editEmail(String email, NetworkResponseListener listener) {
        EditEmailCredentials body = new EditEmailCredentials(MobUtils.getAppId(), MobUtils.getSessionToken(), email);
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().editEmail(body);
        NetworkResponse<DefaultResult> response = new NetworkResponse<>(listener);
        response.setFunctionName(FunctionsNames.EDIT_EMAIL);
        response.setPage(REQUEST_EMAIL);
        call.enqueue(response);
    }

    @Override
    public void editPhone(String phone, NetworkResponseListener listener) {
        EditPhoneCredentials body = new EditPhoneCredentials(MobUtils.getAppId(), MobUtils.getSessionToken(), phone);
        Call<DefaultResult> call = TipoUberClienteApplication.getApiService().editPhone(body);
        NetworkResponse<DefaultResult> response = new NetworkResponse<>(listener);
        response.setFunctionName(FunctionsNames.EDIT_PHONE);
        response.setPage(REQUEST_PHONE);
        call.enqueue(response);
    }
}
