/*
 * Hands out a single Gson that is created lazily and shared by every caller.
 */
package com.br.galrorex.mobdrivecliente.model.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson of the app: Retrofit's converter and the local storage both use it, so a model
 * reads back exactly what was written. Null fields are left out, which the request bodies rely
 * on; transient fields (such as the icons of a Fare) are never written.
 */
public class SerializeToJson {

    private static Gson gson;

    public static Gson getGson() {
        // Built on the first call and reused from then on.
        if (gson == null) {
            // There is no excludeFieldsWithoutExposeAnnotation here, so the @Expose marks on the
            // models do not limit which fields are read or written.
            gson = new GsonBuilder().create();
        }
        return gson;
    }
}
