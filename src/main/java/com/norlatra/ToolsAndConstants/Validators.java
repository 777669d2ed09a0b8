/*
 * Accepts an address only when it is non-null and, once trimmed, matches Android's
 * Patterns.EMAIL_ADDRESS.
 */
package com.norlatra.ToolsAndConstants;

import android.util.Patterns;

public class Validators {

    public static boolean isEmailCorrect(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
