/*
 * Starts the goods detail screen from a calling activity, passing the goods bean as an intent
 * extra under the detail activity's own key so both sides read the same name.
 */
package com.gallerio.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.gallerio.shoppingguide.model.IntentGoodsDetailBean;
import com.gallerio.shoppingguide.page.detail.GoodsDetailActivity;

/**
 * Opens the app's screens.
 */
public class IntentUtil {

    public static void toGoodsDetail(Activity activity, IntentGoodsDetailBean detailBean) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.EXTRA_GOODS, detailBean);
        activity.startActivity(intent);
    }
}
