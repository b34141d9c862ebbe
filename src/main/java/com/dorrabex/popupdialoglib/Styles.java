package com.dorrabex.popupdialoglib;

/**
 * Look of a {@link PopupDialog}.
 * STANDARD: optional icon, heading, text, positive and negative buttons.
 * IOS: heading and text with two flat buttons side by side.
 * ALERT / FAILED / SUCCESS: a coloured status badge, heading, text and one dismiss button.
 * PROGRESS: a blocking spinner (or a Lottie animation when one is set).
 */
public enum Styles {
    STANDARD,
    IOS,
    ALERT,
    FAILED,
    SUCCESS,
    PROGRESS
}
