package com.garlerel.umeng.message;

/**
 * A push message as UmengPushIntentService hands it on: title, text, ticker and the raw "extra"
 * JSON text. It travels as JSON in the "pushMessage" broadcast extra.
 */
public class MessageEntity {

    private String title;
    private String text;
    private String ticker;
    private String extras;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
