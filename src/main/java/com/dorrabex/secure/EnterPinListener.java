/*
 * Callback for an entered PIN; EnterPinAPI passes empty type and alert.
 */
package com.dorrabex.secure;

public interface EnterPinListener {
    void currentPin(String pin, String type, String alert);
}
