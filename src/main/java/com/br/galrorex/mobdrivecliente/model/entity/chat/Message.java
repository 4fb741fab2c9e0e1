/*
 * Holds one chat message with two times, date as text and date2 as a number, plus the sender id
 * and the text. The empty constructor lets Gson and other mappers build it and fill the fields,
 * and the four-argument one sets them all at once.
 */
package com.br.galrorex.mobdrivecliente.model.entity.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A chat message as read from chat/<travelId>/messages.
 */
public class Message {
    /**
     * When it was sent, ISO text in UTC ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Server timestamp of the message.
     */
    @SerializedName("date2")
    @Expose
    private long date2;
    /**
     * objectId of the sender.
     */
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public Message() {
    }

    /**
     * The argument order is date, date2, user, message, which differs from SendMessageModel's
     * constructor, where message comes before user.
     */
    public Message(String date, long date2, String user, String message) {
        this.date = date;
        this.date2 = date2;
        this.user = user;
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDate2() {
        return date2;
    }

    public void setDate2(long date2) {
        this.date2 = date2;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
