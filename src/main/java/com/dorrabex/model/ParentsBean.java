package com.dorrabex.model;

/**
 * A user above this one in the hierarchy ("/getparents"), nearest first.
 */
public class ParentsBean {

    private String name;

    /**
     * username identifies the parent; name is display text and nothing here makes it unique.
     */
    private String username;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
