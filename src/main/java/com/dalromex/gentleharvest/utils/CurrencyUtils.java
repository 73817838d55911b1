/*
 * Formats an amount as US dollars with two decimals; for example, 3.5 becomes "$3.50".
 */
package com.dalromex.gentleharvest.utils;

import java.util.Locale;

public class CurrencyUtils {

    public static String toString(double value) {
        return String.format(Locale.US, "$%.2f", value);
    }
}
