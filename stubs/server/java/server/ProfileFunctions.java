// Stand-in for the app's Parse Server backend: profile functions (a person's public profile, changing the password).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/** profileInfo shows a driver or passenger as others see them; editPassword answers a new session token. */
final class ProfileFunctions implements FunctionGroup {

    @Override
    public void register(Functions f) {
        f.add("profileInfo", this::profileInfo);
        f.add("editPassword", this::editPassword);
    }

    /** Name, member-since date, travels done, rating, the comments of the ratings received, level and documents. */
    private Object profileInfo(Call call) {
        call.user();
        JsonObject target = call.store.user(call.required("userId", "Informe o usuário."));
        if (target == null) {
            throw ParseError.notFound("Usuário não encontrado.");
        }
        String id = Json.str(target, "objectId");
        boolean driver = Users.DRIVER.equals(Json.str(target, "userType"));
        String role = driver ? "driver" : "passenger";
        List<JsonObject> done = call.store.where(Travels.COLLECTION, t -> id.equals(Json.str(t, role))
                && Travels.COMPLETED.equals(Json.str(t, "status")));
        done.sort(Comparator.comparing((JsonObject t) -> Json.str(t, "updatedAt")).reversed());
        int total = done.size() + (int) Json.num(target, "ratedTravels", 0);
        JsonArray reviews = new JsonArray();
        if (driver) {
            for (JsonObject t : done) {
                String annotation = Json.text(t, "annotation");
                if (annotation != null) {
                    reviews.add(annotation);
                }
            }
        }
        String since = Json.str(target, "createdAt");
        String date = since == null || since.length() < 10 ? null
                : since.substring(8, 10) + "/" + since.substring(5, 7) + "/" + since.substring(0, 4);
        JsonObject info = Json.object("totalTravels", total, "fullName", Json.str(target, "name"),
                "rate", Json.num(target, "rate", 5.0), "date", date, "profileImage", Json.str(target, "profileImage"),
                "reviews", reviews, "patent", total >= 500 ? "Ouro" : total >= 100 ? "Prata" : "Bronze");
        JsonArray documents = Json.arr(target, "documents");
        if (documents != null) {
            info.add("documents", documents.deepCopy());
        }
        return info;
    }

    /** Checks the current password, sets the new one, ends every session and opens a new one. */
    private Object editPassword(Call call) {
        JsonObject user = call.user();
        String current = Json.str(call.params, "password");
        String next = Json.str(call.params, "newPassword");
        if (current == null || !Passwords.matches(current, Json.str(user, "_hashedPassword"))) {
            throw ParseError.failed("Senha atual incorreta.");
        }
        if (next == null || next.length() < 6) {
            throw ParseError.invalid("A nova senha deve ter pelo menos 6 caracteres.");
        }
        user.addProperty("_hashedPassword", Passwords.hash(next, call.store.random));
        call.store.touch(user);
        String token = call.store.openSession(user, call.installationId);
        call.store.closeOtherSessions(Json.str(user, "objectId"), token);
        return token;
    }
}
