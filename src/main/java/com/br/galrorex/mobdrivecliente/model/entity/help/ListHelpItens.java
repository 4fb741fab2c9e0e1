/*
 * Holds one help question and answer as Gson reads it from the list under "result" in
 * ListHelpItensResult.
 */
package com.br.galrorex.mobdrivecliente.model.entity.help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A help question with its answer. voted is 0 while the passenger has not voted, 1 when
 * the answer was useful and 2 when it was not.
 */
public class ListHelpItens {
    /**
     * Identifies the item; SendFeedbackBody sends this same id as its objectId when the passenger
     * votes.
     */
    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * An int rather than a boolean so the not-voted state has its own value; a missing key reads
     * as 0, the not-voted case.
     */
    @SerializedName("voted")
    @Expose
    private int voted;

    /**
     * Used by Gson and by the realtime database mapping.
     */
    public ListHelpItens() {
    }

    /**
     * Stores the values as given; nothing checks that voted is 0, 1 or 2.
     */
    public ListHelpItens(String objectId, String title, String body, int voted) {
        this.objectId = objectId;
        this.title = title;
        this.body = body;
        this.voted = voted;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getVoted() {
        return voted;
    }

    public void setVoted(int voted) {
        this.voted = voted;
    }
}
