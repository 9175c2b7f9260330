/*
 * Stand-in for the Umeng push SDK (com.umeng.message, not served): UMessage, one push message
 * read from its JSON text ({"title": ..., "text": ..., "ticker": ..., ...}).
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public String title;
    public String text;
    /** The short text shown in the status bar. */
    public String ticker;

    /**
     * Reads title, text and ticker; one that is missing is "".
     */
    public UMessage(JSONObject json) {
        title = json.optString("title");
        text = json.optString("text");
        ticker = json.optString("ticker");
    }
}
