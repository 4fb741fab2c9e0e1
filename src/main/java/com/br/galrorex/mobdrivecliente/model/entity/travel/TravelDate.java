/*
 * Wraps one date text and turns it into short display pieces. getDayMonth and getHour both go
 * through format, which parses the stored text with the fixed ISO pattern. It then reprints the
 * result with the requested pattern in Brazilian Portuguese, so month abbreviations come out in
 * that language.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A date of a travel (appointment or start), kept as the server's ISO text in UTC,
 * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". The screens may replace it with its local-time form (same
 * pattern) before reading the day and the hour.
 */
public class TravelDate {
    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public TravelDate() {
    }

    public TravelDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Day and abbreviated month of date, e.g. "05 mar"; empty when date is missing or malformed.
     */
    public String getDayMonth() {
        return format("dd MMM");
    }

    /**
     * Hour and minutes of date, e.g. "14:30"; empty when date is missing or malformed.
     */
    public String getHour() {
        return format("HH:mm");
    }

    /**
     * Builds new formatters on every call, so no formatter state is shared between threads. A null
     * date gives an empty string. So does text that does not match the ISO pattern, such as text
     * without the milliseconds part, which returns empty instead of throwing.
     */
    private String format(String pattern) {
        if (date == null) {
            return "";
        }
        // The text is read and written in the same zone, so no shift is applied here.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        try {
            return new SimpleDateFormat(pattern, new Locale("pt", "BR")).format(iso.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }
}
