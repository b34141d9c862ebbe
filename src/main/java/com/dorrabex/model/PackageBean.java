package com.dorrabex.model;

/**
 * A package from "/packages" offered when creating a user; id is sent as packageid.
 */
public class PackageBean {

    private String id;

    /**
     * name is only the label shown; id is the value sent back as packageid.
     */
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
