package com.gallerio.shoppingguide.util.number;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts: thousands grouped, at most two decimals (1234.5 -> "1,234.5").
 */
public class NumberUtil {

    public static String formatNumber(float number) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }
}
