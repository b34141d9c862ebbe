/*
 * Carries one downline transaction as plain text fields, each with a getter and setter that only
 * store and return the value, with nothing checked, trimmed or converted. A new instance has every
 * field null until its setter runs, so any value the source omits stays null.
 */
package com.dorrabex.model;

/**
 * One transaction of a downline user ("/getdownlinetransactions"); uname is the user who made it
 * and amountcharged what was debited for it.
 */
public class DownLineBean {

    private String uname;

    private String providername;

    private String providertype;

    private String mn;

    /**
     * Kept as text next to amountcharged. The two are separate fields and nothing here relates one
     * to the other, so any difference between them must be worked out by the caller.
     */
    private String amt;

    private String amountcharged;

    private String status;

    private String timestamp;

    /**
     * tranid, optranid and reqid are independent identifier strings, and none is derived from
     * another here.
     */
    private String tranid;

    private String optranid;

    private String reqid;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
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

    public String getAmountcharged() {
        return amountcharged;
    }

    public void setAmountcharged(String amountcharged) {
        this.amountcharged = amountcharged;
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

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }
}
