/*
 * Holds one mobile plan as plain strings set through setters, with no checks or conversions.
 */
package com.dorrabex.plan.model;

/**
 * A mobile plan: type (the tab it is listed under), rs (price), validity, detail and last_update.
 */
public class TariffsListBean {

    private String type;

    /**
     * Text, not a number, so any sum or comparison of prices has to parse it first.
     */
    private String rs;

    private String validity;

    private String detail;

    /**
     * Stored as the server sends it; nothing here reads it as a date.
     */
    private String last_update;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
