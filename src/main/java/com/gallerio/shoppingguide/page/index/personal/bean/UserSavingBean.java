package com.gallerio.shoppingguide.page.index.personal.bean;

/**
 * The API's "user/saving" answer: the money the user saved on their orders (yuan, as text).
 */
public class UserSavingBean {
    private String uid;
    private String saving;
    private int orders;

    public String getUid() {
        return uid;
    }

    public String getSaving() {
        return saving;
    }

    public int getOrders() {
        return orders;
    }
}
