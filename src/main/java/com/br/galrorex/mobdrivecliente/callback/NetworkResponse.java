/*
 * Turns each Retrofit outcome into exactly one listener call: onResponseReceived for a 200 and
 * onError for everything else, with ErrorHandler invoked first on every error path. A caller
 * creates one instance per request, sets the tag and the number, then enqueues it.
 */
package com.br.galrorex.mobdrivecliente.callback;

import com.br.galrorex.mobdrivecliente.model.ErrorHandler;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback shared by the interactors and presenters. Only HTTP 200 is a success: the body
 * goes to the listener with the function name and the page set on this callback. Any other answer
 * carries a JSON error body {"code": int, "error": "message"}; it is shown through ErrorHandler
 * (feedback, or logout on an invalid session) and then handed to the listener, so a presenter only
 * has to hide its progress or react to particular codes.
 */
public class NetworkResponse<T> implements Callback<T> {

    private final NetworkResponseListener listener;
    private String functionName;
    /**
     * Stays 0 unless setPage is called before the reply arrives.
     */
    private int page;

    public NetworkResponse(NetworkResponseListener listener) {
        this.listener = listener;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    /**
     * Any number the caller wants back with the answer (a page, a request code, a zoom level);
     * it is not sent to the server.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() == 200) {
            // The return keeps a success from also reaching ErrorHandler and onError.
            listener.onResponseReceived(response.body(), functionName, page);
            return;
        }
        int code;
        String message;
        try {
            // The error body can be read only once.
            JSONObject error = new JSONObject(response.errorBody().string());
            code = error.getInt("code");
            message = error.getString("error");
        } catch (Exception e) {
            // Not JSON, or without "code" or "error".
            code = 503;
            message = "";
        }
        // ErrorHandler runs before the listener, so its feedback or logout has already started
        // when the presenter reacts.
        ErrorHandler.handleRetrofitError(code, message);
        listener.onError(code, message);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // No answer arrived at all.
        String message = "Erro de conexão, tente novamente";
        // Retrofit calls onFailure for timeouts, no network, cancelled calls and bodies the
        // converter could not parse; all of them get -10 and this fixed text.
        ErrorHandler.handleRetrofitError(-10, message);
        listener.onError(-10, message);
    }
}
