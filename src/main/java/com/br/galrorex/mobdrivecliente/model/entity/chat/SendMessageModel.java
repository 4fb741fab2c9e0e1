/*
 * Outgoing counterpart of Message with the same four keys. Here date2 is a map of strings instead
 * of a number, so the value written and the value Message reads back have different types.
 */
package com.br.galrorex.mobdrivecliente.model.entity.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A chat message as written to chat/<travelId>/messages; date2 is the placeholder the database
 * replaces with its own timestamp. The keys are those Message reads.
 */
public class SendMessageModel {
    /**
     * Text date under the same key as Message.date, so it reads back unchanged.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user")
    @Expose
    private String user;
    /**
     * Keeps the given map itself; its entries are written as a JSON object under date2, and with a
     * default Gson a null map leaves the key out.
     */
    @SerializedName("date2")
    @Expose
    private Map<String, String> date2;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public SendMessageModel() {
    }

    /**
     * The order is date, message, user, date2, the reverse of Message for message and user; the
     * three leading arguments are all Strings, so a swap still compiles.
     */
    public SendMessageModel(String date, String message, String user, Map<String, String> date2) {
        this.date = date;
        this.message = message;
        this.user = user;
        this.date2 = date2;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Map<String, String> getDate2() {
        return date2;
    }

    public void setDate2(Map<String, String> date2) {
        this.date2 = date2;
    }
}
