package com.dorrabex.config;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.dorrabex.utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small lookups over the lists held in Constant (parents, downline users, payment modes, banks)
 * plus the location-services check and the date-of-birth check.
 */
public class Common {

    public Context mContext;

    public Common(Context context) {
        mContext = context;
    }

    /** True when GPS or network location is switched on in the device settings. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // From API 28 the single location switch is read; older versions count either GPS or
        // network as enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Name of the parent at the given index ("0" = nearest) in Constant.PARENTSBEAN, filled by
     * ParentsRequest; "" when there is no such parent.
     */
    public static String getName(String index) {
        try {
            // A non-numeric index gives "" just like an out-of-range one, so callers can't tell
            // the two apart.
            int i = Integer.parseInt(index);
            if (Constant.PARENTSBEAN != null && i >= 0 && i < Constant.PARENTSBEAN.size()) {
                String name = Constant.PARENTSBEAN.get(i).getName();
                return name != null ? name : "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return "";
    }

    /** Username of the downline user shown under the given name in Constant.DOWNLINE_USER; "" if none. */
    public static String downline_username(Context context, String name) {
        if (Constant.DOWNLINE_USER != null && name != null) {
            for (int i = 0; i < Constant.DOWNLINE_USER.size(); i++) {
                // Comparing from the argument side tolerates list entries with a null name; when
                // names repeat, the first entry wins.
                if (name.equals(Constant.DOWNLINE_USER.get(i).getName())) {
                    // Returns the stored username as is, which may itself be null.
                    return Constant.DOWNLINE_USER.get(i).getUsername();
                }
            }
        }
        return "";
    }

    /** Id of the payment mode with the given display name in Constant.PAYMENTMODE; "" if none. */
    public String paymentMode(Context context, String paymentmode) {
        if (Constant.PAYMENTMODE != null && paymentmode != null) {
            for (int i = 0; i < Constant.PAYMENTMODE.size(); i++) {
                if (paymentmode.equals(Constant.PAYMENTMODE.get(i).getPaymentmode())) {
                    return Constant.PAYMENTMODE.get(i).getId();
                }
            }
        }
        return "";
    }

    /** Id of the bank with the given bank name in Constant.BANK; "" if none. */
    public static String bankMode(Context context, String bankname) {
        if (Constant.BANK != null && bankname != null) {
            for (int i = 0; i < Constant.BANK.size(); i++) {
                if (bankname.equals(Constant.BANK.get(i).getBankname())) {
                    return Constant.BANK.get(i).getId();
                }
            }
        }
        return "";
    }

    /**
     * Checks a date of birth typed as yyyy-MM-dd (AppConfig.YYYY_MM_DD) or dd-MM-yyyy
     * (AppConfig.DD_MM_YYYY), minus-separated: it must be a real calendar date and not in the future.
     */
    public boolean validateMinus(String date) {
        // The pattern fixes digit counts and the minus separators first, so "5-3-2024" or
        // "2024/03/05" fail here instead of being read loosely by the parser.
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}|\\d{2}-\\d{2}-\\d{4}")) {
            return false;
        }
        // Index 4 is '-' only in the year-first form: "2024-03-05" has '-', "05-03-2024" has '3'.
        SimpleDateFormat format = new SimpleDateFormat(date.charAt(4) == '-' ? AppConfig.YYYY_MM_DD : AppConfig.DD_MM_YYYY, Locale.ENGLISH);
        // Strict parsing rejects 31-02-2024 instead of rolling it into March.
        format.setLenient(false);
        try {
            Date dob = format.parse(date);
            // Today passes, since its parsed midnight is not after now.
            return dob != null && !dob.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
