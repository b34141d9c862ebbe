package com.dorrabex.model;

/**
 * A home or report tile: id selects what a tap opens, icon is a drawable (or raw animation)
 * resource, name the label; tag is the id as text.
 */
public class HomeTabBean {

    private int id;

    private int icon;

    private String name;

    private String tag;

    /**
     * The constructor does not check that tag matches id. Callers keep the two in step, for
     * example id 3 with tag "3".
     */
    public HomeTabBean(int id, int icon, String name, String tag) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }
}
