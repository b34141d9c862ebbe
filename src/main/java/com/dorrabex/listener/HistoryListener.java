package com.dorrabex.listener;

import com.dorrabex.model.HistoryBean;

/**
 * Lets a list adapter talk back to its screen. onHistory: a row action finished (e.g. a
 * complaint was filed), so the screen reloads its list; bean is the row concerned, blank or null
 * when not known. onRefershlist: the adapter asks for the list to be refreshed with a filter
 * (type and value) for the given row.
 */
public interface HistoryListener {
    /**
     * bean may be blank or null, so reload without relying on it.
     */
    void onHistory(HistoryBean bean);

    /**
     * The spelling onRefershlist must be matched exactly by implementations.
     */
    void onRefershlist(String type, String value, HistoryBean bean);
}
