// Stand-in for the Atom/BHIM UPI SDK's OrderUpiResponse (com.bhimapp.upisdk.model): a closed vendor
// SDK that no registry serves. The order AtomUpiClient created.
package com.bhimapp.upisdk.model;

public class OrderUpiResponse {

    private final String amt;
    private final String type;

    public OrderUpiResponse(String amt, String type) {
        this.amt = amt;
        this.type = type;
    }

    public String getAmt() {
        return amt;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OrderUpiResponse{amt=" + amt + ", type=" + type + "}";
    }
}
