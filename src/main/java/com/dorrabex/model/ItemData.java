package com.dorrabex.model;

/**
 * A spinner row with a text and an image loaded from imageurl (see SpinnerAdapter).
 */
public class ItemData {

    /**
     * Both fields stay null until set; nothing here fills in a default.
     */
    private String text;

    private String imageurl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
