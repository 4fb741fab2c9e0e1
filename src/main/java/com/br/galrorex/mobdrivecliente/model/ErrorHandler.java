/*
 * Turns failures from the Parse SDK and from HTTP calls into user feedback: a toast, a sticky
 * EventBus event, or a full local logout. Both public entry points send the invalid-session case
 * to handleInvalidSessionToken, so a session ends the same way whichever layer reports it. All
 * toasts and teardown steps go through the application context and the static state held by
 * TipoUberClienteApplication, so these methods need no Activity and keep no state of their own.
 */
package com.br.galrorex.mobdrivecliente.model;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.connection.FactoryConnection;
import com.br.galrorex.mobdrivecliente.model.remote.PassRestartServer;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ErrorHandler {

    /**
     * Only the invalid-session code leads to the logout path; every other Parse error is shown as
     * a toast carrying the exception's own message.
     */
    public static void handleParseError(ParseException e) {
        if (e.getCode() == ParseException.INVALID_SESSION_TOKEN)
            handleInvalidSessionToken();
        else
            MobUtils.showToast(TipoUberClienteApplication.getAppContext(), e.getMessage());
    }

    public static void handleRetrofitError(int errorCode, String message) {
        // Both progress indicators are hidden before any message is chosen, so no spinner stays on
        // screen after a failed call. The instance one is null-checked because the application may
        // not have set mobUtils yet.
        MobUtils.hideProgress();

        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }

        switch (errorCode) {
            // A negative code lies outside the HTTP status range, and the caller's text is
            // replaced by a fixed generic message.
            case -10:
                MobUtils.showToast(TipoUberClienteApplication.getAppContext(), "Aconteceu um erro inesperado, tente novamente mais tarde");
                break;
            // The server answers an invalid session with Parse's own code, so HTTP and Parse
            // failures share one logout path.
            case ParseException.INVALID_SESSION_TOKEN:
                handleInvalidSessionToken();
                break;
            case 502:
                MobUtils.showToast(TipoUberClienteApplication.getAppContext(), "Opss! Tivemos um problema na conexão, tente novamente mais tarde.");
                // Posting it sticky means a subscriber that registers after this call still
                // receives PassRestartServer(true), as well as any subscriber already registered.
                EventBus.getDefault().postSticky(new PassRestartServer(true));
                break;
            // Code 661 shows the caller's message unchanged, the same result the default branch
            // gives.
            case 661:
                MobUtils.showToast(TipoUberClienteApplication.getAppContext(), message);
                break;
            // For 503 the caller's message is ignored and a fixed text is shown instead.
            case 503:
                MobUtils.showToast(TipoUberClienteApplication.getAppContext(), "Não foi possível contectar ao servidor, por favor tente mais tarde.");
                break;
            default:
                // Any code not listed above, including other HTTP statuses, shows the caller's
                // message as it is.
                MobUtils.showToast(TipoUberClienteApplication.getAppContext(), message);
        }
    }

    /**
     * Skips the whole teardown while waitingTokenUpdate is true, so an invalid-session error that
     * arrives while that flag is set leaves the user logged in and shows no toast.
     */
    public static void handleInvalidSessionToken() {
        if (!TipoUberClienteApplication.waitingTokenUpdate) {
            // The Parse logout runs first, so it has already happened even if a later step throws.
            ParseUser.logOut();
            MobUtils.logoutUser(TipoUberClienteApplication.getAppContext());
            // requireNonNull throws NullPointerException if the factory returns null for FIREBASE;
            // the listener removal, location clear, cache delete and toast after it would then not
            // run.
            Objects.requireNonNull(FactoryConnection.getConnection(FactoryConnection.FIREBASE)).removeTravelListener();
            Objects.requireNonNull(FactoryConnection.getConnection(FactoryConnection.FIREBASE)).removeUserListener();
            MobUtils.clearCurrentLocation();
            MobUtils.deleteCache(TipoUberClienteApplication.getAppContext());
            // The toast comes last, after the session, listeners, location and cache have all been
            // cleared.
            MobUtils.showToast(TipoUberClienteApplication.getAppContext(), "Sua sessão expirou");
        }
    }

    private static void showUpdateDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(TipoUberClienteApplication.getAppContext());
            builder.setTitle("Nova versão disponível");
            builder.setMessage("Baixe a versão mais recente do aplicativo");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", (dialog, which) -> {
                final String appPackageName = TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_package);
                try {
                    TipoUberClienteApplication.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    TipoUberClienteApplication.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            final String appPackageName = TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_package);
            try {
                TipoUberClienteApplication.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                TipoUberClienteApplication.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

}
