/*
 * Holds one fund received statement row as text, with one getter and setter pair per field and no
 * checks or conversion. Every field starts null and stays null until set.
 */
package com.dorrabex.model;

/**
 * One row of the fund received statement: CREDIT/DEBIT are the amounts, paymentby who paid.
 * Field names follow the JSON keys, capitals included.
 */
public class FundReceivedBean {

    private String tranid;

    /**
     * CREDIT and DEBIT are separate strings. Nothing here parses them or derives balance from
     * them, so arithmetic needs the caller to convert them first.
     */
    private String CREDIT;

    private String DEBIT;

    private String balance;

    private String PaymentMode;

    private String paymentby;

    private String paymentinfo;

    /**
     * Stored exactly as given; no date parsing or time zone handling happens here.
     */
    private String timestamp;

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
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

    public String getPaymentby() {
        return paymentby;
    }

    public void setPaymentby(String paymentby) {
        this.paymentby = paymentby;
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
