// Stand-in for the app's Parse Server backend: geography (distances, encoded polylines, the seeded places used for search and geocoding, service areas).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Places come from the seed's "places" collection (objectId = place id, title, street, number,
 * district, city, state, lat, lng). Routes are straight legs: distance by haversine, time from
 * the average speed in the settings, the path as a Google encoded polyline.
 */
final class Geo {

    static final String PLACES = "places";
    private static final double EARTH_RADIUS_M = 6_371_000.0;

    private Geo() {
    }

    /** Great-circle distance in meters. */
    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Seconds to drive the meters at the average speed of the settings (km/h). */
    static double seconds(Store store, double meters) {
        double speedKmh = store.setting("averageSpeedKmh", 30);
        return meters / (speedKmh / 3.6);
    }

    /** Google's encoded polyline of the points (lat, lng pairs), as the app's decoder reads it. */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** The straight leg between two points, cut every ~200 m so the drawn line has vertices. */
    static List<double[]> path(double lat1, double lng1, double lat2, double lng2) {
        int steps = Math.max(1, (int) Math.min(50, haversine(lat1, lng1, lat2, lng2) / 200));
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            points.add(new double[]{lat1 + (lat2 - lat1) * t, lng1 + (lng2 - lng1) * t});
        }
        return points;
    }

    // ---- places ----

    static String fold(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).trim();
    }

    static String streetLine(JsonObject place) {
        String street = Json.str(place, "street");
        String number = Json.str(place, "number");
        return number == null ? street : street + ", " + number;
    }

    static String areaLine(JsonObject place) {
        String district = Json.str(place, "district");
        String cityState = Json.str(place, "city") + " - " + Json.str(place, "state");
        return district == null ? cityState : district + ", " + cityState;
    }

    static String fullAddress(JsonObject place) {
        String title = Json.str(place, "title");
        String line = streetLine(place) + " - " + areaLine(place);
        return title == null ? line : title + ", " + line;
    }

    /** Places whose title, street, district or city contain every word typed, nearest first, inside the radius (meters; 0 = any). */
    static List<JsonObject> search(Store store, String input, double lat, double lng, double radius) {
        String[] words = fold(input).split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : store.collection(PLACES).values()) {
            String haystack = fold(Json.str(place, "title") + " " + streetLine(place) + " " + areaLine(place));
            boolean all = true;
            for (String w : words) {
                if (!w.isEmpty() && !haystack.contains(w)) {
                    all = false;
                    break;
                }
            }
            boolean near = radius <= 0 || (lat == 0 && lng == 0)
                    || haversine(lat, lng, Json.num(place, "lat", 0), Json.num(place, "lng", 0)) <= radius;
            if (all && near) {
                found.add(place);
            }
        }
        if (lat != 0 || lng != 0) {
            found.sort(Comparator.comparingDouble(p -> haversine(lat, lng, Json.num(p, "lat", 0), Json.num(p, "lng", 0))));
        }
        return found;
    }

    static JsonObject nearestPlace(Store store, double lat, double lng) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject place : store.collection(PLACES).values()) {
            double d = haversine(lat, lng, Json.num(place, "lat", 0), Json.num(place, "lng", 0));
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /** The app's Address (and RouteInfo) for a place, at the place's position. */
    static JsonObject addressOf(JsonObject place) {
        JsonObject a = new JsonObject();
        a.addProperty("placeId", Json.str(place, "objectId"));
        String title = Json.str(place, "title");
        a.addProperty("address", title != null ? title : Json.str(place, "street"));
        Json.put(a, "addressNumber", Json.str(place, "number"));
        a.addProperty("addressComplete", fullAddress(place));
        a.addProperty("city", Json.str(place, "city"));
        a.addProperty("state", Json.str(place, "state"));
        a.addProperty("latitude", Json.num(place, "lat", 0));
        a.addProperty("longitude", Json.num(place, "lng", 0));
        return a;
    }

    /**
     * Geocodes one end given as a place id or as coordinates. Coordinates within 150 m of a known
     * place take its address but keep their own position; farther ones take the city of the
     * nearest place and an address made of the coordinates.
     */
    static JsonObject resolve(Store store, String placeId, Double lat, Double lng) {
        if (placeId != null) {
            JsonObject place = store.find(PLACES, placeId);
            if (place == null) {
                throw new ParseError(618, "Endereço não encontrado.");
            }
            return addressOf(place);
        }
        if (lat == null || lng == null || (lat == 0 && lng == 0)) {
            throw new ParseError(618, "Endereço não encontrado.");
        }
        JsonObject nearest = nearestPlace(store, lat, lng);
        JsonObject a;
        if (nearest != null && haversine(lat, lng, Json.num(nearest, "lat", 0), Json.num(nearest, "lng", 0)) <= 150) {
            a = addressOf(nearest);
        } else {
            a = new JsonObject();
            String coords = String.format(Locale.ROOT, "%.5f, %.5f", lat, lng);
            a.addProperty("address", coords);
            String area = nearest == null ? "" : " - " + Json.str(nearest, "city") + " - " + Json.str(nearest, "state");
            a.addProperty("addressComplete", coords + area);
            if (nearest != null) {
                a.addProperty("city", Json.str(nearest, "city"));
                a.addProperty("state", Json.str(nearest, "state"));
            }
        }
        a.addProperty("latitude", lat);
        a.addProperty("longitude", lng);
        return a;
    }

    /** Resolves an Address sent by the app: by its placeId, else by its coordinates. */
    static JsonObject resolve(Store store, JsonObject address) {
        if (address == null) {
            throw new ParseError(618, "Endereço não encontrado.");
        }
        String placeId = Json.text(address, "placeId");
        if (placeId != null && store.find(PLACES, placeId) != null) {
            JsonObject a = addressOf(store.find(PLACES, placeId));
            if (Json.has(address, "latitude") && Json.has(address, "longitude")) {
                a.addProperty("latitude", Json.num(address, "latitude"));
                a.addProperty("longitude", Json.num(address, "longitude"));
            }
            return a;
        }
        JsonObject a = resolve(store, null, Json.num(address, "latitude"), Json.num(address, "longitude"));
        // What the passenger picked keeps its own text.
        for (String key : new String[]{"address", "addressNumber", "addressComplete"}) {
            String given = Json.text(address, key);
            if (given != null) {
                a.addProperty(key, given);
            }
        }
        return a;
    }

    static double lat(JsonObject address) {
        return Json.num(address, "latitude", 0);
    }

    static double lng(JsonObject address) {
        return Json.num(address, "longitude", 0);
    }

    /** Whether the point lies in one of the service areas of the settings (circles); no areas means everywhere. */
    static boolean served(Store store, double lat, double lng) {
        JsonArray areas = store.settingArray("serviceAreas");
        if (areas.size() == 0) {
            return true;
        }
        for (JsonElement e : areas) {
            JsonObject area = e.getAsJsonObject();
            if (haversine(lat, lng, Json.num(area, "lat", 0), Json.num(area, "lng", 0)) <= Json.num(area, "radiusKm", 0) * 1000) {
                return true;
            }
        }
        return false;
    }
}
