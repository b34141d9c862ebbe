/*
 * Declares an empty final class with no fields or methods.
 */
package com.dorrabex.service;

public final /* synthetic */ class MyFirebaseMessagingService$$ExternalSyntheticApiModelOutline1 {
}
