// Stand-in for the app's Parse Server backend: coupons and invitations (verifyCoupon, listInvites, updateIndicationCode).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Coupons are seeded (code, value, percent, expiresAt, maxUses) and used once per passenger, when
 * the ride that carries them completes. Invitations ("discounts") are made at sign-up with an
 * indication code and confirmed by the friend's first completed ride.
 */
final class CouponFunctions implements FunctionGroup {

    static final String COUPONS = "coupons";
    static final String DISCOUNTS = "discounts";

    @Override
    public void register(Functions f) {
        f.add("verifyCoupon", this::verifyCoupon);
        f.add("listInvites", this::listInvites);
        f.add("updateIndicationCode", this::updateIndicationCode);
    }

    private Object verifyCoupon(Call call) {
        JsonObject coupon = check(call.store, call.user(), call.required("code", "Informe o cupom."));
        return view(coupon);
    }

    static JsonObject view(JsonObject coupon) {
        return Json.object("objectId", Json.str(coupon, "objectId"), "code", Json.str(coupon, "code"),
                "value", Json.num(coupon, "value", 0), "percent", Json.bool(coupon, "percent"));
    }

    /** The coupon with this code if the passenger may use it now; otherwise why not. */
    static JsonObject check(Store store, JsonObject user, String code) {
        String wanted = code.trim();
        JsonObject coupon = store.where(COUPONS, c -> wanted.equalsIgnoreCase(Json.str(c, "code"))).stream()
                .findFirst().orElse(null);
        if (coupon == null || (Json.has(coupon, "active") && !Json.bool(coupon, "active"))) {
            throw ParseError.failed("Cupom inválido.");
        }
        long expires = Json.parseIsoDate(Json.str(coupon, "expiresAt"));
        if (expires > 0 && System.currentTimeMillis() > expires) {
            throw ParseError.failed("Este cupom expirou.");
        }
        JsonArray usedBy = Json.arr(coupon, "usedBy");
        String userId = Json.str(user, "objectId");
        if (usedBy != null) {
            for (JsonElement e : usedBy) {
                if (userId.equals(e.getAsString())) {
                    throw ParseError.failed("Você já usou este cupom.");
                }
            }
            double maxUses = Json.num(coupon, "maxUses", 0);
            if (maxUses > 0 && usedBy.size() >= maxUses) {
                throw ParseError.failed("Este cupom esgotou.");
            }
        }
        if (Json.bool(coupon, "firstRideOnly") && completedRides(store, userId) > 0) {
            throw ParseError.failed("Este cupom vale só para a primeira viagem.");
        }
        return coupon;
    }

    /** What the coupon takes off the price, never more than the price. */
    static double discount(JsonObject coupon, double price) {
        double value = Json.num(coupon, "value", 0);
        double off = Json.bool(coupon, "percent") ? price * value / 100.0 : value;
        return Json.round2(Math.min(price, off));
    }

    static void markUsed(Store store, String code, String userId) {
        for (JsonObject c : store.where(COUPONS, c -> code.equalsIgnoreCase(Json.str(c, "code")))) {
            JsonArray usedBy = Json.arr(c, "usedBy");
            if (usedBy == null) {
                usedBy = new JsonArray();
                c.add("usedBy", usedBy);
            }
            usedBy.add(userId);
        }
    }

    static int completedRides(Store store, String userId) {
        return store.where(Travels.COLLECTION, t -> userId.equals(Json.str(t, "passenger"))
                && Travels.COMPLETED.equals(Json.str(t, "status"))).size();
    }

    /** After a friend's first completed ride, the inviter's pending discount is confirmed and credited. */
    static void confirmInvite(Store store, JsonObject friend) {
        String friendId = Json.str(friend, "objectId");
        for (JsonObject d : store.where(DISCOUNTS, d -> friendId.equals(Json.str(d, "friend")) && !Json.bool(d, "confirmed"))) {
            d.addProperty("confirmed", true);
            d.addProperty("confirmedAt", Json.isoDate(System.currentTimeMillis()));
            JsonObject inviter = store.user(Json.str(d, "owner"));
            if (inviter != null) {
                inviter.addProperty("travelBonusTotal", Json.round2(Json.num(inviter, "travelBonusTotal", 0) + Json.num(d, "value", 0)));
                Users.publish(store, inviter);
            }
        }
    }

    private Object listInvites(Call call) {
        String userId = call.userId();
        List<JsonObject> mine = call.store.where(DISCOUNTS, d -> userId.equals(Json.str(d, "owner")));
        mine.sort(Comparator.comparing((JsonObject d) -> Json.str(d, "createdAt")).reversed());
        JsonArray discounts = new JsonArray();
        int confirmed = 0;
        for (JsonObject d : mine) {
            JsonObject friend = call.store.user(Json.str(d, "friend"));
            boolean ok = Json.bool(d, "confirmed");
            if (ok) {
                confirmed++;
            }
            discounts.add(Json.object("objectId", Json.str(d, "objectId"),
                    "name", friend == null ? null : Json.str(friend, "name"),
                    "profileImage", friend == null ? null : Json.str(friend, "profileImage"),
                    "date", Json.str(d, "createdAt"), "value", Json.num(d, "value", 0), "confirmed", ok));
        }
        return Json.object("discounts", discounts, "totalDiscounts", confirmed);
    }

    private Object updateIndicationCode(Call call) {
        JsonObject user = call.user();
        String code = call.required("code", "Informe o novo código.").toUpperCase(Locale.ROOT);
        if (!code.matches("[A-Z0-9]{4,12}")) {
            throw ParseError.invalid("O código deve ter de 4 a 12 letras ou números.");
        }
        JsonObject owner = Users.userByIndicationCode(call.store, code);
        boolean coupon = !call.store.where(COUPONS, c -> code.equalsIgnoreCase(Json.str(c, "code"))).isEmpty();
        if (coupon || (owner != null && owner != user)) {
            throw new ParseError(ParseError.DUPLICATE_VALUE, "Este código já está em uso.");
        }
        user.addProperty("indicationCode", code);
        call.store.touch(user);
        Users.publish(call.store, user);
        return code;
    }
}
