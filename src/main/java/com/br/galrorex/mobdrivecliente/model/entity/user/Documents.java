/*
 * Holds one document entry as a type text and a url text. Gson maps them under the keys type and
 * url, and the other mappers reach them through the bean accessors.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A document of a passenger's profile.
 */
public class Documents {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public Documents() {
    }

    /**
     * Takes type before url. Both are Strings, so a swap compiles.
     */
    public Documents(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
