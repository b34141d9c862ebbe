package com.dorrabex.model;

/**
 * One option of operator field 2: id is the providercode of the operator it belongs to
 * (so the shared list can be filtered per operator), name the label shown and value what is sent.
 */
public class FieldTwoContent {

    /**
     * Both this and providercode are Strings, so rows are matched by exact text; keep the two
     * formats identical.
     */
    private String id;

    private String name;

    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
