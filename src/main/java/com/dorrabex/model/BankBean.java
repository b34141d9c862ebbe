/*
 * A plain holder with getters and setters for one bank account row. Every field, including the
 * flags, is a String, so callers test the flags by comparing text rather than reading booleans.
 */
package com.dorrabex.model;

/**
 * A company bank account from "/banks". The flags are the server's "true"/"false" text: ismain and
 * isdmr tell which wallet a payment request to it may fund, allowpaymentrequest whether it can be picked.
 */
public class BankBean {

    /**
     * Kept as text, as the server sends it.
     */
    private String id;

    private String bankname;

    private String accountname;

    /**
     * Stored as a String, so leading zeros and long numbers are kept exactly.
     */
    private String accountnumber;

    private String branchname;

    /**
     * The branch code, held as text like the other fields.
     */
    private String ifsc;

    private String wallettype;

    /**
     * Holds "true" or "false" as text; a null value means the server sent no flag.
     */
    private String ismain;

    private String isdmr;

    /**
     * Also "true"/"false" text; a plain String comparison is case-sensitive, so "TRUE" does not
     * equal "true".
     */
    private String allowpaymentrequest;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getBranchname() {
        return branchname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getWallettype() {
        return wallettype;
    }

    public void setWallettype(String wallettype) {
        this.wallettype = wallettype;
    }

    public String getIsmain() {
        return ismain;
    }

    public void setIsmain(String ismain) {
        this.ismain = ismain;
    }

    public String getIsdmr() {
        return isdmr;
    }

    public void setIsdmr(String isdmr) {
        this.isdmr = isdmr;
    }

    public String getAllowpaymentrequest() {
        return allowpaymentrequest;
    }

    public void setAllowpaymentrequest(String allowpaymentrequest) {
        this.allowpaymentrequest = allowpaymentrequest;
    }
}
