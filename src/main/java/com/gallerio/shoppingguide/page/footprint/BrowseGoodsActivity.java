/*
 * Keeps a JSON list of opened goods in the private "footprint" preferences and shows it. The
 * detail screen calls addFootprint after each successful load. This screen reads the list once in
 * initData into a two-column grid of goods cards, with an empty message when there are none.
 */
package com.gallerio.shoppingguide.page.footprint;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The footprint: the goods the user has opened, newest first, kept on the device.
 */
public class BrowseGoodsActivity extends BaseActivity {

    private static final String PREFS = "footprint";
    private static final String KEY_GOODS = "goods";

    public static List<NormGoodsBean> getFootprints(Context context) {
        // On first use the "[]" default gives an empty list; Gson stores each goods with all its
        // fields.
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_GOODS, "[]");
        return new Gson().fromJson(json, new TypeToken<List<NormGoodsBean>>() {
        }.getType());
    }

    /** Puts the goods first, removing an earlier visit of it. */
    public static void addFootprint(Context context, NormGoodsBean goods) {
        // With [B, A] stored, opening A writes [A, B], and opening C writes [C, B, A].
        List<NormGoodsBean> footprints = new ArrayList<>();
        footprints.add(goods);
        for (NormGoodsBean old : getFootprints(context)) {
            if (!old.getId().equals(goods.getId())) {
                footprints.add(old);
            }
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_GOODS, new Gson().toJson(footprints)).apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(R.string.personal_foot);
    }

    @Override
    protected void initData() {
        // Read once here, so goods opened while this screen is open show only when it is set up
        // again.
        List<NormGoodsBean> footprints = getFootprints(this);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_browse_goods);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // 20006 is the from code passed to the shared goods adapter for these cards.
        RecGoodsListAdapter adapter = new RecGoodsListAdapter(this, 20006);
        adapter.setData(footprints);
        recycler.setAdapter(adapter);
        findViewById(R.id.tv_browse_empty).setVisibility(footprints.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
