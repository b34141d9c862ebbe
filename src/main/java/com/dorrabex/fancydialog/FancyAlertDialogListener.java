package com.dorrabex.fancydialog;

/**
 * Button callback of a {@link FancyAlertDialogs} dialog; it runs after the dialog is dismissed.
 */
public interface FancyAlertDialogListener {
    /**
     * Runs from the button click after dismiss(), so the dialog is already closing.
     */
    void OnClick();
}
