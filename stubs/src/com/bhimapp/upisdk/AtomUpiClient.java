// Stand-in for the Atom/BHIM UPI SDK's AtomUpiClient (com.bhimapp.upisdk): a closed vendor payment
// SDK that no registry serves. No UPI app is driven and no money moves here, so every order ends
// unpaid: the listener gets the order and then a FAILED transaction. Only a test may set another
// outcome, through setTransactionResultForTest.
package com.bhimapp.upisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.bhimapp.upisdk.listeners.TransactionListener;
import com.bhimapp.upisdk.model.OrderUpiRequest;
import com.bhimapp.upisdk.model.OrderUpiResponse;
import com.bhimapp.upisdk.model.TransactionRes;

public class AtomUpiClient {

    static final String UNPAID_STATUS = "Payment not completed: no UPI payment was made";

    private static String testStatuscode;
    private static String testStatus;

    /**
     * Creates the order for the request and reports, on the main thread, onOrderResponse and then
     * onTransactionCompleted (FAILED, unpaid). An amount that is not a positive number gives
     * onOrderFailed instead.
     */
    public static void generateOrder(Context context, final TransactionListener listener,
                                     final OrderUpiRequest request, FragmentManager fragmentManager) {
        final Handler main = new Handler(Looper.getMainLooper());
        double amount;
        try {
            amount = Double.parseDouble(request.getAmt());
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onOrderFailed("Invalid amount: " + request.getAmt());
                }
            });
            return;
        }
        final TransactionRes result = testStatuscode != null
                ? new TransactionRes(testStatuscode, testStatus)
                : new TransactionRes("FAILED", UNPAID_STATUS);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onOrderResponse(new OrderUpiResponse(request.getAmt(), request.getType()));
                listener.onTransactionCompleted(result);
            }
        });
    }

    /**
     * For tests only (nothing in the app calls it): the outcome later orders report instead of
     * unpaid; a null statuscode restores unpaid.
     */
    public static void setTransactionResultForTest(String statuscode, String status) {
        testStatuscode = statuscode;
        testStatus = status;
    }
}
