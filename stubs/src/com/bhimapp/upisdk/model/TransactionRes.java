// Stand-in for the Atom/BHIM UPI SDK's TransactionRes (com.bhimapp.upisdk.model): a closed vendor
// SDK that no registry serves. A payment's outcome: statuscode SUCCESS, PENDING or FAILED, and a
// status message.
package com.bhimapp.upisdk.model;

public class TransactionRes {

    private final String statuscode;
    private final String status;

    public TransactionRes(String statuscode, String status) {
        this.statuscode = statuscode;
        this.status = status;
    }

    /** SUCCESS, PENDING or FAILED. */
    public String getStatuscode() {
        return statuscode;
    }

    /** The message that goes with the status code. */
    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "TransactionRes{statuscode=" + statuscode + ", status=" + status + "}";
    }
}
