// Stand-in for the app's Parse Server backend: the in-memory data (users, sessions, files, collections, realtime tree), seeded from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Everything the backend knows, in memory. Seed files give settings, users (with plain
 * passwords, hashed on load), files (Base64), and any number of named collections (cards,
 * coupons, travels, ...), each a list of records with an objectId. reset() loads the seed again.
 */
final class Store {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** A file posted through /files/, kept with its content type. */
    static final class StoredFile {
        final String name;
        final String contentType;
        final byte[] bytes;

        StoredFile(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final SecureRandom random = new SecureRandom();
    final RealtimeTree tree = new RealtimeTree();
    private final Path seedPath;

    JsonObject settings = new JsonObject();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Session token to {user, createdAt, installationId}. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> collections = new LinkedHashMap<>();
    /** SMS and e-mail the backend would have sent; with no gateway they go to the log and stay here. */
    final List<JsonObject> outbox = new ArrayList<>();

    Store(Path seedPath) {
        this.seedPath = seedPath;
    }

    /** Drops every change and loads the seed file again. */
    synchronized void reset() {
        settings = new JsonObject();
        users.clear();
        sessions.clear();
        files.clear();
        collections.clear();
        outbox.clear();
        tree.clear();
        JsonObject seed = readSeed();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            switch (key) {
                case "settings":
                    settings = value.getAsJsonObject().deepCopy();
                    break;
                case "users":
                    for (JsonElement e : value.getAsJsonArray()) {
                        JsonObject user = e.getAsJsonObject().deepCopy();
                        String plain = Json.str(user, "password");
                        user.remove("password");
                        if (plain != null) {
                            user.addProperty("_hashedPassword", Passwords.hash(plain, random));
                        }
                        stamp(user);
                        users.put(user.get("objectId").getAsString(), user);
                    }
                    break;
                case "files":
                    for (JsonElement e : value.getAsJsonArray()) {
                        JsonObject f = e.getAsJsonObject();
                        String name = Json.str(f, "name");
                        files.put(name, new StoredFile(name, Json.str(f, "contentType"),
                                java.util.Base64.getDecoder().decode(Json.str(f, "base64"))));
                    }
                    break;
                default:
                    if (value.isJsonArray()) {
                        Map<String, JsonObject> records = collection(key);
                        for (JsonElement e : value.getAsJsonArray()) {
                            JsonObject record = e.getAsJsonObject().deepCopy();
                            stamp(record);
                            records.put(record.get("objectId").getAsString(), record);
                        }
                    }
                    break;
            }
        }
    }

    private JsonObject readSeed() {
        if (seedPath == null) {
            return new JsonObject();
        }
        try {
            // "{server}" in the seed stands for this server's Parse URL, e.g. in file URLs.
            String text = new String(Files.readAllBytes(seedPath), StandardCharsets.UTF_8)
                    .replace("{server}", BackendServer.baseUrl());
            JsonElement seed = Json.parse(text);
            if (!seed.isJsonObject()) {
                throw new IllegalStateException("seed " + seedPath + " is not a JSON object");
            }
            return seed.getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seedPath, e);
        }
    }

    /** Gives a record an objectId and Parse's createdAt/updatedAt when it has none. */
    void stamp(JsonObject record) {
        if (!Json.has(record, "objectId")) {
            record.addProperty("objectId", newObjectId());
        }
        String now = Json.isoDate(System.currentTimeMillis());
        if (!Json.has(record, "createdAt")) {
            record.addProperty("createdAt", now);
        }
        if (!Json.has(record, "updatedAt")) {
            record.addProperty("updatedAt", Json.str(record, "createdAt"));
        }
    }

    void touch(JsonObject record) {
        record.addProperty("updatedAt", Json.isoDate(System.currentTimeMillis()));
    }

    // ---- collections ----

    synchronized Map<String, JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    JsonObject find(String collection, String objectId) {
        return objectId == null ? null : collection(collection).get(objectId);
    }

    List<JsonObject> where(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : collection(collection).values()) {
            if (filter.test(record)) {
                out.add(record);
            }
        }
        return out;
    }

    JsonObject insert(String collection, JsonObject record) {
        stamp(record);
        collection(collection).put(record.get("objectId").getAsString(), record);
        return record;
    }

    JsonObject remove(String collection, String objectId) {
        return collection(collection).remove(objectId);
    }

    // ---- users and sessions ----

    Collection<JsonObject> allUsers() {
        return users.values();
    }

    JsonObject user(String objectId) {
        return objectId == null ? null : users.get(objectId);
    }

    JsonObject userByEmail(String email) {
        if (email == null) {
            return null;
        }
        String wanted = email.trim().toLowerCase(Locale.ROOT);
        for (JsonObject u : users.values()) {
            String e = Json.str(u, "email");
            if (e != null && e.trim().toLowerCase(Locale.ROOT).equals(wanted)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userForToken(String token) {
        if (token == null) {
            return null;
        }
        JsonObject session = sessions.get(token);
        return session == null ? null : users.get(Json.str(session, "user"));
    }

    /**
     * Sessions made here store no expiresAt, and userForToken checks none, so a token stays valid
     * until closeSession, closeOtherSessions or reset. Parse Server, by contrast, gives each
     * session an expiry date.
     */
    String openSession(JsonObject user, String installationId) {
        String token = "r:" + hex(16);
        sessions.put(token, Json.object("user", Json.str(user, "objectId"),
                "createdAt", Json.isoDate(System.currentTimeMillis()), "installationId", installationId));
        return token;
    }

    boolean closeSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    /** Ends every session of a user but the one given (used after a password change). */
    void closeOtherSessions(String userId, String keep) {
        sessions.entrySet().removeIf(e -> userId.equals(Json.str(e.getValue(), "user")) && !e.getKey().equals(keep));
    }

    // ---- messages ----

    /** "Sends" an SMS or e-mail: with no gateway here it is written to the log and kept in the outbox. */
    void send(String channel, String to, String text) {
        outbox.add(Json.object("channel", channel, "to", to, "text", text,
                "sentAt", Json.isoDate(System.currentTimeMillis())));
        BackendServer.log(channel + " to " + to + ": " + text);
    }

    // ---- ids ----

    String newObjectId() {
        StringBuilder sb = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** A string of random decimal digits, e.g. an SMS code. */
    String digits(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---- settings ----

    double setting(String key, double fallback) {
        return Json.num(settings, key, fallback);
    }

    String setting(String key, String fallback) {
        String s = Json.str(settings, key);
        return s == null ? fallback : s;
    }

    JsonArray settingArray(String key) {
        JsonArray a = Json.arr(settings, key);
        return a == null ? new JsonArray() : a;
    }
}
