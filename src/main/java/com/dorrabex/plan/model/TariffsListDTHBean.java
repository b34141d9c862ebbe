/*
 * Holds one DTH plan as plain strings set through setters, with one price field per subscription
 * period so a plan sold for several periods stays a single row.
 */
package com.dorrabex.plan.model;

/**
 * A DTH plan: type (tab), plan_name, the price per period ("0" = not offered), desc and
 * last_update.
 */
public class TariffsListDTHBean {

    /**
     * Set from the key of the reply's "records" object under which the row was listed.
     */
    private String type;

    private String plan_name;

    /**
     * Filled from rs "1 MONTHS"; the three fields below follow the same pattern with "3 MONTHS",
     * "6 MONTHS" and "1 YEAR".
     */
    private String one_month;

    private String three_month;

    private String six_month;

    private String one_year;

    private String desc;

    /**
     * Kept as the text the server sends; nothing here parses it as a date.
     */
    private String last_update;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getOne_month() {
        return one_month;
    }

    public void setOne_month(String one_month) {
        this.one_month = one_month;
    }

    public String getThree_month() {
        return three_month;
    }

    public void setThree_month(String three_month) {
        this.three_month = three_month;
    }

    public String getSix_month() {
        return six_month;
    }

    public void setSix_month(String six_month) {
        this.six_month = six_month;
    }

    public String getOne_year() {
        return one_year;
    }

    public void setOne_year(String one_year) {
        this.one_year = one_year;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
