package com.dorrabex.listener;

import com.dorrabex.appsession.SessionManager;
import com.dorrabex.model.RechargeBean;

/**
 * Pushes a balance or state change to a screen held in one of the AppConfig BALUPDATELISTENER
 * slots. session and bean may be null; action and key say what changed (e.g. key "logout").
 */
public interface BalUpdateListener {
    /**
     * session and bean may be null; check them before use.
     */
    void onUpdate(SessionManager session, RechargeBean bean, String action, String key);
}
