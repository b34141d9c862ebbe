/*
 * Holds one fund transfer statement row as text, with a getter and setter per field that store and
 * return values unchanged. Every field is null until its setter runs, and no check ties the
 * receiving user to the amounts.
 */
package com.dorrabex.model;

/**
 * One row of the fund transfer statement: the receiving user (UserName, FirstName) and the
 * amounts. Field names follow the JSON keys, capitals included.
 */
public class FundTransferBean {

    private String tranid;

    /**
     * UserName and FirstName are set independently, so either can be null while the other is
     * filled.
     */
    private String UserName;

    private String FirstName;

    /**
     * CREDIT, DEBIT and balance are independent strings. The bean neither parses them nor checks
     * them against each other, so balance is not recomputed from the other two.
     */
    private String CREDIT;

    private String DEBIT;

    private String balance;

    private String PaymentMode;

    private String paymentinfo;

    private String timestamp;

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getCREDIT() {
        return CREDIT;
    }

    public void setCREDIT(String CREDIT) {
        this.CREDIT = CREDIT;
    }

    public String getDEBIT() {
        return DEBIT;
    }

    public void setDEBIT(String DEBIT) {
        this.DEBIT = DEBIT;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String PaymentMode) {
        this.PaymentMode = PaymentMode;
    }

    public String getPaymentinfo() {
        return paymentinfo;
    }

    public void setPaymentinfo(String paymentinfo) {
        this.paymentinfo = paymentinfo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
