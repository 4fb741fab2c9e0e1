// Stand-in for the app's Parse Server backend: network functions (the passenger's networks and the Lets network of invited passengers).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Networks are seeded (name, link, members). The Lets network of a passenger is everyone who
 * signed up with his indication code, with what each one earned him (confirmed invitations).
 */
final class NetworkFunctions implements FunctionGroup {

    static final String NETWORKS = "networks";

    @Override
    public void register(Functions f) {
        f.add("passengersNetwork", this::networks);
        f.add("networkPassengersLets", this::lets);
    }

    private Object networks(Call call) {
        String userId = call.userId();
        JsonArray out = new JsonArray();
        for (JsonObject network : call.store.collection(NETWORKS).values()) {
            JsonArray members = Json.arr(network, "members");
            boolean member = false;
            if (members != null) {
                for (JsonElement m : members) {
                    member |= userId.equals(m.getAsString());
                }
            }
            if (member) {
                out.add(Json.object("objectId", Json.str(network, "objectId"), "name", Json.str(network, "name"),
                        "total", members.size(), "link", Json.str(network, "link")));
            }
        }
        return out;
    }

    private Object lets(Call call) {
        JsonObject user = call.user();
        String userId = Json.str(user, "objectId");
        int limit = call.num("limit") == null || call.num("limit") <= 0 ? 20 : call.num("limit").intValue();
        int page = call.num("page") == null ? 0 : Math.max(0, call.num("page").intValue());
        List<JsonObject> invited = new ArrayList<>();
        for (JsonObject u : call.store.allUsers()) {
            if (userId.equals(Json.str(u, "indicatedBy"))) {
                invited.add(u);
            }
        }
        invited.sort(Comparator.comparing((JsonObject u) -> Json.str(u, "createdAt")).reversed());
        double total = 0;
        JsonArray users = new JsonArray();
        for (int i = 0; i < invited.size(); i++) {
            JsonObject friend = invited.get(i);
            String friendId = Json.str(friend, "objectId");
            double earned = call.store.where(CouponFunctions.DISCOUNTS, d -> userId.equals(Json.str(d, "owner"))
                    && friendId.equals(Json.str(d, "friend")) && Json.bool(d, "confirmed"))
                    .stream().mapToDouble(d -> Json.num(d, "value", 0)).sum();
            total += earned;
            if (i >= page * limit && i < (page + 1) * limit) {
                users.add(Json.object("objectId", friendId, "name", Json.str(friend, "name"),
                        "profileImage", Json.str(friend, "profileImage"), "value", earned));
            }
        }
        String link = call.store.setting("inviteLink", "https://one.example/convite/") + Json.str(user, "indicationCode");
        return Json.object("total", Json.round2(total), "networkLink", link, "users", users);
    }
}
