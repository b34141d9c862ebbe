package com.dorrabex.listener;

/**
 * Type of the AppConfig.OPSELECTLISTENER slot; no screen uses it yet, so it declares no callback.
 */
public interface UpdateListener {
}
