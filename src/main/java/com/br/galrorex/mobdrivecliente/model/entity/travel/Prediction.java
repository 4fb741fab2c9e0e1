/*
 * Gson target for one autocomplete entry: a place id, a one-line description, and a nested
 * StructuredFormatting that holds the text split in two. No field has a default, so any key the
 * response leaves out stays null. Nothing here links the two texts; the description and the split
 * parts are stored exactly as received.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One autocomplete suggestion.
 */
public class Prediction {
    @SerializedName("placeId")
    @Expose
    private String placeId;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Null when the entry has no "structuredFormatting" object. Check it before calling
     * getMainText or getSecondaryText through it.
     */
    @SerializedName("structuredFormatting")
    @Expose
    private StructuredFormatting structuredFormatting;

    /**
     * Used by Gson, the realtime database mapping and local storage.
     */
    public Prediction() {
    }

    /**
     * The order is placeId, description, formatting. The first two are both Strings, so swapping
     * them compiles.
     */
    public Prediction(String placeId, String description, StructuredFormatting structuredFormatting) {
        this.placeId = placeId;
        this.description = description;
        this.structuredFormatting = structuredFormatting;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public StructuredFormatting getStructuredFormatting() {
        return structuredFormatting;
    }

    public void setStructuredFormatting(StructuredFormatting structuredFormatting) {
        this.structuredFormatting = structuredFormatting;
    }

    /**
     * The suggestion split into the place name and the rest of the address.
     */
    public static class StructuredFormatting {
        /**
         * Both parts are plain strings; this class does not join or trim them.
         */
        @SerializedName("mainText")
        @Expose
        private String mainText;
        @SerializedName("secondaryText")
        @Expose
        private String secondaryText;

        public StructuredFormatting() {
        }

        public StructuredFormatting(String mainText, String secondaryText) {
            this.mainText = mainText;
            this.secondaryText = secondaryText;
        }

        public String getMainText() {
            return mainText;
        }

        public void setMainText(String mainText) {
            this.mainText = mainText;
        }

        public String getSecondaryText() {
            return secondaryText;
        }

        public void setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
        }
    }
}
