package com.dorrabex.model;

/**
 * An extra name/value line of a fetched bill, shown under the bill details.
 */
public class AddInfo {

    /**
     * Both name and value are plain text and may be null if the server omits them.
     */
    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
