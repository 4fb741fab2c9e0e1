// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): the connection to
// the tree held by the backend stand-in, over its REST form (GET/PUT of <url><path>.json).
// Listeners poll their location every POLL_MS on a background thread and are called on the main
// Looper when the JSON there changes.
package com.google.firebase.database;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class Repo {
    static final long POLL_MS = 500;
    static final Gson GSON = new Gson();
    private static final String TAG = "FirebaseDatabase";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final ThreadFactory DAEMONS = r -> {
        Thread t = new Thread(r, "rtdb-stand-in");
        t.setDaemon(true);
        return t;
    };
    private static final ScheduledExecutorService POLLER = Executors.newScheduledThreadPool(2, DAEMONS);

    private final HttpUrl baseUrl;
    private final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    /** One thread, so writes reach the backend in the order they were made. */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(DAEMONS);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    /** While set (goOffline), listeners reach nothing, so they get no callback, as the real client offline. */
    volatile boolean offline;

    Repo(String url) {
        HttpUrl parsed = HttpUrl.parse(url.endsWith("/") ? url : url + "/");
        if (parsed == null) {
            throw new DatabaseException("Invalid Firebase Database url: " + url);
        }
        baseUrl = parsed;
    }

    String urlOf(List<String> path) {
        return restUrl(path).toString().replaceFirst("\\.json$", "");
    }

    private HttpUrl restUrl(List<String> path) {
        HttpUrl.Builder b = baseUrl.newBuilder();
        if (path.isEmpty()) {
            b.addPathSegment(".json");
        } else {
            for (int i = 0; i < path.size(); i++) {
                b.addPathSegment(i == path.size() - 1 ? path.get(i) + ".json" : path.get(i));
            }
        }
        return b.build();
    }

    // ---- writes ----

    Task<Void> write(String method, List<String> path, Object value) {
        JsonElement json = resolveServerValues(GSON.toJsonTree(value));
        String body = GSON.toJson(json);
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        writer.execute(() -> {
            Request request = new Request.Builder()
                    .url(restUrl(path))
                    .method(method, RequestBody.create(JSON, body))
                    .build();
            try (Response response = http.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    result.setResult(null);
                } else {
                    result.setException(new DatabaseException(
                            method + " " + path + " failed: HTTP " + response.code()));
                }
            } catch (IOException e) {
                // Fails as soon as the request fails; the real client keeps the write queued and
                // completes the Task when the server acknowledges it.
                result.setException(new DatabaseException(method + " " + path + " failed", e));
            }
        });
        return result.getTask();
    }

    /** Replaces every {".sv": "timestamp"} placeholder with the current time in milliseconds. */
    private static JsonElement resolveServerValues(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement sv = o.get(".sv");
            if (o.size() == 1 && sv != null && sv.isJsonPrimitive() && "timestamp".equals(sv.getAsString())) {
                // Uses the device clock; the real client sends the placeholder and the server
                // fills in its own time.
                return new JsonPrimitive(System.currentTimeMillis());
            }
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                copy.add(entry.getKey(), resolveServerValues(entry.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(resolveServerValues(item));
            }
            return copy;
        }
        return e;
    }

    // ---- listeners ----

    void addValueListener(DatabaseReference ref, ValueEventListener listener) {
        start(new Registration(ref, listener, null));
    }

    void addChildListener(DatabaseReference ref, ChildEventListener listener) {
        start(new Registration(ref, null, listener));
    }

    void removeListener(List<String> path, Object listener) {
        synchronized (registrations) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Registration r = it.next();
                if (r.ref.getPath().equals(path) && (r.valueListener == listener || r.childListener == listener)) {
                    r.stop();
                    it.remove();
                }
            }
        }
    }

    private void start(Registration r) {
        synchronized (registrations) {
            registrations.add(r);
        }
        r.future = POLLER.scheduleWithFixedDelay(r::poll, 0, POLL_MS, TimeUnit.MILLISECONDS);
    }

    private void drop(Registration r) {
        synchronized (registrations) {
            registrations.remove(r);
        }
        r.stop();
    }

    /** Children of a value in Firebase key order: integer keys first (numerically), then the rest. */
    static Map<String, JsonElement> childrenOf(JsonElement data) {
        Map<String, JsonElement> sorted = new TreeMap<>(Repo::compareKeys);
        if (data != null && data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    sorted.put(e.getKey(), e.getValue());
                }
            }
        } else if (data != null && data.isJsonArray()) {
            JsonArray a = data.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (!a.get(i).isJsonNull()) {
                    sorted.put(String.valueOf(i), a.get(i));
                }
            }
        }
        return new LinkedHashMap<>(sorted);
    }

    private static int compareKeys(String a, String b) {
        Long ia = asIndex(a);
        Long ib = asIndex(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Long asIndex(String key) {
        if (key.isEmpty() || key.length() > 10 || (key.length() > 1 && key.charAt(0) == '0')) {
            return null;
        }
        try {
            long v = Long.parseLong(key);
            return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The application the caller ran in; a registration made in another one is stale. */
    static Application currentApplication() {
        Application app = android.app.ActivityThread.currentApplication();
        return app != null ? app : android.app.AppGlobals.getInitialApplication();
    }

    private final class Registration {
        final DatabaseReference ref;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final Application owner = currentApplication();
        volatile boolean active = true;
        volatile ScheduledFuture<?> future;
        private boolean first = true;
        private JsonElement last;
        private Map<String, JsonElement> lastChildren = new LinkedHashMap<>();

        Registration(DatabaseReference ref, ValueEventListener valueListener, ChildEventListener childListener) {
            this.ref = ref;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        void stop() {
            active = false;
            ScheduledFuture<?> f = future;
            if (f != null) {
                f.cancel(false);
            }
        }

        void poll() {
            if (!active || offline) {
                return;
            }
            if (owner != currentApplication()) {
                // The app this listener belonged to is gone (e.g. the next Robolectric test).
                drop(this);
                return;
            }
            JsonElement now;
            Request request = new Request.Builder().url(restUrl(ref.getPath())).get().build();
            try (Response response = http.newCall(request).execute()) {
                int code = response.code();
                if (code == 401 || code == 403) {
                    DatabaseError error = new DatabaseError("Permission denied at " + ref.getPath());
                    drop(this);
                    mainHandler.post(() -> {
                        if (valueListener != null) {
                            valueListener.onCancelled(error);
                        } else {
                            childListener.onCancelled(error);
                        }
                    });
                    return;
                }
                if (code == 404) {
                    now = JsonNull.INSTANCE;
                } else if (!response.isSuccessful()) {
                    Log.w(TAG, "GET " + ref.getPath() + " answered HTTP " + code + "; retrying");
                    return;
                } else {
                    ResponseBody body = response.body();
                    String text = body == null ? "" : body.string().trim();
                    now = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
                }
            } catch (IOException | RuntimeException e) {
                // Like the real client while offline: no callback, keep trying.
                Log.w(TAG, "GET " + ref.getPath() + " failed: " + e.getMessage());
                return;
            }
            if (valueListener != null) {
                deliverValue(now);
            } else {
                deliverChildren(now);
            }
        }

        private void deliverValue(JsonElement now) {
            // A value that changes and changes back between two polls raises no event, while the
            // real client delivers each update the server sends.
            if (!first && now.equals(last)) {
                return;
            }
            first = false;
            last = now;
            DataSnapshot snapshot = new DataSnapshot(ref, now);
            mainHandler.post(() -> {
                if (active) {
                    valueListener.onDataChange(snapshot);
                }
            });
        }

        /**
         * A child added and removed again between two polls is never reported, unlike with the
         * real client.
         */
        private void deliverChildren(JsonElement now) {
            Map<String, JsonElement> children = childrenOf(now);
            List<Runnable> events = new ArrayList<>();
            for (Map.Entry<String, JsonElement> old : lastChildren.entrySet()) {
                if (!children.containsKey(old.getKey())) {
                    DataSnapshot s = new DataSnapshot(ref.child(old.getKey()), old.getValue());
                    events.add(() -> childListener.onChildRemoved(s));
                }
            }
            String previous = null;
            for (Map.Entry<String, JsonElement> child : children.entrySet()) {
                String key = child.getKey();
                String prev = previous;
                DataSnapshot s = new DataSnapshot(ref.child(key), child.getValue());
                JsonElement before = lastChildren.get(key);
                if (before == null) {
                    events.add(() -> childListener.onChildAdded(s, prev));
                } else if (!before.equals(child.getValue())) {
                    events.add(() -> childListener.onChildChanged(s, prev));
                }
                previous = key;
            }
            lastChildren = children;
            if (events.isEmpty()) {
                return;
            }
            mainHandler.post(() -> {
                for (Runnable event : events) {
                    if (!active) {
                        return;
                    }
                    event.run();
                }
            });
        }
    }
}
