package com.dorrabex.model;

/**
 * A payment mode from "/paymentmodes": id is sent as paymentmodeid, paymentmode is the label.
 */
public class PaymentModeBean {

    private String id;

    /**
     * This is the label only; the mode is identified by id, which is sent as paymentmodeid.
     */
    private String paymentmode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }
}
