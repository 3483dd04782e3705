package com.gallerio.shoppingguide.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.gallerio.shoppingguide.util.number.NumberUtil;

/**
 * Counts a number up from 0 to its value in a text view, in whole steps when the value is whole.
 */
public class NumAnimUtil {

    public static void startAnim(final TextView textView, final float value, long durationMs) {
        final boolean whole = value == (float) Math.floor(value);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (Float) animation.getAnimatedValue();
                textView.setText(NumberUtil.formatNumber(whole ? (float) Math.floor(current) : current));
            }
        });
        animator.start();
    }
}
