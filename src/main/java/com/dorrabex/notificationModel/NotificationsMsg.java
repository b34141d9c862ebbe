/*
 * Plain holder with setters for a notification's three text fields; nothing is validated, so each
 * field stays null until its setter is called.
 */
package com.dorrabex.notificationModel;

/**
 * A notification from "/notifications_v2": id (used to clear it), message and timestamp.
 */
public class NotificationsMsg {

    /**
     * Stored as a String with no parsing, so whatever form the server uses is kept unchanged.
     */
    private String id;

    private String message;

    private String timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
