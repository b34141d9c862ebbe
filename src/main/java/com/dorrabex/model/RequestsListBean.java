/*
 * Holds one incoming payment request as ten String fields with a plain getter and setter each. No
 * value is parsed or validated, so amounts, ids and the timestamp are kept as the text given and a
 * field is null until set.
 */
package com.dorrabex.model;

/**
 * A payment request from a downline user ("/paymentrequests") waiting to be accepted or rejected;
 * type is the wallet (main/dmr) to credit.
 */
public class RequestsListBean {

    /**
     * The request's text key; nothing here checks that it is present or unique.
     */
    private String prid;

    private String username;

    private String name;

    private String amt;

    /**
     * paymentmode and paymentmodeid are stored independently; neither is looked up from the other.
     */
    private String paymentmode;

    private String paymentmodeid;

    private String bank;

    private String accountnumber;

    private String timestamp;

    /**
     * Kept as free text, not an enum, so any wallet name the reply carries is stored and must be
     * compared as a string.
     */
    private String type;

    public String getPrid() {
        return prid;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }

    public String getPaymentmodeid() {
        return paymentmodeid;
    }

    public void setPaymentmodeid(String paymentmodeid) {
        this.paymentmodeid = paymentmodeid;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
