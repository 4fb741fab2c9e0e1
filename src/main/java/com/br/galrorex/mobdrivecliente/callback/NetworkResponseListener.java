package com.br.galrorex.mobdrivecliente.callback;

/**
 * Receives the outcome of a call made through NetworkResponse.
 */
public interface NetworkResponseListener {

    /**
     * response is the parsed body (null when the server sent none) for the implementor to cast;
     * functionName is the tag given with NetworkResponse.setFunctionName and requestCode the value
     * given with setPage (0 when none was given).
     */
    void onResponseReceived(Object response, String functionName, int requestCode);

    /**
     * code is the server's error code ("code" of the error body), 503 when the error body could
     * not be read and -10 when no answer arrived; message is the server's "error" text.
     */
    void onError(int code, String message);
}
