package com.gallerio.shoppingguide.common.cache;

/**
 * The category cid the home page is asked to show (set from a push), "-1" for none.
 */
public class CategoryStore {

    private static String currentCid = "-1";

    public static String getCurrentCid() {
        return currentCid;
    }

    public static void setCurrentCid(String cid) {
        currentCid = cid;
    }
}
