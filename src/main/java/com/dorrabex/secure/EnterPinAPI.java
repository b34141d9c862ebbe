/*
 * Shows a keypad dialog that collects a four-digit PIN and hands it to a listener supplied by the
 * caller. GetGlobalPin builds the dialog, wires the buttons to the shared static listeners and
 * shows it. Those listeners act on the static dialog, code view and delete button set there, so
 * GetGlobalPin must run before any of them fire. Once the code is longer than three characters, it
 * is passed on and the dialog closes.
 */
package com.dorrabex.secure;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;

import java.util.Objects;

public class EnterPinAPI {

    /**
     * Each GetGlobalPin call replaces this, so only the latest caller is notified.
     */
    public static EnterPinListener enterPinListener;

    public static Dialog dialog;
    public static PinPFCodeView mCodeView;
    public static View mDeleteButton;


    public static void GetGlobalPin(Context mContext, EnterPinListener EnterPinListener) {
        try {

            enterPinListener = EnterPinListener;

            dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // requireNonNull throws if the dialog has no window; the catch below then logs it, and
            // the dialog is never shown.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.pin_dialog);
            mCodeView = dialog.findViewById(R.id.code_view);
            dialog.findViewById(R.id.button_0).setOnClickListener(mOnKeyClickListener);
            dialog.findViewById(R.id.button_1).setOnClickListener(mOnKeyClickListener);
            dialog.findViewById(R.id.button_2).setOnClickListener(mOnKeyClickListener);
            dialog.findViewById(R.id.button_3).setOnClickListener(mOnKeyClickListener);
            dialog.findViewById(R.id.button_4).setOnClickListener(mOnKeyClickListener);
            dialog.findViewById(R.id.button_5).setOnClickListener(mOnKeyClickListener);
            dialog.findViewById(R.id.button_6).setOnClickListener(mOnKeyClickListener);
            dialog.findViewById(R.id.button_7).setOnClickListener(mOnKeyClickListener);
            dialog.findViewById(R.id.button_8).setOnClickListener(mOnKeyClickListener);
            dialog.findViewById(R.id.button_9).setOnClickListener(mOnKeyClickListener);
            mDeleteButton = dialog.findViewById(R.id.button_delete);
            // Starts hidden because the code is empty; configureRightButton reveals it after the
            // first digit.
            mDeleteButton.setVisibility(View.GONE);
            mDeleteButton.setOnClickListener(mOnDeleteButtonClickListener);
            mDeleteButton.setOnLongClickListener(mOnDeleteButtonOnLongClickListener);
            dialog.show();
        } catch (Exception e) {
            // Setup failures are recorded in Crashlytics and Logcat instead of being thrown, so
            // the caller is not told.
            FirebaseCrashlytics.getInstance().log("PinCodeAPI");
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    public static final View.OnClickListener mOnKeyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                String number = ((TextView) v).getText().toString();
                // Only single-character button labels count as digits; any other label is ignored.
                if (number.length() != 1) {
                    return;
                }
                int length = mCodeView.input(number);
                configureRightButton(length);
            }

            // Once four digits are entered, hand the code to the listener and close
            if ((mCodeView.getCode()).length() > 3) {
                // With no listener, the code stays in the view and the dialog stays open; each
                // later press checks again.
                if (enterPinListener != null) {
                    enterPinListener.currentPin((mCodeView.getCode()), "", "");
                    dialog.dismiss();
                }
            }
        }
    };

    public static final View.OnClickListener mOnDeleteButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int length = mCodeView.delete();
            configureRightButton(length);
        }
    };

    public static final View.OnLongClickListener mOnDeleteButtonOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A long press clears the whole code at once, and a length of 0 hides the delete
            // button.
            mCodeView.clearCode();
            configureRightButton(0);
            return true;
        }
    };

    /**
     * Any positive length shows and enables the delete button, and zero or less hides it.
     * Exceptions, such as a null button before any dialog exists, are only logged.
     */
    public static void configureRightButton(int length) {
        try {
            if (length > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
            } else {
                mDeleteButton.setVisibility(View.GONE);
            }

            if (length > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
                mDeleteButton.setEnabled(true);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }
}
