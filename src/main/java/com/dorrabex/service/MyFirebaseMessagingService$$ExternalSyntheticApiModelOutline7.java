/*
 * Declares a final class whose only member, static method m, does nothing.
 */
package com.dorrabex.service;

public final /* synthetic */ class MyFirebaseMessagingService$$ExternalSyntheticApiModelOutline7 {
    public static /* synthetic */ void m() {
    }
}
