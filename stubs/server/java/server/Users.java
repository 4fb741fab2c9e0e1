// Stand-in for the app's Parse Server backend: how a stored user is shown (Parse's users/me, the app's User model, the realtime tree) and checked.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Views of a user record. Fields whose key starts with "_" (password hash, pending SMS code,
 * reset token ...) never leave the server.
 */
final class Users {

    static final String PASSENGER = "passenger";
    static final String DRIVER = "driver";

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** Fields whose absence sends the passenger to complete the sign-up. */
    private static final String[] REQUIRED_FIELDS = {"name", "email", "phone", "cpf", "gender", "profileImage"};

    private Users() {
    }

    /** The user object as Parse's REST API returns it (users/me, becomeInBackground). */
    static JsonObject parseView(Store store, JsonObject user, String sessionToken) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                view.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        view.addProperty("username", Json.str(user, "email"));
        // The sign-up screen reads the passenger's own invite code from "code".
        Json.put(view, "code", Json.str(user, "indicationCode"));
        view.addProperty("missingFields", missingFields(user));
        Json.put(view, "sessionToken", sessionToken);
        return view;
    }

    /** The user as the app's User / LoginResultData models read it (login, getMe, updateData, tree). */
    static JsonObject appView(Store store, JsonObject user, String sessionToken) {
        JsonObject v = new JsonObject();
        Json.put(v, "objectId", Json.str(user, "objectId"));
        Json.put(v, "sessionToken", sessionToken);
        Json.put(v, "name", Json.str(user, "name"));
        Json.put(v, "lastName", lastName(Json.str(user, "name")));
        Json.put(v, "gender", Json.str(user, "gender"));
        Json.put(v, "email", Json.str(user, "email"));
        Json.put(v, "profileImage", Json.str(user, "profileImage"));
        v.addProperty("rate", Json.num(user, "rate", 5.0));
        boolean womenOnly = Json.bool(user, "womenOnly");
        v.addProperty("womenOnly", womenOnly);
        v.addProperty("womenPassengerOnly", womenOnly);
        Json.put(v, "phone", Json.str(user, "phone"));
        Json.put(v, "newPhone", Json.str(user, "newPhone"));
        Json.put(v, "cpf", Json.str(user, "cpf"));
        Json.put(v, "profileStage", Json.str(user, "profileStage"));
        Json.put(v, "indicationCode", Json.str(user, "indicationCode"));
        Json.put(v, "travelId", Json.str(user, "travelId"));
        Json.put(v, "travelIdCopy", Json.str(user, "travelIdCopy"));
        Json.put(v, "idWallStatus", Json.str(user, "idWallStatus"));
        v.addProperty("readyToStart", Json.bool(user, "readyToStart"));
        v.addProperty("missingFields", missingFields(user));
        v.addProperty("travelBonusTotal", Json.num(user, "travelBonusTotal", 0));
        v.addProperty("inDebt", Json.num(user, "inDebt", 0));
        Json.put(v, "enrollment", Json.str(user, "enrollment"));
        Json.put(v, "plan", Json.str(user, "plan"));
        Json.put(v, "userType", Json.str(user, "userType") == null ? PASSENGER : Json.str(user, "userType"));
        boolean blocked = Json.bool(user, "blocked");
        v.addProperty("blocked", blocked);
        v.addProperty("blockedByCNH", Json.bool(user, "blockedByCNH"));
        v.addProperty("isAvailable", !blocked);
        String id = Json.str(user, "objectId");
        v.addProperty("hasAccount", !store.where("cards", c -> id.equals(Json.str(c, "user"))).isEmpty());
        JsonArray recent = Json.arr(user, "recentAddressess");
        v.add("recentAddressess", recent == null ? new JsonArray() : recent.deepCopy());
        return v;
    }

    /** Writes the user's current state to user/<id> in the realtime tree, where the app observes it. */
    static void publish(Store store, JsonObject user) {
        JsonObject view = appView(store, user, null);
        store.tree.set("user/" + Json.str(user, "objectId"), view);
    }

    static boolean missingFields(JsonObject user) {
        for (String field : REQUIRED_FIELDS) {
            if (Json.text(user, field) == null) {
                return true;
            }
        }
        return false;
    }

    static boolean isPassenger(JsonObject user) {
        String type = Json.str(user, "userType");
        return type == null || PASSENGER.equals(type);
    }

    static String firstName(String name) {
        if (name == null) {
            return null;
        }
        String[] parts = name.trim().split("\\s+");
        return parts[0];
    }

    private static String lastName(String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        int space = trimmed.indexOf(' ');
        return space < 0 ? null : trimmed.substring(space + 1).trim();
    }

    static boolean validEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    static String onlyDigits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** Brazilian CPF: 11 digits, not all equal, with both check digits right. */
    static boolean validCpf(String cpf) {
        String d = onlyDigits(cpf);
        if (d.length() != 11 || d.chars().distinct().count() == 1) {
            return false;
        }
        return checkDigit(d, 9) == d.charAt(9) - '0' && checkDigit(d, 10) == d.charAt(10) - '0';
    }

    private static int checkDigit(String d, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (d.charAt(i) - '0') * (length + 1 - i);
        }
        int rest = (sum * 10) % 11;
        return rest == 10 ? 0 : rest;
    }

    /** A passenger with this CPF other than the one given, or null. */
    static JsonObject userByCpf(Store store, String cpf, String exceptId) {
        String wanted = onlyDigits(cpf);
        for (JsonObject u : store.allUsers()) {
            if (wanted.equals(onlyDigits(Json.str(u, "cpf"))) && !Json.str(u, "objectId").equals(exceptId)) {
                return u;
            }
        }
        return null;
    }

    static JsonObject userByIndicationCode(Store store, String code) {
        if (code == null) {
            return null;
        }
        for (JsonObject u : store.allUsers()) {
            String own = Json.str(u, "indicationCode");
            if (own != null && own.equalsIgnoreCase(code.trim())) {
                return u;
            }
        }
        return null;
    }

    /** A new unique invite code: up to five letters of the first name and three digits, e.g. "MARIA482". */
    static String newIndicationCode(Store store, String name) {
        String base = Normalizer.normalize(firstName(name == null ? "USER" : name), Normalizer.Form.NFD)
                .replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        if (base.isEmpty()) {
            base = "USER";
        }
        if (base.length() > 5) {
            base = base.substring(0, 5);
        }
        String code;
        do {
            code = base + store.digits(3);
        } while (userByIndicationCode(store, code) != null);
        return code;
    }
}
