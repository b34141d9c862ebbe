package com.dorrabex.model.profit;

/**
 * An operator name and its provider type, for grouping the profit report.
 */
public class OPNameModel {

    /**
     * Both fields stay null until set; nothing here checks or trims them.
     */
    private String opname;

    private String type;

    public String getOpname() {
        return opname;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
