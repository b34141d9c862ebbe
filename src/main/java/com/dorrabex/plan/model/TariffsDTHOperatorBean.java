package com.dorrabex.plan.model;

/**
 * A DTH operator of the plan lookup: its name, code and the codes used in the plan and
 * customer-info URLs.
 */
public class TariffsDTHOperatorBean {

    private String id;

    private String operator;

    private String code;

    /**
     * Plan and custinfo are this operator's values for the plan URL and the customer-info URL;
     * code is a third, separate value.
     */
    private String plan;

    private String custinfo;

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

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getCustinfo() {
        return custinfo;
    }

    public void setCustinfo(String custinfo) {
        this.custinfo = custinfo;
    }
}
