package com.dorrabex.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared helper objects: networkCheck gates every request on connectivity, validationUtils checks
 * the from/to date fields of the report screens.
 */
public class CommonsObjects {

    /**
     * One shared instance per helper; neither keeps state between calls.
     */
    public static final NetworkCheck networkCheck = new NetworkCheck();

    public static final DateValidation validationUtils = new DateValidation();

    /** Connectivity test used before any request is sent. */
    public static class NetworkCheck {

        /** True when the device has an active, connected network. */
        public boolean checkNow(Context context) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    return false;
                }
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null && info.isConnected();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /** Validates the report date fields, which hold AppConfig.DD_MM_YYYY dates (e.g. 05-03-2024). */
    public static class DateValidation {

        public boolean validate(String date) {
            // The pattern fixes the 2-2-4 digit groups, and the strict parse rejects impossible
            // dates such as 31-04-2024. Future dates pass here, unlike validateMinus.
            if (date == null || !date.matches("\\d{2}-\\d{2}-\\d{4}")) {
                return false;
            }
            SimpleDateFormat format = new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH);
            format.setLenient(false);
            try {
                format.parse(date);
                return true;
            } catch (ParseException e) {
                return false;
            }
        }
    }
}
