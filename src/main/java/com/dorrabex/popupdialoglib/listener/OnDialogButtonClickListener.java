package com.dorrabex.popupdialoglib.listener;

import android.app.Dialog;

/**
 * Button callbacks of a {@link com.dorrabex.popupdialoglib.PopupDialog}. The dialog is already
 * dismissed when a callback runs, so overriding only the needed methods is enough; the default
 * implementations do nothing.
 */
public abstract class OnDialogButtonClickListener {

    /** Positive button of the STANDARD and IOS styles. */
    public void onPositiveClicked(Dialog dialog) {
    }

    /** Negative button of the STANDARD and IOS styles. */
    public void onNegativeClicked(Dialog dialog) {
    }

    /** Single button of the ALERT, FAILED and SUCCESS styles. */
    public void onDismissClicked(Dialog dialog) {
    }
}
