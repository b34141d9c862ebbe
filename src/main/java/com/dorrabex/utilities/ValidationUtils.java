package com.dorrabex.utilities;

import java.util.regex.Pattern;

/**
 * Format checks for the identity numbers typed in the profile, KYC, registration and create-user
 * forms.
 */
public class ValidationUtils {

    /** Aadhaar: 12 digits, the first one 2-9; single spaces between the groups of four are allowed. */
    public static final Pattern AADHAAR = Pattern.compile("^[2-9][0-9]{3}\\s?[0-9]{4}\\s?[0-9]{4}$");

    /** PAN: five letters, four digits, one letter (e.g. ABCDE1234F), upper case. */
    public static final Pattern PAN = Pattern.compile("^[A-Z]{5}[0-9]{4}[A-Z]$");

    public static boolean validateAadharNumber(String aadhaar) {
        // Surrounding spaces are trimmed. Inside, only one space between the groups of four is
        // accepted.
        return aadhaar != null && AADHAAR.matcher(aadhaar.trim()).matches();
    }

    public static boolean validatePanNumber(String pan) {
        // Lower-case input fails, so callers upper-case it first.
        return pan != null && PAN.matcher(pan.trim()).matches();
    }
}
