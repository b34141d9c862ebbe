/*
 * Carries one history row as text: every field is a String with a getter and setter that store and
 * return it unchanged, and every field is null until set. Flags such as isrefundrequest,
 * isrefundprocessed and enablecomplaint are text too, so they are compared as strings, not tested
 * as booleans.
 */
package com.dorrabex.model;

/**
 * One row of the recharge history ("/transactions"). Each field holds the server value of the
 * JSON key with the same name, as text (amounts too).
 */
public class HistoryBean {

    private String summary;

    /**
     * deduction, amt and balance are three separate strings, and none is computed from the others
     * here. For example, balance is not amt minus deduction unless the source made it so.
     */
    private String deduction;

    private String amt;

    private String balance;

    private String status;

    private String timestamp;

    /**
     * isrefundrequest and isrefundprocessed are independent; nothing stops processed being set
     * while request is not.
     */
    private String isrefundrequest;

    private String isrefundprocessed;

    private String opname;

    private String mn;

    private String tranid;

    private String optranid;

    /**
     * Held as text; a null or unexpected value does not equal any expected flag string in a string
     * comparison.
     */
    private String enablecomplaint;

    /**
     * serviceproviderid, opname and providertype are set independently; the bean does not derive
     * the name from the id.
     */
    private String serviceproviderid;

    private String providertype;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIsrefundrequest() {
        return isrefundrequest;
    }

    public void setIsrefundrequest(String isrefundrequest) {
        this.isrefundrequest = isrefundrequest;
    }

    public String getIsrefundprocessed() {
        return isrefundprocessed;
    }

    public void setIsrefundprocessed(String isrefundprocessed) {
        this.isrefundprocessed = isrefundprocessed;
    }

    public String getOpname() {
        return opname;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public String getOptranid() {
        return optranid;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    public String getEnablecomplaint() {
        return enablecomplaint;
    }

    public void setEnablecomplaint(String enablecomplaint) {
        this.enablecomplaint = enablecomplaint;
    }

    public String getServiceproviderid() {
        return serviceproviderid;
    }

    public void setServiceproviderid(String serviceproviderid) {
        this.serviceproviderid = serviceproviderid;
    }

    /**
     * Returns null when the row had no type set.
     */
    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }
}
