// Stand-in for the app's Parse Server backend: how a stored travel is shown (the app's Travel model) and written to travels/<id> in the realtime tree.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A travel is stored with ids (passenger, driver, card) and ISO dates; the view expands them into
 * what the app's Travel model reads: driver as a User, vehicle, card, dates as {date}, the map
 * image as {bigMap}, the fee lines both as a list and as JSON text.
 */
final class Travels {

    static final String COLLECTION = "travels";

    static final String WAITING = "waiting";
    static final String CANCELLED = "cancelled";
    static final String SCHEDULED = "scheduled";
    static final String COMPLETED = "completed";

    private Travels() {
    }

    static JsonObject view(Store store, JsonObject travel) {
        JsonObject v = new JsonObject();
        Json.put(v, "travelId", Json.str(travel, "objectId"));
        Json.put(v, "status", Json.str(travel, "status"));
        JsonObject driver = store.user(Json.str(travel, "driver"));
        if (driver != null) {
            v.add("driver", driverView(driver));
            JsonObject vehicle = Json.obj(driver, "vehicle");
            if (vehicle != null) {
                v.add("vehicle", vehicle.deepCopy());
            }
        }
        for (String key : new String[]{"origin", "destination", "points", "feeDetails"}) {
            if (Json.has(travel, key)) {
                v.add(key, travel.get(key).deepCopy());
            }
        }
        v.addProperty("currentStep", (int) Json.num(travel, "currentStep", 0));
        String appointment = Json.str(travel, "appointmentDate");
        if (appointment != null) {
            v.add("appointmentDate", Json.object("date", appointment));
        }
        String start = Json.str(travel, "startDate");
        if (start == null) {
            start = Json.str(travel, "createdAt");
        }
        v.add("startDate", Json.object("date", start));
        Json.put(v, "startDateFormatted", start);
        v.addProperty("apiVersion", (int) Json.num(travel, "apiVersion", 2));
        Json.put(v, "category", Json.str(travel, "category"));
        Json.put(v, "cancelBy", Json.str(travel, "cancelBy"));
        JsonObject card = Cards.view(store, Json.str(travel, "card"));
        if (card != null) {
            v.add("card", card);
            Json.put(v, "payment", Cards.paymentLabel(card));
        }
        Double distance = Json.num(travel, "distance");
        if (distance != null) {
            v.addProperty("distance", Json.round2(distance));
        }
        Double minutes = Json.num(travel, "time");
        if (minutes != null) {
            v.addProperty("timeFormated", formatMinutes(minutes));
        }
        Double order = Json.num(travel, "serviceOrder");
        if (order != null) {
            v.addProperty("serviceOrder", order.intValue());
        }
        v.addProperty("value", Json.round2(Json.num(travel, "value", 0)));
        v.addProperty("forceDisplayValue", Json.bool(travel, "forceDisplayValue"));
        v.addProperty("hidePayment", Json.bool(travel, "hidePayment"));
        v.addProperty("userRate", Json.num(travel, "userRate", 0));
        JsonArray fees = Json.arr(travel, "feeDetails");
        if (fees != null) {
            Json.put(v, "passengerFeeDetails", Json.write(fees));
        }
        String map = Json.str(travel, "bigMap");
        if (map != null) {
            v.add("map", Json.object("bigMap", map));
        }
        Json.put(v, "receipt", Json.str(travel, "receipt"));
        return v;
    }

    /** The driver as the app's User model reads him. */
    static JsonObject driverView(JsonObject driver) {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"objectId", "name", "profileImage", "phone", "enrollment", "gender"}) {
            Json.put(d, key, Json.str(driver, key));
        }
        d.addProperty("rate", Json.num(driver, "rate", 5.0));
        return d;
    }

    /** Writes the travel to travels/<id>, where the app follows it. */
    static void publish(Store store, JsonObject travel) {
        store.tree.set(COLLECTION + "/" + Json.str(travel, "objectId"), view(store, travel));
    }

    /** The travel if it exists and the user is its passenger; otherwise "not found". */
    static JsonObject ofPassenger(Store store, String travelId, JsonObject user) {
        JsonObject travel = store.find(COLLECTION, travelId);
        if (travel == null || !Json.str(user, "objectId").equals(Json.str(travel, "passenger"))) {
            throw ParseError.notFound("Viagem não encontrada.");
        }
        return travel;
    }

    static String formatMinutes(double minutes) {
        long total = Math.round(minutes);
        if (total < 60) {
            return total + " min";
        }
        return String.format("%dh %02dmin", total / 60, total % 60);
    }

    static boolean isActive(JsonElement status) {
        if (status == null || status.isJsonNull()) {
            return false;
        }
        String s = status.getAsString();
        return !CANCELLED.equals(s) && !COMPLETED.equals(s) && !SCHEDULED.equals(s);
    }
}
