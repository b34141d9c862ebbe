package com.dorrabex.listener;

/**
 * Lets a list adapter tell its screen that a row was deleted or updated, so it reloads; the three
 * values are row-specific and may be null.
 */
public interface DeleteListener {
    /**
     * Any argument may be null; implementations reload rather than rely on them.
     */
    void onDelete(String data, String id, String status);
}
