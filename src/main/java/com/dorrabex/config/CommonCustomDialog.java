package com.dorrabex.config;

import android.content.Context;

import com.dorrabex.R;

/**
 * Dialog texts shared by the recharge screens.
 */
public class CommonCustomDialog {

    /**
     * Title for a recharge result from the reply's error code ("ec"): no code, "0" or "00" means
     * the transaction went through and gives "Success"; any other code gives "Failed" followed by
     * the code, so the user can quote it to support.
     */
    public static String errorCode(Context context, String ec) {
        // The literal text "null" also counts as no code, and trimmed runs of zeros such as "000"
        // count as success.
        if (ec == null || ec.trim().isEmpty() || ec.equalsIgnoreCase("null") || ec.trim().matches("0+")) {
            return context.getString(R.string.success);
        }
        return context.getString(R.string.failed) + " (" + ec.trim() + ")";
    }
}
