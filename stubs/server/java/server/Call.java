// Stand-in for the app's Parse Server backend: one cloud function call (its parameters and the caller's session).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * What a cloud function gets: the parameters without Parse's underscore keys, the session
 * token from the X-Parse-Session-Token header or the body's "_SessionToken", and the user that
 * token belongs to (null for calls without a session).
 */
final class Call {

    final Store store;
    final String function;
    final JsonObject params;
    final String sessionToken;
    final String installationId;
    private final JsonObject user;

    Call(Store store, String function, JsonObject params, String sessionToken, String installationId) {
        this.store = store;
        this.function = function;
        this.params = params;
        this.sessionToken = sessionToken;
        this.installationId = installationId;
        // An unknown token leaves the user null in this stub and the function still runs, failing
        // only where user() is called, whereas Parse Server rejects any request with an invalid
        // session token, code 209, before the function runs.
        this.user = store.userForToken(sessionToken);
    }

    /** The calling user; a call without a valid session fails as Parse does, with code 209. */
    JsonObject user() {
        if (user == null) {
            throw ParseError.invalidSession();
        }
        return user;
    }

    JsonObject userOrNull() {
        return user;
    }

    String userId() {
        return Json.str(user(), "objectId");
    }

    String text(String key) {
        return Json.text(params, key);
    }

    /** A required parameter: missing or blank fails with a validation error naming it. */
    String required(String key, String message) {
        String value = Json.text(params, key);
        if (value == null) {
            throw ParseError.invalid(message);
        }
        return value;
    }

    Double num(String key) {
        return Json.num(params, key);
    }

    boolean bool(String key) {
        return Json.bool(params, key);
    }

    boolean has(String key) {
        return Json.has(params, key);
    }

    JsonObject obj(String key) {
        return Json.obj(params, key);
    }

    JsonArray arr(String key) {
        return Json.arr(params, key);
    }

    void log(String message) {
        BackendServer.log(function + ": " + message);
    }
}
