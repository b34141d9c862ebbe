package com.dorrabex.plan.model;

/**
 * A mobile operator of the plan lookup: its name, code and the plan codes used in the
 * simple-plan and R-offer URLs.
 */
public class TariffsOperatorBean {

    private String id;

    private String operator;

    private String code;

    /**
     * Simple goes into the simple-plan URL and roffer into the R-offer URL; code is a third,
     * separate value.
     */
    private String simple;

    private String roffer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSimple() {
        return simple;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public String getRoffer() {
        return roffer;
    }

    public void setRoffer(String roffer) {
        this.roffer = roffer;
    }
}
