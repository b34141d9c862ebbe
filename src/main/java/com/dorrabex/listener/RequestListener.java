package com.dorrabex.listener;

/**
 * Callback of every request manager: code is the status tag of the reply (e.g. "SUCCESS",
 * "FAILED", "ERROR" or a request-specific tag) and message the text that goes with it.
 */
public interface RequestListener {
    /**
     * Compare code by string value. Tags other than the common ones depend on the request.
     */
    void onStatus(String code, String message);
}
