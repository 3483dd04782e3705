/*
 * A Glide bitmap transformation that repaints the loaded picture through a shader onto a bitmap of
 * the same size, drawing only inside a rounded rectangle set in by the margin on every side. The
 * bitmap pool is taken from the context's Glide at construction, and Glide tells cached results
 * apart by getId, which is why every field appears in it.
 */
package com.gallerio.shoppingguide.util.picload.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of a loaded picture (radius in pixels), drawn margin pixels inside its edges.
 */
public class GlideRoundTransform extends BitmapTransformation {

    public enum CornerType {
        ALL
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public GlideRoundTransform(Context context, int radius, int margin, CornerType cornerType) {
        super(Glide.get(context).getBitmapPool());
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a pooled bitmap of the source size when one is free; a null from the pool falls
        // back to a new bitmap. The output keeps the source's size rather than outWidth and
        // outHeight.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 200x100 source with margin 4 and radius 10 fills the rectangle from (4,4) to
        // (196,96), with corner arcs of 10 pixels.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Two instances with equal radius, margin and corner type give the same id, so Glide
        // treats their results as interchangeable in its cache.
        return "GlideRoundTransform(radius=" + radius + ", margin=" + margin + ", corners=" + cornerType + ")";
    }
}
