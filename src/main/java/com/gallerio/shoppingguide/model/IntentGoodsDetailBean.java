package com.gallerio.shoppingguide.model;

import java.io.Serializable;

/**
 * What the goods detail screen is opened with: the goods id and the code of the place it was opened from.
 */
public class IntentGoodsDetailBean implements Serializable {
    private String id;
    private int fromType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
