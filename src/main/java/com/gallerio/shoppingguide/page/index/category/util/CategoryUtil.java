package com.gallerio.shoppingguide.page.index.category.util;

/**
 * Helpers of the super category page.
 */
public class CategoryUtil {

    /** True for a null or empty string. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
