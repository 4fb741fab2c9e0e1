/*
 * Connects the login screen to the interactor. login shows progress and passes this presenter as
 * the listener, and each of the two callbacks hides progress before passing the outcome to the
 * view.
 */
package com.br.galrorex.mobdrivecliente.login;

/**
 * Runs the login through LoginInteractorImp with the screen's progress shown meanwhile.
 */
public class LoginPresenterImp implements LoginPresenter, LoginInteractor.onFinishedListener {

    private final LoginView view;
    private final LoginInteractor interactor;

    public LoginPresenterImp(LoginView view) {
        this.view = view;
        this.interactor = new LoginInteractorImp();
    }

    @Override
    public void login(String email, String password) {
        // Progress goes up before the call, so it still ends up hidden even if the interactor
        // calls back before login returns.
        view.showProgress();
        interactor.login(email, password, this);
    }

    @Override
    public void successLogin() {
        view.hideProgress();
        view.successLogin();
    }

    @Override
    public void error(String message) {
        view.hideProgress();
        view.errorLogin(message);
    }
}
