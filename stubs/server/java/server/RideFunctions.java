// Stand-in for the app's Parse Server backend: ride functions (routes, fares, requesting, following, cancelling, scheduling and rating a travel, and the driver-side "Master" steps).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A travel goes waiting (searching a driver) -> onTheWay (a driver accepted and drives to the
 * passenger) -> arrived (at the pickup) -> inTravel (on the way to the destination) ->
 * completed; or cancelled (cancelBy passenger, driver or system). A scheduled travel waits as
 * "scheduled" until its date. With no driver app here, the "Master" functions play the driver's
 * steps: acceptTravelMaster picks the nearest free driver of the category; on the trip,
 * informArrivalMaster and initTravelMaster reach and leave each stop.
 *
 * <p>Every change is written to travels/<id> and user/<passengerId> in the realtime tree, and
 * the driver's position to drivers/<driverId>.
 */
final class RideFunctions implements FunctionGroup {

    static final String ON_THE_WAY = "onTheWay";
    static final String ARRIVED = "arrived";
    static final String IN_TRAVEL = "inTravel";

    /** Code the app reads as "the cancellation was charged". */
    static final int CANCEL_CHARGED = 667;
    static final int NO_SERVICE = 648;
    static final int NO_DRIVERS = 696;

    @Override
    public void register(Functions f) {
        f.add("getRoute", this::getRoute);
        f.add("getRouteMultiplePoints", this::getRouteMultiplePoints);
        f.add("autocompletePlaces", this::autocompletePlaces);
        f.add("listRecentAddresses", this::listRecentAddresses);
        f.add("listTravelOptions", this::listTravelOptions);
        f.add("updateData", this::updateData);
        f.add("requestTravelFlow", this::requestTravel);
        f.add("verifyStatusOfTravel", this::verifyStatus);
        f.add("getTravelById", this::getTravelById);
        f.add("editPoints", this::editPoints);
        f.add("markAsReady", this::markAsReady);
        f.add("cancelWithCharge", call -> Json.str(cancelByPassenger(call), "message"));
        f.add("cancelTravelCharge", this::cancelByPassenger);
        f.add("confirmCancellment", this::confirmCancellment);
        f.add("scheduleTravel", this::scheduleTravel);
        f.add("rateTravel", this::rateTravel);
        f.add("acceptTravelMaster", this::accept);
        f.add("informArrivalMaster", this::informArrival);
        f.add("initTravelMaster", this::init);
        f.add("completeTravelMaster", this::complete);
        f.add("cancelTravelMaster", this::cancelByDriver);
    }

    /** Drivers' positions go to drivers/<id>; travels that are running or awaiting the passenger go to travels/<id>. */
    @Override
    public void seeded(Store store) {
        for (JsonObject user : store.allUsers()) {
            if (Users.DRIVER.equals(Json.str(user, "userType")) && Json.obj(user, "location") != null) {
                store.tree.set("drivers/" + Json.str(user, "objectId"), Json.obj(user, "location"));
            }
        }
        for (JsonObject travel : store.collection(Travels.COLLECTION).values()) {
            JsonObject passenger = store.user(Json.str(travel, "passenger"));
            String id = Json.str(travel, "objectId");
            if (Travels.isActive(travel.get("status")) || (passenger != null
                    && (id.equals(Json.str(passenger, "travelId")) || id.equals(Json.str(passenger, "travelIdCopy"))))) {
                Travels.publish(store, travel);
            }
        }
        // A passenger seeded without recent addresses gets the destinations of the seeded travels.
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonObject user : store.allUsers()) {
            if (Users.isPassenger(user) && !Json.has(user, "recentAddressess")) {
                fresh.add(user);
            }
        }
        List<JsonObject> history = new ArrayList<>(store.collection(Travels.COLLECTION).values());
        history.sort(Comparator.comparing(t -> String.valueOf(Json.str(t, "createdAt"))));
        for (JsonObject travel : history) {
            JsonObject passenger = store.user(Json.str(travel, "passenger"));
            if (fresh.contains(passenger) && Json.obj(travel, "destination") != null) {
                remember(passenger, Json.obj(travel, "destination"));
            }
        }
        for (JsonObject user : fresh) {
            Users.publish(store, user);
        }
    }

    // ---- routes and places ----

    /** One leg: from the origin (place id or coordinates) to the destination (the same). */
    private Object getRoute(Call call) {
        JsonObject origin = Geo.resolve(call.store, call.text("originPlaceId"), call.num("originLatitude"), call.num("originLongitude"));
        JsonObject destiny = Geo.resolve(call.store, call.text("destinationPlaceId"), call.num("destinationLatitude"),
                call.num("destinationLongitude"));
        return leg(call.store, origin, destiny);
    }

    private static JsonObject leg(Store store, JsonObject from, JsonObject to) {
        double meters = Geo.haversine(Geo.lat(from), Geo.lng(from), Geo.lat(to), Geo.lng(to));
        JsonObject leg = new JsonObject();
        leg.add("origin", Json.object("info", routeInfo(from)));
        leg.add("destiny", Json.object("info", routeInfo(to)));
        leg.addProperty("duration", Math.round(Geo.seconds(store, meters)));
        leg.addProperty("distance", Math.round(meters));
        leg.addProperty("polyline", Geo.encodePolyline(Geo.path(Geo.lat(from), Geo.lng(from), Geo.lat(to), Geo.lng(to))));
        return leg;
    }

    private static JsonObject routeInfo(JsonObject address) {
        JsonObject info = address.deepCopy();
        info.remove("lastLine");
        return info;
    }

    /** Legs between consecutive points, the totals (s, m) and the price in the travel's or the default category. */
    private Object getRouteMultiplePoints(Call call) {
        List<JsonObject> addresses = addresses(call.store, call.arr("points"));
        JsonArray routes = new JsonArray();
        double seconds = 0;
        double meters = 0;
        double exact = 0;
        for (int i = 0; i + 1 < addresses.size(); i++) {
            JsonObject leg = leg(call.store, addresses.get(i), addresses.get(i + 1));
            routes.add(leg);
            seconds += leg.get("duration").getAsDouble();
            meters += leg.get("distance").getAsDouble();
            exact += Geo.haversine(Geo.lat(addresses.get(i)), Geo.lng(addresses.get(i)), Geo.lat(addresses.get(i + 1)), Geo.lng(addresses.get(i + 1)));
        }
        JsonObject category = Pricing.defaultCategory(call.store);
        String travelId = call.text("travelId");
        if (travelId != null) {
            JsonObject travel = Travels.ofPassenger(call.store, travelId, call.user());
            category = Pricing.category(call.store, Json.str(travel, "categoryId"));
        }
        int offset = call.num("offset") == null ? 0 : call.num("offset").intValue();
        // Valued as setPoints values the travel with these points, so the price confirmed is the one it gets.
        return Json.object("routes", routes, "totalTime", Math.round(seconds), "totalDistance", Math.round(meters),
                "value", Pricing.price(call.store, category, Json.round2(exact / 1000), Json.round2(Geo.seconds(call.store, exact) / 60), offset));
    }

    /** The addresses of AddressStops sent by the app, geocoded; at least two. */
    private static List<JsonObject> addresses(Store store, JsonArray points) {
        List<JsonObject> out = new ArrayList<>();
        if (points != null) {
            for (JsonElement e : points) {
                if (e.isJsonObject() && Json.obj(e.getAsJsonObject(), "address") != null) {
                    out.add(Geo.resolve(store, Json.obj(e.getAsJsonObject(), "address")));
                }
            }
        }
        if (out.size() < 2) {
            throw ParseError.invalid("Informe a origem e o destino.");
        }
        return out;
    }

    private Object autocompletePlaces(Call call) {
        String input = call.text("input");
        JsonArray predictions = new JsonArray();
        if (input != null) {
            double lat = call.num("latitude") == null ? 0 : call.num("latitude");
            double lng = call.num("longitude") == null ? 0 : call.num("longitude");
            double radius = call.num("radius") == null ? 0 : call.num("radius");
            List<JsonObject> found = Geo.search(call.store, input, lat, lng, radius);
            if (found.isEmpty() && radius > 0) {
                found = Geo.search(call.store, input, lat, lng, 0);
            }
            for (JsonObject place : found.subList(0, Math.min(10, found.size()))) {
                String title = Json.str(place, "title");
                String main = title != null ? title : Geo.streetLine(place);
                String secondary = title != null ? Geo.streetLine(place) + " - " + Geo.areaLine(place) : Geo.areaLine(place);
                predictions.add(Json.object("placeId", Json.str(place, "objectId"), "description", Geo.fullAddress(place),
                        "structuredFormatting", Json.object("mainText", main, "secondaryText", secondary)));
            }
        }
        return Json.object("predictions", predictions);
    }

    private Object listRecentAddresses(Call call) {
        JsonArray recent = Json.arr(call.user(), "recentAddressess");
        return recent == null ? new JsonArray() : recent.deepCopy();
    }

    /** Keeps the last ten destinations, newest first, without repeats. */
    private static void remember(JsonObject user, JsonObject address) {
        JsonArray old = Json.arr(user, "recentAddressess");
        JsonArray recent = new JsonArray();
        JsonObject entry = address.deepCopy();
        entry.addProperty("lastLine", 1);
        recent.add(entry);
        String key = Json.str(address, "addressComplete");
        if (old != null) {
            for (JsonElement e : old) {
                if (recent.size() < 10 && !String.valueOf(key).equals(Json.str(e.getAsJsonObject(), "addressComplete"))) {
                    recent.add(e);
                }
            }
        }
        user.add("recentAddressess", recent);
    }

    // ---- fares ----

    private Object listTravelOptions(Call call) {
        JsonObject user = call.user();
        JsonObject location = call.obj("location");
        double lat = Json.num(location, "lat", 0);
        double lng = Json.num(location, "lng", 0);
        if (location != null && !Geo.served(call.store, lat, lng)) {
            throw new ParseError(NO_SERVICE, "Ainda não atendemos a sua região.");
        }
        double km = call.num("distance") == null ? 0 : call.num("distance");
        double minutes = call.num("duration") == null ? 0 : call.num("duration");
        int offset = call.num("offset") == null ? 0 : call.num("offset").intValue();
        boolean womenOnly = Json.bool(user, "womenOnly");
        boolean female = "f".equalsIgnoreCase(Json.str(user, "gender"));
        JsonArray fares = new JsonArray();
        List<JsonObject> categories = new ArrayList<>(call.store.collection(Pricing.CATEGORIES).values());
        categories.sort(Comparator.comparingDouble(c -> Json.num(c, "order", 0)));
        for (JsonObject category : categories) {
            if (Json.bool(category, "womenOnly") && !female) {
                continue;
            }
            JsonArray drivers = new JsonArray();
            if (location != null) {
                for (JsonObject driver : freeDrivers(call.store, category, lat, lng, womenOnly)) {
                    drivers.add(Json.obj(driver, "location").deepCopy());
                }
            }
            double price = Pricing.quote(call.store, category, km, minutes, offset,
                    call.text("origImportantPlaces"), call.text("destImportantPlaces")).total;
            fares.add(Json.object("objectId", Json.str(category, "objectId"), "type", Json.str(category, "type"),
                    "price", price, "category", Json.str(category, "category"), "drivers", drivers));
        }
        JsonObject primary = primaryCard(call.store, user);
        return Json.object("fares", fares, "hidePayment", call.store.setting("hidePayment", "false").equals("true"),
                "primaryCard", primary);
    }

    static JsonObject primaryCard(Store store, JsonObject user) {
        String id = Json.str(user, "objectId");
        return store.where(Cards.COLLECTION, c -> id.equals(Json.str(c, "user")) && Json.bool(c, "primary")).stream()
                .findFirst().map(Cards::view).orElse(null);
    }

    /** Drivers of the category with no travel, within the search radius of the point, nearest first. */
    private static List<JsonObject> freeDrivers(Store store, JsonObject category, double lat, double lng, boolean womenOnly) {
        String name = Json.str(category, "category");
        boolean women = womenOnly || Json.bool(category, "womenOnly");
        double radius = store.setting("driverSearchRadiusKm", 5) * 1000;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.allUsers()) {
            JsonObject loc = Json.obj(u, "location");
            JsonArray served = Json.arr(u, "categories");
            if (!Users.DRIVER.equals(Json.str(u, "userType")) || loc == null || Json.has(u, "busyWith")
                    || Json.bool(u, "offline") || (women && !"f".equalsIgnoreCase(Json.str(u, "gender")))) {
                continue;
            }
            boolean serves = served == null;
            if (served != null) {
                for (JsonElement e : served) {
                    serves |= e.getAsString().equalsIgnoreCase(name);
                }
            }
            if (serves && Geo.haversine(lat, lng, Json.num(loc, "lat", 0), Json.num(loc, "lng", 0)) <= radius) {
                out.add(u);
            }
        }
        out.sort(Comparator.comparingDouble(d -> Geo.haversine(lat, lng, Json.num(Json.obj(d, "location"), "lat", 0),
                Json.num(Json.obj(d, "location"), "lng", 0))));
        return out;
    }

    // ---- device data ----

    /** Position, push token and device of the passenger; answers the user, the stop time and whether the place is served. */
    private Object updateData(Call call) {
        JsonObject user = call.userOrNull();
        Double lat = call.num("latitude");
        Double lng = call.num("longitude");
        JsonObject result = new JsonObject();
        if (user != null) {
            if (lat != null && lng != null) {
                user.add("_lastLocation", Json.object("lat", lat, "lng", lng));
            }
            JsonObject device = call.obj("deviceInfo");
            if (device != null) {
                user.add("_lastDeviceInfo", device.deepCopy());
            }
            String installationId = call.text("installationId");
            if (installationId != null) {
                JsonObject installation = call.store.where("installations",
                        i -> installationId.equals(Json.str(i, "installationId"))).stream().findFirst().orElse(null);
                if (installation == null) {
                    installation = call.store.insert("installations", Json.object("installationId", installationId));
                }
                Json.put(installation, "user", Json.str(user, "objectId"));
                Json.put(installation, "deviceToken", call.text("deviceToken"));
                Json.put(installation, "deviceType", call.text("deviceType"));
                Json.put(installation, "appIdentifier", call.text("appIdentifier"));
                Json.put(installation, "timeZoneOffset", call.num("offset"));
                call.store.touch(installation);
            }
            result.add("user", Users.appView(call.store, user, call.sessionToken));
            JsonArray recent = Json.arr(user, "recentAddressess");
            result.add("recentAdressess", recent == null ? new JsonArray() : recent.deepCopy());
        }
        result.add("status", Json.object("stopTime", (int) call.store.setting("stopTimeMinutes", 5)));
        result.addProperty("serviceAvailableInLocation", lat == null || lng == null || Geo.served(call.store, lat, lng));
        return result;
    }

    // ---- requesting and following ----

    private Object requestTravel(Call call) {
        Store store = call.store;
        JsonObject user = call.user();
        JsonObject current = store.find(Travels.COLLECTION, Json.str(user, "travelId"));
        if (current != null && Travels.isActive(current.get("status"))) {
            throw ParseError.failed("Você já tem uma viagem em andamento.");
        }
        JsonObject category = Pricing.category(store, call.text("fareId"));
        if (category == null) {
            throw ParseError.failed("Escolha uma categoria.");
        }
        String cardId = payment(store, user, call.text("cardId"));
        JsonArray points = travelPoints(store, call);
        JsonObject origin = Json.obj(points.get(0).getAsJsonObject(), "address");
        if (!Geo.served(store, Geo.lat(origin), Geo.lng(origin))) {
            throw new ParseError(NO_SERVICE, "Ainda não atendemos a sua região.");
        }
        if (freeDrivers(store, category, Geo.lat(origin), Geo.lng(origin), Json.bool(user, "womenOnly")).isEmpty()) {
            throw new ParseError(NO_DRIVERS, "Nenhum motorista disponível por perto. Tente novamente em instantes.");
        }
        JsonObject coupon = call.text("coupon") == null ? null : CouponFunctions.check(store, user, call.text("coupon"));
        int offset = call.num("offset") == null ? 0 : call.num("offset").intValue();

        JsonObject travel = new JsonObject();
        travel.addProperty("passenger", Json.str(user, "objectId"));
        travel.addProperty("status", Travels.WAITING);
        travel.addProperty("categoryId", Json.str(category, "objectId"));
        travel.addProperty("category", Json.str(category, "type"));
        travel.addProperty("card", cardId);
        Json.put(travel, "coupon", coupon == null ? null : Json.str(coupon, "code"));
        travel.addProperty("offset", offset);
        travel.addProperty("serviceOrder", nextServiceOrder(store));
        travel.addProperty("apiVersion", 2);
        travel.addProperty("currentStep", 0);
        setPoints(store, travel, points);
        store.insert(Travels.COLLECTION, travel);

        user.addProperty("travelId", Json.str(travel, "objectId"));
        user.remove("travelIdCopy");
        user.addProperty("readyToStart", false);
        remember(user, Json.obj(travel, "destination"));
        store.touch(user);
        Travels.publish(store, travel);
        Users.publish(store, user);
        call.log("travel " + Json.str(travel, "objectId") + " requested, " + Pricing.money(Json.num(travel, "value", 0)));
        return Travels.view(store, travel);
    }

    /** The payment entry, checked against the passenger's cards and bonus. */
    private static String payment(Store store, JsonObject user, String cardId) {
        if (cardId == null || Cards.MONEY.equals(cardId)) {
            return Cards.MONEY;
        }
        if (Cards.BONUS.equals(cardId)) {
            if (Json.num(user, "travelBonusTotal", 0) <= 0) {
                throw ParseError.failed("Você não tem bônus para pagar a viagem.");
            }
            return Cards.BONUS;
        }
        JsonObject card = store.find(Cards.COLLECTION, cardId);
        if (card == null || !Json.str(user, "objectId").equals(Json.str(card, "user"))) {
            throw ParseError.failed("Forma de pagamento inválida.");
        }
        return cardId;
    }

    /** The stops sent (or origin and destination), geocoded, typed origin/points/destination. */
    private static JsonArray travelPoints(Store store, Call call) {
        JsonArray given = call.arr("points");
        List<JsonObject> addresses = new ArrayList<>();
        if (given != null && given.size() >= 2) {
            addresses = addresses(store, given);
        } else {
            addresses.add(Geo.resolve(store, call.obj("origin")));
            addresses.add(Geo.resolve(store, call.obj("destination")));
        }
        JsonArray points = new JsonArray();
        for (int i = 0; i < addresses.size(); i++) {
            points.add(stop(addresses.get(i), i == 0 ? "origin" : i == addresses.size() - 1 ? "destination" : "points"));
        }
        return points;
    }

    private static JsonObject stop(JsonObject address, String type) {
        JsonObject a = address.deepCopy();
        a.addProperty("lastLine", 1);
        return Json.object("address", a, "visited", false, "type", type);
    }

    /**
     * Sets the points, origin, destination, the important places at its ends, distance (km), time
     * (min) and the value: the fare of the category, less the coupon, plus what the passenger owes.
     */
    private static void setPoints(Store store, JsonObject travel, JsonArray points) {
        double meters = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            JsonObject a = Json.obj(points.get(i).getAsJsonObject(), "address");
            JsonObject b = Json.obj(points.get(i + 1).getAsJsonObject(), "address");
            meters += Geo.haversine(Geo.lat(a), Geo.lng(a), Geo.lat(b), Geo.lng(b));
        }
        double minutes = Geo.seconds(store, meters) / 60;
        travel.add("points", points);
        travel.add("origin", Json.obj(points.get(0).getAsJsonObject(), "address").deepCopy());
        travel.add("destination", Json.obj(points.get(points.size() - 1).getAsJsonObject(), "address").deepCopy());
        // The app's request body carries no important places: they come from the ends' names, by the quote's rule.
        Json.put(travel, "origImportantPlaces", Pricing.importantPlace(store, Json.str(Json.obj(travel, "origin"), "addressComplete")));
        Json.put(travel, "destImportantPlaces", Pricing.importantPlace(store, Json.str(Json.obj(travel, "destination"), "addressComplete")));
        travel.addProperty("distance", Json.round2(meters / 1000));
        travel.addProperty("time", Json.round2(minutes));
        Pricing.Quote quote = quote(store, travel);
        travel.addProperty("originalValue", Pricing.quote(store, Pricing.category(store, Json.str(travel, "categoryId")),
                meters / 1000, minutes, (int) Json.num(travel, "offset", 0), Json.str(travel, "origImportantPlaces"),
                Json.str(travel, "destImportantPlaces")).total);
        travel.addProperty("value", quote.total);
    }

    /** The fee lines of the travel as it stands: fare, coupon, debt. */
    private static Pricing.Quote quote(Store store, JsonObject travel) {
        JsonObject category = Pricing.category(store, Json.str(travel, "categoryId"));
        Pricing.Quote q = Pricing.quote(store, category, Json.num(travel, "distance", 0), Json.num(travel, "time", 0),
                (int) Json.num(travel, "offset", 0), Json.str(travel, "origImportantPlaces"), Json.str(travel, "destImportantPlaces"));
        String code = Json.str(travel, "coupon");
        if (code != null) {
            JsonObject coupon = store.where(CouponFunctions.COUPONS, c -> code.equalsIgnoreCase(Json.str(c, "code"))).stream()
                    .findFirst().orElse(null);
            if (coupon != null) {
                q.add("Cupom " + code, -CouponFunctions.discount(coupon, q.total));
            }
        }
        JsonObject passenger = store.user(Json.str(travel, "passenger"));
        double debt = passenger == null ? 0 : Json.num(passenger, "inDebt", 0);
        if (debt > 0) {
            q.add("Pendência anterior", debt);
        }
        return q;
    }

    private static int nextServiceOrder(Store store) {
        int max = (int) store.setting("firstServiceOrder", 1000) - 1;
        for (JsonObject t : store.collection(Travels.COLLECTION).values()) {
            max = Math.max(max, (int) Json.num(t, "serviceOrder", 0));
        }
        return max + 1;
    }

    private Object verifyStatus(Call call) {
        JsonObject travel = Travels.ofPassenger(call.store, call.required("travelId", "Informe a viagem."), call.user());
        JsonObject result = Json.object("status", Json.str(travel, "status"), "cancelBy", Json.str(travel, "cancelBy"));
        JsonObject driver = call.store.user(Json.str(travel, "driver"));
        if (call.bool("stopTime") && driver != null) {
            result.add("driver", Travels.driverView(driver));
            JsonObject vehicle = Json.obj(driver, "vehicle");
            if (vehicle != null) {
                result.add("vehicle", vehicle.deepCopy());
            }
        }
        return result;
    }

    private Object getTravelById(Call call) {
        String id = call.text("objectId") != null ? call.text("objectId") : call.text("travelId");
        return Travels.view(call.store, Travels.ofPassenger(call.store, id, call.user()));
    }

    /** New stops for a running travel; the points already reached stay as they were. */
    private Object editPoints(Call call) {
        Store store = call.store;
        JsonObject travel = Travels.ofPassenger(store, call.required("travelId", "Informe a viagem."), call.user());
        if (!Travels.isActive(travel.get("status"))) {
            throw ParseError.failed("A viagem não pode mais ser alterada.");
        }
        List<JsonObject> wanted = addresses(store, call.arr("points"));
        JsonArray old = Json.arr(travel, "points");
        int step = (int) Json.num(travel, "currentStep", 0);
        JsonArray points = new JsonArray();
        for (int i = 0; i < wanted.size(); i++) {
            String type = i == 0 ? "origin" : i == wanted.size() - 1 ? "destination" : "points";
            if (i <= step && i < old.size()) {
                JsonObject kept = old.get(i).getAsJsonObject().deepCopy();
                kept.addProperty("type", type);
                points.add(kept);
            } else {
                points.add(stop(wanted.get(i), type));
            }
        }
        setPoints(store, travel, points);
        store.touch(travel);
        Travels.publish(store, travel);
        return Travels.view(store, travel);
    }

    /** The passenger says he is ready at the pickup. */
    private Object markAsReady(Call call) {
        JsonObject user = call.user();
        user.addProperty("readyToStart", true);
        JsonObject travel = call.store.find(Travels.COLLECTION, Json.str(user, "travelId"));
        if (travel != null && Travels.isActive(travel.get("status"))) {
            travel.addProperty("passengerReady", true);
            Travels.publish(call.store, travel);
        }
        Users.publish(call.store, user);
        return "Motorista avisado.";
    }

    // ---- cancelling ----

    /**
     * The passenger cancels. After the driver accepted, past the free minutes, the cancellation
     * fee is charged to the travel's card, or owed when paid in money (code 667 with a message).
     */
    private JsonObject cancelByPassenger(Call call) {
        Store store = call.store;
        JsonObject user = call.user();
        JsonObject travel = Travels.ofPassenger(store, call.required("travelId", "Informe a viagem."), user);
        String status = Json.str(travel, "status");
        if (IN_TRAVEL.equals(status)) {
            throw ParseError.failed("A viagem já começou e não pode ser cancelada.");
        }
        if (!Travels.isActive(travel.get("status"))) {
            throw ParseError.failed("Esta viagem já foi encerrada.");
        }
        double fee = 0;
        long accepted = Json.parseIsoDate(Json.str(travel, "acceptedAt"));
        double freeMinutes = store.setting("freeCancelMinutes", 2);
        if ((ON_THE_WAY.equals(status) || ARRIVED.equals(status)) && accepted > 0
                && System.currentTimeMillis() - accepted > freeMinutes * 60_000) {
            fee = store.setting("cancelFee", 0);
        }
        finish(store, travel, Travels.CANCELLED);
        travel.addProperty("cancelBy", "passenger");
        user.remove("travelId");
        user.remove("readyToStart");
        JsonObject result;
        if (fee > 0) {
            travel.addProperty("cancelFee", fee);
            JsonArray fees = new JsonArray();
            fees.add(Json.object("name", "Taxa de cancelamento", "value", fee));
            travel.add("feeDetails", fees);
            travel.addProperty("value", fee);
            charge(store, user, travel, fee, "cancelFee");
            result = Json.object("code", CANCEL_CHARGED, "message",
                    "Viagem cancelada. Foi cobrada a taxa de cancelamento de " + Pricing.money(fee) + ".");
        } else {
            travel.addProperty("value", 0);
            result = Json.object("code", 200, "message", "Viagem cancelada.");
        }
        store.touch(user);
        Travels.publish(store, travel);
        Users.publish(store, user);
        return result;
    }

    /** Card payments are charged (kept as a charge record); money payments become debt paid on the next ride. */
    private static void charge(Store store, JsonObject user, JsonObject travel, double amount, String kind) {
        String card = Json.str(travel, "card");
        if (Cards.MONEY.equals(card) || Cards.BONUS.equals(card) || store.find(Cards.COLLECTION, card) == null) {
            user.addProperty("inDebt", Json.round2(Json.num(user, "inDebt", 0) + amount));
        } else {
            store.insert("charges", Json.object("user", Json.str(user, "objectId"), "travel", Json.str(travel, "objectId"),
                    "card", card, "amount", amount, "kind", kind));
        }
    }

    /** Ends the travel: the status, the end date, and the driver free again. */
    private static void finish(Store store, JsonObject travel, String status) {
        travel.addProperty("status", status);
        travel.addProperty("endDate", Json.isoDate(System.currentTimeMillis()));
        JsonObject driver = store.user(Json.str(travel, "driver"));
        if (driver != null) {
            driver.remove("busyWith");
        }
        store.touch(travel);
    }

    /** The passenger saw how the travel ended: it leaves his current travel (and the rating slot). */
    private Object confirmCancellment(Call call) {
        JsonObject user = call.user();
        String id = call.text("objectId") != null ? call.text("objectId") : call.text("travelId");
        JsonObject travel = Travels.ofPassenger(call.store, id, user);
        if (Travels.isActive(travel.get("status"))) {
            throw ParseError.failed("A viagem ainda está em andamento.");
        }
        if (id.equals(Json.str(user, "travelId"))) {
            user.remove("travelId");
        }
        if (id.equals(Json.str(user, "travelIdCopy"))) {
            user.remove("travelIdCopy");
        }
        call.store.touch(user);
        Users.publish(call.store, user);
        return Json.object("travelId", id, "status", Json.str(travel, "status"));
    }

    // ---- scheduling ----

    /** Books a travel for a later date (appointmentDate in ISO 8601) at least minScheduleMinutes ahead. */
    private Object scheduleTravel(Call call) {
        Store store = call.store;
        JsonObject user = call.user();
        String date = call.required("appointmentDate", "Informe a data do agendamento.");
        long when = Json.parseIsoDate(date);
        if (when <= 0) {
            throw ParseError.invalid("Data do agendamento inválida.");
        }
        long now = System.currentTimeMillis();
        double minAhead = store.setting("minScheduleMinutes", 30);
        if (when < now + minAhead * 60_000) {
            throw ParseError.failed("Agende com pelo menos " + (int) minAhead + " minutos de antecedência.");
        }
        if (when > now + store.setting("maxScheduleDays", 30) * 86_400_000L) {
            throw ParseError.failed("Data muito distante para agendar.");
        }
        String cardId = call.text("cardId");
        if (cardId == null) {
            JsonObject primary = primaryCard(store, user);
            cardId = primary == null ? Cards.MONEY : Json.str(primary, "objectId");
        }
        JsonObject category = Pricing.category(store, call.text("fareId"));
        if (category == null) {
            category = Pricing.defaultCategory(store);
        }
        JsonArray points = travelPoints(store, call);
        JsonObject travel = new JsonObject();
        travel.addProperty("passenger", Json.str(user, "objectId"));
        travel.addProperty("status", Travels.SCHEDULED);
        travel.addProperty("appointmentDate", Json.isoDate(when));
        travel.addProperty("categoryId", Json.str(category, "objectId"));
        travel.addProperty("category", Json.str(category, "type"));
        travel.addProperty("card", payment(store, user, cardId));
        travel.addProperty("offset", (int) store.setting("timeZoneOffsetMinutes", -180));
        travel.addProperty("serviceOrder", nextServiceOrder(store));
        travel.addProperty("apiVersion", 2);
        travel.addProperty("currentStep", 0);
        setPoints(store, travel, points);
        store.insert(Travels.COLLECTION, travel);
        travel.addProperty("bigMap", Images.routeMap(store, Json.str(travel, "objectId"), points));
        remember(user, Json.obj(travel, "destination"));
        Users.publish(store, user);
        return Json.object("travelId", Json.str(travel, "objectId"), "appointmentDate", Json.str(travel, "appointmentDate"),
                "result", Cards.view(store, Json.str(travel, "card")));
    }

    // ---- rating ----

    private Object rateTravel(Call call) {
        Store store = call.store;
        JsonObject user = call.user();
        JsonObject travel = Travels.ofPassenger(store, call.required("travelId", "Informe a viagem."), user);
        if (!Travels.COMPLETED.equals(Json.str(travel, "status"))) {
            throw ParseError.failed("Só é possível avaliar viagens concluídas.");
        }
        if (Json.num(travel, "userRate", 0) > 0) {
            throw ParseError.failed("Esta viagem já foi avaliada.");
        }
        double rate = call.num("rate") == null ? 0 : call.num("rate");
        if (rate < 1 || rate > 5) {
            throw ParseError.invalid("Dê uma nota de 1 a 5 estrelas.");
        }
        travel.addProperty("userRate", rate);
        Json.put(travel, "annotation", call.text("annotation"));
        store.touch(travel);
        JsonObject driver = store.user(Json.str(travel, "driver"));
        if (driver != null) {
            String driverId = Json.str(driver, "objectId");
            double sum = 0;
            int count = 0;
            for (JsonObject t : store.where(Travels.COLLECTION, t -> driverId.equals(Json.str(t, "driver")) && Json.num(t, "userRate", 0) > 0)) {
                sum += Json.num(t, "userRate", 0);
                count++;
            }
            double base = Json.num(driver, "ratedTravels", 0);
            double seedRate = Json.num(driver, "rate", 5.0);
            // Seeded drivers carry earlier ratings as ratedTravels x rate.
            driver.addProperty("rate", Json.round2((seedRate * base + sum) / (base + count)));
        }
        if (Json.str(travel, "objectId").equals(Json.str(user, "travelIdCopy"))) {
            user.remove("travelIdCopy");
        }
        store.touch(user);
        Travels.publish(store, travel);
        Users.publish(store, user);
        return "Obrigado pela avaliação!";
    }

    // ---- the driver's steps ("Master" functions) ----

    private static JsonObject passengerTravel(Call call, String... allowed) {
        JsonObject travel = Travels.ofPassenger(call.store, call.required("travelId", "Informe a viagem."), call.user());
        String status = Json.str(travel, "status");
        for (String s : allowed) {
            if (s.equals(status)) {
                return travel;
            }
        }
        throw ParseError.failed("A viagem está em \"" + status + "\" e não pode passar a este passo.");
    }

    /** The nearest free driver of the category takes the travel. */
    private Object accept(Call call) {
        Store store = call.store;
        JsonObject travel = passengerTravel(call, Travels.WAITING);
        JsonObject origin = Json.obj(travel, "origin");
        JsonObject user = call.user();
        List<JsonObject> drivers = freeDrivers(store, Pricing.category(store, Json.str(travel, "categoryId")),
                Geo.lat(origin), Geo.lng(origin), Json.bool(user, "womenOnly"));
        if (drivers.isEmpty()) {
            throw new ParseError(NO_DRIVERS, "Nenhum motorista disponível por perto.");
        }
        JsonObject driver = drivers.get(0);
        driver.addProperty("busyWith", Json.str(travel, "objectId"));
        travel.addProperty("driver", Json.str(driver, "objectId"));
        travel.addProperty("status", ON_THE_WAY);
        travel.addProperty("acceptedAt", Json.isoDate(System.currentTimeMillis()));
        JsonObject at = Json.obj(driver, "location");
        double eta = Geo.seconds(store, Geo.haversine(Json.num(at, "lat", 0), Json.num(at, "lng", 0), Geo.lat(origin), Geo.lng(origin))) / 60;
        JsonObject vehicle = Json.obj(driver, "vehicle");
        store.tree.set("chat/" + Json.str(travel, "objectId") + "/users/" + Json.str(driver, "objectId") + "/isRead", new JsonPrimitive(true));
        driverSays(store, travel, driver, "Olá! Sou " + Users.firstName(Json.str(driver, "name")) + " e estou a caminho"
                + (vehicle == null ? "" : " com o " + Json.str(vehicle, "info")) + ". Chego em cerca de "
                + Math.max(1, Math.round(eta)) + " min.");
        return moved(store, travel, driver, at);
    }

    /** At the pickup; on the trip, at the next stop (visited now; the stop time runs until initTravelMaster leaves it). */
    private Object informArrival(Call call) {
        JsonObject travel = passengerTravel(call, ON_THE_WAY, IN_TRAVEL);
        if (IN_TRAVEL.equals(Json.str(travel, "status"))) {
            JsonObject stop = nextStop(travel);
            if (Json.bool(stop, "visited")) {
                throw ParseError.failed("O motorista já está na parada.");
            }
            stop.addProperty("visited", true);
            stop.addProperty("visitedAt", Json.isoDate(System.currentTimeMillis()));
            JsonObject at = Json.obj(stop, "address");
            return moved(call.store, travel, call.store.user(Json.str(travel, "driver")),
                    Json.object("lat", Geo.lat(at), "lng", Geo.lng(at)));
        }
        travel.addProperty("status", ARRIVED);
        travel.addProperty("arrivedAt", Json.isoDate(System.currentTimeMillis()));
        JsonObject origin = Json.obj(travel, "origin");
        driverSays(call.store, travel, call.store.user(Json.str(travel, "driver")),
                "Cheguei ao local de embarque: " + Json.str(origin, "address") + ".");
        return moved(call.store, travel, call.store.user(Json.str(travel, "driver")),
                Json.object("lat", Geo.lat(origin), "lng", Geo.lng(origin)));
    }

    /** The intermediate point the trip heads to (currentStep); none left means only completing remains. */
    private static JsonObject nextStop(JsonObject travel) {
        JsonArray points = Json.arr(travel, "points");
        int step = (int) Json.num(travel, "currentStep", 0);
        if (step < 1 || step >= points.size() - 1) {
            throw ParseError.failed("Não há parada pela frente; resta concluir a viagem.");
        }
        return points.get(step).getAsJsonObject();
    }

    /** Starts the trip; on the trip, leaves the stop the driver is at and heads to the next point. */
    private Object init(Call call) {
        JsonObject travel = passengerTravel(call, ON_THE_WAY, ARRIVED, IN_TRAVEL);
        if (IN_TRAVEL.equals(Json.str(travel, "status"))) {
            JsonObject stop = nextStop(travel);
            if (!Json.bool(stop, "visited")) {
                throw ParseError.failed("O motorista ainda não chegou à parada.");
            }
            stop.addProperty("leftedAt", Json.isoDate(System.currentTimeMillis()));
            travel.addProperty("currentStep", (int) Json.num(travel, "currentStep", 0) + 1);
            return moved(call.store, travel, null, null);
        }
        travel.addProperty("status", IN_TRAVEL);
        travel.addProperty("startDate", Json.isoDate(System.currentTimeMillis()));
        travel.addProperty("currentStep", 1);
        JsonArray points = Json.arr(travel, "points");
        JsonObject first = points.get(0).getAsJsonObject();
        first.addProperty("visited", true);
        first.addProperty("visitedAt", Json.str(travel, "startDate"));
        first.addProperty("leftedAt", Json.str(travel, "startDate"));
        JsonObject user = call.user();
        user.remove("readyToStart");
        Users.publish(call.store, user);
        JsonObject origin = Json.obj(travel, "origin");
        return moved(call.store, travel, call.store.user(Json.str(travel, "driver")),
                Json.object("lat", Geo.lat(origin), "lng", Geo.lng(origin)));
    }

    /**
     * The driver reached the destination: the fee lines are made, the bonus is spent first, the
     * card charged, the coupon used, the receipt and map drawn; the travel waits for the rating.
     */
    private Object complete(Call call) {
        Store store = call.store;
        JsonObject travel = passengerTravel(call, IN_TRAVEL);
        JsonObject user = call.user();
        String travelId = Json.str(travel, "objectId");
        JsonArray points = Json.arr(travel, "points");
        String now = Json.isoDate(System.currentTimeMillis());
        for (JsonElement p : points) {
            JsonObject stop = p.getAsJsonObject();
            if (!Json.bool(stop, "visited")) {
                stop.addProperty("visited", true);
                stop.addProperty("visitedAt", now);
            }
        }
        travel.addProperty("currentStep", points.size() - 1);
        Pricing.Quote quote = quote(store, travel);
        double bonus = Math.min(Json.num(user, "travelBonusTotal", 0), quote.total);
        if (Cards.BONUS.equals(Json.str(travel, "card")) && bonus > 0) {
            quote.add("Bônus utilizado", -bonus);
            user.addProperty("travelBonusTotal", Json.round2(Json.num(user, "travelBonusTotal", 0) - bonus));
        }
        travel.add("feeDetails", quote.feeDetails("Total"));
        travel.addProperty("value", quote.total);
        // The debt was part of this fare: paid by card now, or in money to the driver.
        user.addProperty("inDebt", 0.0);
        if (quote.total > 0 && store.find(Cards.COLLECTION, Json.str(travel, "card")) != null) {
            charge(store, user, travel, quote.total, "ride");
        }
        if (Json.str(travel, "coupon") != null) {
            CouponFunctions.markUsed(store, Json.str(travel, "coupon"), Json.str(user, "objectId"));
        }
        finish(store, travel, Travels.COMPLETED);
        travel.addProperty("bigMap", Images.routeMap(store, travelId, points));
        travel.addProperty("receipt", receipt(store, travel));
        user.remove("travelId");
        user.addProperty("travelIdCopy", travelId);
        if (Json.has(user, "indicatedBy") && CouponFunctions.completedRides(store, Json.str(user, "objectId")) == 1) {
            CouponFunctions.confirmInvite(store, user);
        }
        store.touch(user);
        Users.publish(store, user);
        JsonObject destination = Json.obj(travel, "destination");
        return moved(store, travel, store.user(Json.str(travel, "driver")),
                Json.object("lat", Geo.lat(destination), "lng", Geo.lng(destination)));
    }

    /** Draws the receipt of a travel from its fee lines and returns its URL. */
    static String receipt(Store store, JsonObject travel) {
        List<String[]> lines = new ArrayList<>();
        JsonArray fees = Json.arr(travel, "feeDetails");
        if (fees != null) {
            for (JsonElement e : fees) {
                JsonObject fee = e.getAsJsonObject();
                lines.add(new String[]{Json.str(fee, "name"), Pricing.money(Json.num(fee, "value", 0))});
            }
        }
        String title = "Recibo da viagem nº " + (int) Json.num(travel, "serviceOrder", 0);
        return Images.receipt(store, Json.str(travel, "objectId"), title, lines);
    }

    /** The driver gives up: the travel is cancelled by the driver and stays the passenger's until he confirms. */
    private Object cancelByDriver(Call call) {
        JsonObject travel = passengerTravel(call, Travels.WAITING, ON_THE_WAY, ARRIVED);
        finish(call.store, travel, Travels.CANCELLED);
        travel.addProperty("cancelBy", Json.has(travel, "driver") ? "driver" : "system");
        travel.addProperty("value", 0);
        Travels.publish(call.store, travel);
        return Travels.view(call.store, travel);
    }

    /**
     * A message of the driver in chat/<travelId>/messages (date as ISO text, date2 in
     * milliseconds), leaving the passenger's isRead false so the app shows it as new.
     */
    private static void driverSays(Store store, JsonObject travel, JsonObject driver, String text) {
        if (driver == null) {
            return;
        }
        long now = System.currentTimeMillis();
        String chat = "chat/" + Json.str(travel, "objectId");
        store.tree.push(chat + "/messages", Json.object("date", Json.isoDate(now), "date2", now,
                "user", Json.str(driver, "objectId"), "message", text));
        store.tree.set(chat + "/users/" + Json.str(travel, "passenger") + "/isRead", new JsonPrimitive(false));
    }

    /** Moves the driver and writes the travel, the driver's position and the passenger. */
    private static JsonObject moved(Store store, JsonObject travel, JsonObject driver, JsonObject location) {
        store.touch(travel);
        if (driver != null && location != null) {
            driver.add("location", location.deepCopy());
            store.tree.set("drivers/" + Json.str(driver, "objectId"), location);
        }
        Travels.publish(store, travel);
        JsonObject passenger = store.user(Json.str(travel, "passenger"));
        if (passenger != null) {
            Users.publish(store, passenger);
        }
        return Travels.view(store, travel);
    }
}
