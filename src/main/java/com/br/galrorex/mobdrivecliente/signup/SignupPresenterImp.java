/*
 * Results from the screen's calls leave through SignUpView. updateUserCredentials saves every
 * argument in the pending fields before the first request, because a reply brings back only a
 * function name and a page. onResponseReceived then either chains the second request or, once the
 * last reply is in, copies the pending values into the stored user and reports success.
 */
package com.br.galrorex.mobdrivecliente.signup;

import android.graphics.Bitmap;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.UpdateUserCredentials;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

/**
 * Sign-up goes through SignupInteractorImp. Completing missing fields takes two updateUser calls:
 * the interactor sends photo, phone, CPF and name (page 4), but has no slot for gender and
 * indication code, so those follow in a second request of their own (page 5).
 */
public class SignupPresenterImp implements SignupPresenter, SignupInteractor.onFinishedListener, NetworkResponseListener {

    /**
     * Page numbers tag the two updateUser replies so onResponseReceived knows which step finished;
     * 4 has to match the page SignupInteractor documents for its reply.
     */
    private static final int PAGE_CREDENTIALS = 4;
    private static final int PAGE_GENDER_AND_CODE = 5;

    private final SignUpView view;
    private final SignupInteractor interactor;

    /**
     * Kept from updateUserCredentials until the chain ends, each null when that field was not
     * missing; a second update started before the first finishes overwrites them.
     */
    private String pendingName, pendingGender, pendingCpf, pendingPhone, pendingIndicationCode;

    public SignupPresenterImp(SignUpView view) {
        this.view = view;
        this.interactor = new SignupInteractorImp();
    }

    @Override
    public void signUp(String name, String phone, String email, String password, String gender, String cpf,
                       Bitmap photo, String indicationCode, String enrollment) {
        view.showProgress();
        // Null codes become empty strings before they reach the interactor, and the enrollment is
        // passed in its participantId slot.
        interactor.signUp(name, phone, email, password, gender, cpf, photo,
                indicationCode == null ? "" : indicationCode, enrollment == null ? "" : enrollment, this);
    }

    @Override
    public void updateUserCredentials(Bitmap photo, String name, String gender, String cpf, String phone,
                                      String indicationCode) {
        pendingName = name;
        pendingGender = gender;
        pendingCpf = cpf;
        pendingPhone = phone;
        pendingIndicationCode = indicationCode;
        view.showProgress();
        // E-mail and password go as null, since this flow never edits them.
        interactor.updateUserCredentials(photo, phone, cpf, null, null, name, this);
    }

    @Override
    public void success() {
        view.hideProgress();
        view.successSignUp();
    }

    @Override
    public void error(String message) {
        view.hideProgress();
        view.error(message);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        if (!FunctionsNames.UPDATE_USER.equals(functionName)) {
            return;
        }
        // Example: with a gender pending and no code, the page-4 reply sends the second request
        // and returns with progress still shown; its page-5 reply then falls through to storing
        // and success. With gender and code both null, the page-4 reply goes straight to storing.
        if (page == PAGE_CREDENTIALS && (pendingGender != null || pendingIndicationCode != null)) {
            sendGenderAndCode();
            return;
        }
        storeCompletedFields();
        view.hideProgress();
        view.successUpdateUser();
    }

    private void sendGenderAndCode() {
        UpdateUserCredentials credentials = new UpdateUserCredentials(MobUtils.getAppId(), MobUtils.getSessionToken(),
                null, null, null, null, null, null, true);
        credentials.setGender(pendingGender);
        credentials.setIndicationCode(pendingIndicationCode);
        NetworkResponse<DefaultResult> callback = new NetworkResponse<>(this);
        callback.setFunctionName(FunctionsNames.UPDATE_USER);
        callback.setPage(PAGE_GENDER_AND_CODE);
        TipoUberClienteApplication.getApiService().updateUser(credentials).enqueue(callback);
    }

    /**
     * The stored user takes the fields just saved, so routing from it no longer asks for them.
     */
    private void storeCompletedFields() {
        User user = MobUtils.getCurrentUser();
        // With no stored user nothing is written here, yet the caller still hides progress and
        // reports success.
        if (user == null) {
            return;
        }
        if (pendingName != null) user.setName(pendingName);
        if (pendingGender != null) user.setGender(pendingGender);
        if (pendingCpf != null) user.setCpf(pendingCpf);
        if (pendingPhone != null) user.setPhone(pendingPhone);
        if (pendingIndicationCode != null) user.setIndicationCode(pendingIndicationCode);
        // The flag is cleared even for fields passed as null, so routing by isMissingFields no
        // longer sends this user to the missing-fields screen.
        user.setMissingFields(false);
        MobUtils.saveCurrentUser(user);
    }

    /**
     * The message is shown by the shared error handling of NetworkResponse.
     */
    @Override
    public void onError(int code, String message) {
        // Progress ends on a failure of either page; the pending values are kept, and nothing from
        // an unfinished chain is written to the stored user.
        view.hideProgress();
    }
}
