/*
 * Holds one statement line as five String fields with a plain getter and setter each. credit,
 * debit and balance are not parsed or checked against each other here, so any sum or sign must be
 * worked out by whoever reads them.
 */
package com.dorrabex.model;

/**
 * One line of the account statement ("/mystatementnew"): summary, credit, debit and the balance after it.
 */
public class PaymentBean {

    private String summary;

    private String credit;

    private String debit;

    private String balance;

    private String timestamp;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
