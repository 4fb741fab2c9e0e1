/*
 * Checks NetworkResponse, the Retrofit callback that turns replies into calls on a
 * NetworkResponseListener. On success it hands over the body, together with the function name and
 * page set beforehand. An error body with "code" and "error" fields becomes onError with those
 * values, plus a toast. An unreadable error body becomes code 503 with an empty message, and a
 * failure with no reply at all becomes code -10. A recording presenter captures each call, so
 * every test checks exactly what the listener received.
 */
package com.br.galrorex.mobdrivecliente.callback;

import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class NetworkResponseTest {

    /** Records what a presenter receives. */
    private static class Presenter implements NetworkResponseListener {
        Object response;
        String functionName;
        /**
         * -1 and a null error code show that a method was never called, so each test can tell
         * which path ran.
         */
        int requestCode = -1;
        Integer errorCode;
        String errorMessage;

        @Override
        public void onResponseReceived(Object response, String functionName, int requestCode) {
            this.response = response;
            this.functionName = functionName;
            this.requestCode = requestCode;
        }

        @Override
        public void onError(int code, String message) {
            errorCode = code;
            errorMessage = message;
        }
    }

    private final Presenter presenter = new Presenter();
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh presenter and callback.
     */
    private final NetworkResponse<DefaultResult> callback = new NetworkResponse<>(presenter);

    private static Response<DefaultResult> error(int status, String body) {
        return Response.error(status, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void successHandsBodyFunctionNameAndPage() {
        callback.setFunctionName("listTravels");
        callback.setPage(3);
        DefaultResult body = new DefaultResult("ok");

        callback.onResponse(null, Response.success(body));

        assertSame(body, presenter.response);
        assertEquals("listTravels", presenter.functionName);
        // The page set earlier is delivered as the request code.
        assertEquals(3, presenter.requestCode);
        assertNull(presenter.errorCode);
    }

    @Test
    public void serverErrorReachesListenerAndUserWithItsCodeAndMessage() {
        callback.onResponse(null, error(400, "{\"code\": 141, \"error\": \"Cupom expirado\"}"));
        // The toast is posted to the main looper, so it is idled before the toast is read.
        ShadowLooper.idleMainLooper();

        assertEquals(Integer.valueOf(141), presenter.errorCode);
        assertEquals("Cupom expirado", presenter.errorMessage);
        assertEquals("Cupom expirado", ShadowToast.getTextOfLatestToast());
        assertNull(presenter.response);
    }

    @Test
    public void unreadableErrorBodyBecomes503() {
        callback.onResponse(null, error(500, "Internal Server Error"));

        // The 500 status is not passed on; the unreadable body turns it into 503.
        assertEquals(Integer.valueOf(503), presenter.errorCode);
        assertEquals("", presenter.errorMessage);
    }

    @Test
    public void noAnswerBecomesConnectionError() {
        callback.onFailure(null, new IOException("unreachable"));

        assertEquals(Integer.valueOf(-10), presenter.errorCode);
    }
}
