package com.dorrabex.model;

/**
 * A downline user offered in the downline report's user spinner: name is the label shown,
 * username the id sent to the server.
 */
public class DownLineUserBean {

    /**
     * Kept apart from name so the spinner can show one value and post the other.
     */
    private String name;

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
