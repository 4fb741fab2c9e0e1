// Stand-in for the app's Parse Server backend: the realtime database tree (Firebase's REST form, <path>.json).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * One JSON tree, read and written by path as Firebase's REST API does: a missing path reads as
 * null, writing null deletes, empty objects vanish, push adds a child under a time-ordered push id,
 * and {".sv": "timestamp"} placeholders become the server time.
 */
final class RealtimeTree {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final SecureRandom random = new SecureRandom();
    private JsonObject root = new JsonObject();
    private long lastPushTime;
    private final int[] lastRandChars = new int[12];

    synchronized void clear() {
        root = new JsonObject();
    }

    /** The value at the path (a copy), or JsonNull when nothing is there. */
    synchronized JsonElement get(String path) {
        JsonElement node = root;
        for (String key : split(path)) {
            // A path that passes through a stored JSON array reads as null in this stub, and
            // writeAt replaces such an array with an object when writing through it; Firebase
            // keeps arrays as objects keyed by index, so a path such as list/0 reaches the first
            // element.
            if (node == null || !node.isJsonObject()) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node == null ? JsonNull.INSTANCE : node.deepCopy();
    }

    /** Replaces the value at the path; null deletes it. Returns what was stored. */
    synchronized JsonElement set(String path, JsonElement value) {
        JsonElement resolved = resolveServerValues(value == null ? JsonNull.INSTANCE : value.deepCopy());
        List<String> keys = split(path);
        if (keys.isEmpty()) {
            root = resolved.isJsonObject() ? prune(resolved.getAsJsonObject()) : new JsonObject();
        } else {
            writeAt(keys, resolved);
        }
        return resolved;
    }

    /** Adds the value under a new push id and returns the id. */
    synchronized String push(String path, JsonElement value) {
        String id = nextPushId();
        String base = String.join("/", split(path));
        set(base.isEmpty() ? id : base + "/" + id, value);
        return id;
    }

    private void writeAt(List<String> keys, JsonElement value) {
        boolean delete = value == null || value.isJsonNull()
                || (value.isJsonObject() && prune(value.getAsJsonObject()).size() == 0);
        JsonObject node = root;
        List<JsonObject> parents = new ArrayList<>();
        for (int i = 0; i < keys.size() - 1; i++) {
            parents.add(node);
            JsonElement child = node.get(keys.get(i));
            if (child == null || !child.isJsonObject()) {
                if (delete) {
                    return;
                }
                child = new JsonObject();
                node.add(keys.get(i), child);
            }
            node = child.getAsJsonObject();
        }
        String last = keys.get(keys.size() - 1);
        if (delete) {
            node.remove(last);
            // Empty parents no longer exist, as in Firebase.
            for (int i = parents.size() - 1; i >= 0; i--) {
                JsonObject parent = parents.get(i);
                JsonElement child = parent.get(keys.get(i));
                if (child != null && child.isJsonObject() && child.getAsJsonObject().size() == 0) {
                    parent.remove(keys.get(i));
                } else {
                    break;
                }
            }
        } else {
            node.add(last, value.isJsonObject() ? prune(value.getAsJsonObject()) : value);
        }
    }

    /** Drops null members and empty child objects. */
    private static JsonObject prune(JsonObject o) {
        for (String key : new ArrayList<>(o.keySet())) {
            JsonElement v = o.get(key);
            if (v == null || v.isJsonNull()) {
                o.remove(key);
            } else if (v.isJsonObject()) {
                prune(v.getAsJsonObject());
                if (v.getAsJsonObject().size() == 0) {
                    o.remove(key);
                }
            }
        }
        return o;
    }

    /** Replaces {".sv": "timestamp"} by the current time in milliseconds, at any depth. */
    private static JsonElement resolveServerValues(JsonElement value) {
        // Only the timestamp placeholder is resolved here; Firebase also applies {".sv":
        // {"increment": n}} to the stored number, while this stub stores that object as it came.
        if (value.isJsonObject()) {
            JsonObject o = value.getAsJsonObject();
            if (o.size() == 1 && o.has(".sv")) {
                String kind = o.get(".sv").isJsonPrimitive() ? o.get(".sv").getAsString() : "";
                if ("timestamp".equals(kind)) {
                    return new com.google.gson.JsonPrimitive(System.currentTimeMillis());
                }
            }
            for (String key : new ArrayList<>(o.keySet())) {
                o.add(key, resolveServerValues(o.get(key)));
            }
        } else if (value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                value.getAsJsonArray().set(i, resolveServerValues(value.getAsJsonArray().get(i)));
            }
        }
        return value;
    }

    /**
     * Every non-empty segment is taken as a key with no check, and keys inside written objects are
     * not checked either; Firebase refuses keys holding '.', '$', '#', '[' or ']', which this stub
     * stores as given.
     */
    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        if (path == null) {
            return keys;
        }
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                keys.add(part);
            }
        }
        return keys;
    }

    /** Firebase's push id: 8 characters of time then 12 random ones, increasing within a millisecond. */
    private String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        StringBuilder id = new StringBuilder(new String(timeChars));
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandChars[i] == 63) {
                lastRandChars[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(lastRandChars[i]));
        }
        return id.toString();
    }
}
