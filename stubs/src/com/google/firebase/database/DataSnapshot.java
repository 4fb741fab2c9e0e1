// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): an immutable copy
// of the JSON at a location. getValue() gives plain Java values (Boolean, Long, Double, String,
// Map, List); getValue(Class) maps the JSON onto a model class with Gson (field names or
// @SerializedName).
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offers only exists and getValue; the real DataSnapshot also has getKey, getRef, child and
 * getChildren.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final JsonElement data;

    DataSnapshot(DatabaseReference ref, JsonElement data) {
        this.ref = ref;
        this.data = data;
    }

    public boolean exists() {
        return data != null && !data.isJsonNull();
    }

    public Object getValue() {
        return toPlain(data);
    }

    public <T> T getValue(Class<T> valueType) {
        if (!exists()) {
            return null;
        }
        try {
            // Gson maps fields and @SerializedName here, whereas the real SDK's mapper uses public
            // fields or getters and setters with @PropertyName.
            return Repo.GSON.fromJson(data, valueType);
        } catch (JsonParseException | IllegalStateException | ClassCastException | NumberFormatException e) {
            throw new DatabaseException("Failed to convert value at " + ref.getPath() + " to " + valueType.getName(), e);
        }
    }

    @Override
    public String toString() {
        return "DataSnapshot { ref = " + ref + ", value = " + data + " }";
    }

    private static Object toPlain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) e).entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) e) {
                list.add(toPlain(item));
            }
            return list;
        }
        JsonPrimitive p = (JsonPrimitive) e;
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String text = p.getAsString();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException notIntegral) {
                double d = Double.parseDouble(text);
                if (d == Math.rint(d) && Math.abs(d) < 9.0E18) {
                    return (long) d;
                }
                return d;
            }
        }
        return p.getAsString();
    }
}
