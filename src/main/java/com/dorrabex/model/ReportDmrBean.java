/*
 * Carries the totals of one DMR wallet report as eight String fields with a plain getter and
 * setter each. Nothing is computed here: closingbalance is stored as given, not derived from
 * openingbal and the movements, and no field is parsed, so a null means its setter was never
 * called.
 */
package com.dorrabex.model;

/**
 * The DMR wallet day report ("/todaysreportdmr") for the chosen dates, as text.
 */
public class ReportDmrBean {

    /**
     * Named openingbal while its counterpart is closingbalance; the getters follow the field names
     * exactly.
     */
    private String openingbal;

    private String closingbalance;

    private String addbalance;

    private String baltransfer;

    private String totalrecharge;

    /**
     * Like every figure here this is text, so a caller that adds figures must parse each one and
     * allow for null.
     */
    private String addoldrefund;

    private String commission;

    private String surcharge;

    public String getOpeningbal() {
        return openingbal;
    }

    public void setOpeningbal(String openingbal) {
        this.openingbal = openingbal;
    }

    public String getClosingbalance() {
        return closingbalance;
    }

    public void setClosingbalance(String closingbalance) {
        this.closingbalance = closingbalance;
    }

    public String getAddbalance() {
        return addbalance;
    }

    public void setAddbalance(String addbalance) {
        this.addbalance = addbalance;
    }

    public String getBaltransfer() {
        return baltransfer;
    }

    public void setBaltransfer(String baltransfer) {
        this.baltransfer = baltransfer;
    }

    public String getTotalrecharge() {
        return totalrecharge;
    }

    public void setTotalrecharge(String totalrecharge) {
        this.totalrecharge = totalrecharge;
    }

    public String getAddoldrefund() {
        return addoldrefund;
    }

    public void setAddoldrefund(String addoldrefund) {
        this.addoldrefund = addoldrefund;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }
}
