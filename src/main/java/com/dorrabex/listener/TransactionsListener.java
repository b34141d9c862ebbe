package com.dorrabex.listener;

/**
 * Type of the AppConfig.TRANSACTIONS_LISTENER slots; no screen uses them yet, so it declares no
 * callback.
 */
public interface TransactionsListener {
}
