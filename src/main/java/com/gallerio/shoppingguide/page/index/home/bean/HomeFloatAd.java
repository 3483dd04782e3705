package com.gallerio.shoppingguide.page.index.home.bean;

/**
 * The home page's float ad: the URL of its picture.
 */
public class HomeFloatAd {

    private String image;

    public String getImage() {
        return image;
    }
}
