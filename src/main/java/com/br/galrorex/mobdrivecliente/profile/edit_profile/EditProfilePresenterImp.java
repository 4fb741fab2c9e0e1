/*
 * Carries each profile edit from a screen to an EditProfileInteractor and back. The edit methods
 * show progress and start the request with this object as the listener. onResponseReceived and
 * onError then hide progress and report the outcome to the EditProfileView. A password change also
 * adopts, through Parse, the session token carried in the result before success is reported.
 */
package com.br.galrorex.mobdrivecliente.profile.edit_profile;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.ErrorHandler;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public class EditProfilePresenterImp implements EditProfilePresenter, NetworkResponseListener {

    EditProfileInteractor interactor = new EditProfileInteractorImp();
    EditProfileView view;

    public EditProfilePresenterImp(EditProfileView view) {
        this.view = view;
    }

    @Override
    public void editPassword(String currentPassword, String newPassword) {
        view.showProgress();
        interactor.editPassword(currentPassword, newPassword, this);
    }

    @Override
    public void editEmail(String email) {
        view.showProgress();
        interactor.editEmail(email, this);
    }

    @Override
    public void editPhone(String phone) {
        view.showProgress();
        interactor.editPhone(phone, this);
    }

    private void successEditPassword(DefaultResult result) {
        if (result != null) {
            // The result string is used as a Parse session token; becomeInBackground resolves it
            // to a user off the main thread and then calls done.
            ParseUser.becomeInBackground(result.getResult(), new LogInCallback() {
                @Override
                public void done(ParseUser user, ParseException e) {
                    TipoUberClienteApplication.waitingTokenUpdate = false;
                    if (e == null) {
                        User currentUser = MobUtils.getCurrentUser();
                        // The locally saved user is updated with the same token, and then the view
                        // is told of success.
                        currentUser.setSessionToken(result.getResult());
                        MobUtils.saveCurrentUser(currentUser);
                        view.successEdit();
                    } else {
                        // On a Parse error the view gets neither a success nor an error callback;
                        // its progress was already hidden.
                        ErrorHandler.handleParseError(e);
                    }
                }
            });
        } else {
            // A null result goes through onError with code -1 and empty text, which clears the
            // token flag and hides progress again.
            onError(-1, "");
        }
    }

    private void successEditEmail(DefaultResult result) {
        if (result != null) {
            // With a null result nothing more happens: progress is already hidden and no message
            // is shown.
            view.successEdit();
        }
    }

    private void successEditPhone(DefaultResult result) {
        if (result != null) {
            view.successEdit();
        }
    }

    private void successUpdateUser(DefaultResult result) {
        if (result != null) {
            view.successEdit();
        }
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int requestCode) {
        // Progress is hidden before dispatch, so the inputs are unlocked on every response. An
        // unknown requestCode is ignored. The cast throws ClassCastException if the response is
        // anything other than a DefaultResult or null.
        view.hideProgress();
        // 1: password, 2: email, 3: phone
        switch (requestCode) {
            case EditProfileInteractorImp.REQUEST_PASSWORD:
                successEditPassword((DefaultResult) response);
                break;
            case EditProfileInteractorImp.REQUEST_EMAIL:
                successEditEmail((DefaultResult) response);
                break;
            case EditProfileInteractorImp.REQUEST_PHONE:
                successEditPhone((DefaultResult) response);
                break;
        }
    }

    @Override
    public void onError(int code, String error) {
        // The view only has its progress hidden here and receives no message text.
        TipoUberClienteApplication.waitingTokenUpdate = false;
        view.hideProgress();
    }

    /**
     * Unlike onError, this method also passes the message on to the view.
     */
    public void error(String message) {
        view.hideProgress();
        view.errorEdit(message);
    }

    public void success() {
        view.hideProgress();
        view.successEdit();
    }
}
