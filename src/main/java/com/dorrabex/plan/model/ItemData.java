package com.dorrabex.plan.model;

/**
 * A spinner row of the plan screens: a text and a drawable resource shown beside it.
 */
public class ItemData {

    private String text;

    /**
     * An Android resource id, not an index into a list; it is fixed once the row is built.
     */
    private int icon;

    public ItemData(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }
}
