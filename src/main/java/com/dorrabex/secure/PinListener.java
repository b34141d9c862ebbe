/*
 * Callback that takes a session, a PIN, a type and a string map.
 */
package com.dorrabex.secure;

import com.dorrabex.appsession.SessionManager;

import java.util.Map;

public interface PinListener {
    void PinAuth(SessionManager session, String pin, String type, Map<String, String> hashMap);
}
