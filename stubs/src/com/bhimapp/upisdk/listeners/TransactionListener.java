// Stand-in for the Atom/BHIM UPI SDK's TransactionListener (com.bhimapp.upisdk.listeners): a closed
// vendor SDK that no registry serves. Receives the order and the payment result from AtomUpiClient.
package com.bhimapp.upisdk.listeners;

import com.bhimapp.upisdk.model.OrderUpiResponse;
import com.bhimapp.upisdk.model.TransactionRes;

public interface TransactionListener {

    /** The order was created; the payment result follows in onTransactionCompleted. */
    void onOrderResponse(OrderUpiResponse orderUpiResponse);

    /** No order could be created; the reason. */
    void onOrderFailed(String s);

    /** The payment's outcome. */
    void onTransactionCompleted(TransactionRes transactionRes);
}
