package com.dorrabex.fancydialog;

/**
 * Whether the icon given to {@link FancyAlertDialogs.Builder#setIcon} is shown in the dialog
 * header.
 */
public enum Icon {
    Visible
}
