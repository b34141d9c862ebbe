package com.dorrabex.model;

/**
 * A fetched bill ("/ws/viewbill"). response keeps the raw bill reply, which is sent back as
 * viewbilldata with the payment; statusMessage explains a failed fetch; acceptPartPay "true" lets the
 * user change the amount. The server may send "null" or "NA" for values it does not have.
 */
public class ViewBillBean {

    /**
     * Keep response unchanged: it is sent back as viewbilldata, so editing it changes what the
     * payment carries.
     */
    private String response;

    private String customername;

    private String billnumber;

    /**
     * Amounts are text and may be "null" or "NA", so check for those before parsing.
     */
    private String billAmount;

    private String billdate;

    private String billperiod;

    private String dueDate;

    /**
     * maxBillAmount is stored beside billAmount; nothing here checks an entered amount against it.
     */
    private String maxBillAmount;

    /**
     * This is compared as text with "true"; it is not a boolean.
     */
    private String acceptPartPay;

    private String statusMessage;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public void setBillnumber(String billnumber) {
        this.billnumber = billnumber;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getBillperiod() {
        return billperiod;
    }

    public void setBillperiod(String billperiod) {
        this.billperiod = billperiod;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getMaxBillAmount() {
        return maxBillAmount;
    }

    public void setMaxBillAmount(String maxBillAmount) {
        this.maxBillAmount = maxBillAmount;
    }

    public String getAcceptPartPay() {
        return acceptPartPay;
    }

    public void setAcceptPartPay(String acceptPartPay) {
        this.acceptPartPay = acceptPartPay;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
