// Stand-in for the app's Parse Server backend: fares of the vehicle categories, computed from distance and time.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A category (seed collection "categories") has baseFare, perKm, perMinute and minimumFare. The
 * fare is base + km x perKm + minutes x perMinute, at least the minimum, times the night
 * multiplier between nightStartHour and nightEndHour (passenger's local time), plus the fee of
 * an important place at either end: settings.importantPlaceFees maps a word of the place name
 * ("aeroporto", "rodoviária") to its fee.
 */
final class Pricing {

    static final String CATEGORIES = "categories";

    /** One priced route: the fee lines (name, value) and their sum. */
    static final class Quote {
        final List<Object[]> lines = new ArrayList<>();
        double total;

        void add(String name, double value) {
            lines.add(new Object[]{name, Json.round2(value)});
            total = Json.round2(total + value);
        }

        JsonArray feeDetails(String totalName) {
            JsonArray out = new JsonArray();
            for (Object[] line : lines) {
                out.add(Json.object("name", line[0], "value", line[1]));
            }
            out.add(Json.object("name", totalName, "value", total));
            return out;
        }
    }

    private Pricing() {
    }

    static Quote quote(Store store, JsonObject category, double km, double minutes, int offsetMinutes,
                       String origImportant, String destImportant) {
        Quote q = new Quote();
        double base = Json.num(category, "baseFare", 0);
        double byKm = Json.num(category, "perKm", 0) * km;
        double byMinute = Json.num(category, "perMinute", 0) * minutes;
        q.add("Tarifa base", base);
        q.add(String.format(Locale.ROOT, "Distância (%.1f km)", km).replace('.', ','), byKm);
        q.add(String.format(Locale.ROOT, "Tempo (%d min)", Math.round(minutes)), byMinute);
        double minimum = Json.num(category, "minimumFare", 0);
        if (q.total < minimum) {
            q.add("Ajuste à tarifa mínima", minimum - q.total);
        }
        if (isNight(store, offsetMinutes)) {
            double multiplier = store.setting("nightMultiplier", 1.0);
            if (multiplier != 1.0) {
                q.add("Adicional noturno", q.total * (multiplier - 1));
            }
        }
        for (String place : new String[]{origImportant, destImportant}) {
            String kind = importantPlace(store, place);
            if (kind != null) {
                q.add("Taxa " + place, Json.num(Json.obj(store.settings, "importantPlaceFees"), kind, 0));
            }
        }
        return q;
    }

    /** The key of settings.importantPlaceFees whose word the name holds, or null. */
    static String importantPlace(Store store, String name) {
        JsonObject fees = Json.obj(store.settings, "importantPlaceFees");
        if (name == null || fees == null) {
            return null;
        }
        for (String kind : fees.keySet()) {
            if (Geo.fold(name).contains(Geo.fold(kind))) {
                return kind;
            }
        }
        return null;
    }

    static double price(Store store, JsonObject category, double km, double minutes, int offsetMinutes) {
        return quote(store, category, km, minutes, offsetMinutes, null, null).total;
    }

    /** Local hour at the passenger (UTC now plus the offset in minutes) within the night window. */
    static boolean isNight(Store store, int offsetMinutes) {
        long localMinutes = Math.floorMod(System.currentTimeMillis() / 60_000 + offsetMinutes, 24 * 60);
        int hour = (int) (localMinutes / 60);
        int start = (int) store.setting("nightStartHour", 22);
        int end = (int) store.setting("nightEndHour", 6);
        return start > end ? (hour >= start || hour < end) : (hour >= start && hour < end);
    }

    static JsonObject category(Store store, String id) {
        JsonObject c = store.find(CATEGORIES, id);
        if (c == null) {
            for (JsonObject candidate : store.collection(CATEGORIES).values()) {
                if (id != null && id.equalsIgnoreCase(Json.str(candidate, "category"))) {
                    return candidate;
                }
            }
        }
        return c;
    }

    /** The first category of the seed, used to estimate a route's price before one is chosen. */
    static JsonObject defaultCategory(Store store) {
        return store.collection(CATEGORIES).values().stream().findFirst()
                .orElseThrow(() -> ParseError.failed("Nenhuma categoria cadastrada."));
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "R$ %.2f", value).replace('.', ',');
    }
}
