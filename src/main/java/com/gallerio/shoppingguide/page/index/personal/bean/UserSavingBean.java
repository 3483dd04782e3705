package com.gallerio.shoppingguide.page.index.personal.bean;

/**
 * The API's "user/saving" answer: the money the user saved on their orders (yuan, as text).
 */
public class UserSavingBean {
    private String saving;

    public String getSaving() {
        return saving;
    }
}
