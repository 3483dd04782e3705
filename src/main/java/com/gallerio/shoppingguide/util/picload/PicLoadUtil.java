/*
 * Wraps two Glide loads: one puts a URL's picture into an image view as it is, the other first
 * runs it through GlideRoundTransform with the given radius, margin and corner type. Each load is
 * started with Glide.with on the caller's context.
 */
package com.gallerio.shoppingguide.util.picload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gallerio.shoppingguide.util.picload.glide.GlideRoundTransform;

/**
 * Loads pictures from their URLs into image views.
 */
public class PicLoadUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadRoundImage(Context context, int radius, int margin,
                                      GlideRoundTransform.CornerType cornerType, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .bitmapTransform(new GlideRoundTransform(context, radius, margin, cornerType))
                .into(imageView);
    }
}
