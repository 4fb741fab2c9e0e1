// Stand-in for the app's Parse Server backend: an error answered in Parse's form {"code": <int>, "error": "<message>"}.
package server;

import com.google.gson.JsonObject;

/** A failure that the HTTP layer answers with a 4xx status and Parse's error body. */
final class ParseError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    static final int OBJECT_NOT_FOUND = 101;
    static final int INVALID_QUERY = 102;
    static final int INVALID_JSON = 107;
    static final int OPERATION_FORBIDDEN = 119;
    static final int INVALID_EMAIL_ADDRESS = 125;
    static final int DUPLICATE_VALUE = 137;
    static final int SCRIPT_FAILED = 141;
    static final int VALIDATION_ERROR = 142;
    static final int USERNAME_MISSING = 200;
    static final int PASSWORD_MISSING = 201;
    static final int EMAIL_TAKEN = 203;
    static final int EMAIL_NOT_FOUND = 205;
    static final int INVALID_SESSION_TOKEN = 209;

    final int code;
    final int status;

    ParseError(int code, String message) {
        this(code, message, statusFor(code));
    }

    ParseError(int code, String message, int status) {
        super(message);
        this.code = code;
        this.status = status;
    }

    /** The statuses Parse Server gives: 404 for a missing object, 403 for a refused app, 400 otherwise. */
    private static int statusFor(int code) {
        switch (code) {
            case OBJECT_NOT_FOUND:
                return 404;
            case OPERATION_FORBIDDEN:
                return 403;
            default:
                return 400;
        }
    }

    JsonObject body() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", getMessage());
        return o;
    }

    static ParseError invalidSession() {
        return new ParseError(INVALID_SESSION_TOKEN, "Invalid session token");
    }

    static ParseError failed(String message) {
        return new ParseError(SCRIPT_FAILED, message);
    }

    static ParseError invalid(String message) {
        return new ParseError(VALIDATION_ERROR, message);
    }

    static ParseError notFound(String message) {
        return new ParseError(OBJECT_NOT_FOUND, message);
    }
}
