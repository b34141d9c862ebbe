/*
 * Holds one transaction row as twelve String fields, each with a plain getter and setter. Nothing
 * is parsed, validated or derived, so amounts, flags and the timestamp keep the exact text they
 * were given. Fields start as null and stay null until their setter runs, so a reader must allow
 * for null as well as empty text.
 */
package com.dorrabex.model;

/**
 * One of the last ten transactions shown on the home screen, filled by LastTenListRequest from the
 * keys of the same name.
 */
public class LastTenBean {

    private String providername;

    private String mn;

    private String amt;

    /**
     * Stored next to amt as separate text; no link between the two, or with balance, is computed
     * or checked here.
     */
    private String deduction;

    private String balance;

    private String optranid;

    private String status;

    private String timestamp;

    /**
     * Held as text rather than a boolean, as is isrefundprocessed, so a test of either flag has to
     * compare strings.
     */
    private String isrefundrequest;

    private String isrefundprocessed;

    /**
     * reqid, tranid and optranid are three separate identifiers; none is filled from another here.
     */
    private String reqid;

    private String tranid;

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOptranid() {
        return optranid;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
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

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }
}
