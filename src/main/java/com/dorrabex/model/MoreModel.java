package com.dorrabex.model;

/**
 * A "more" menu entry: its position, the icon-font glyph shown as image and the menu_name.
 */
public class MoreModel {

    private int id;

    private String image;

    private String menu_name;

    /**
     * Fields are set only here and have no setters, so an entry cannot change after creation.
     */
    public MoreModel(int id, String image, String menu_name) {
        this.id = id;
        this.image = image;
        this.menu_name = menu_name;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMenu_name() {
        return menu_name;
    }
}
