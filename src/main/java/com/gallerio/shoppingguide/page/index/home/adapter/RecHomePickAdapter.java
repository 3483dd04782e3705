/*
 * Lays out the pick tab as one list in two parts: the kept modules first, then the goods cards,
 * with positions counting through both parts. setData replaces both parts and the savings total,
 * keeping only recommend_title and super_brand modules. addGoods appends goods after the last
 * card. The view type comes from the position's part and the module's type, and onCreateViewHolder
 * picks the holder class from it. onBindViewHolder dispatches again by holder class and offsets
 * goods positions by the module count.
 */
package com.gallerio.shoppingguide.page.index.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleRecommendTitleNewVH;
import com.gallerio.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleSuperBrandVH;
import com.gallerio.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick tab's list: the modules, each by the holder of its module_type, then the goods cards.
 */
public class RecHomePickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String MODULE_RECOMMEND_TITLE = "recommend_title";
    public static final String MODULE_SUPER_BRAND = "super_brand";
    /**
     * Passed to each goods holder to tell it the cards come from the pick tab.
     */
    public static final int FROM_TYPE_PICK = 20010;

    private static final int TYPE_RECOMMEND_TITLE = 1;
    private static final int TYPE_SUPER_BRAND = 2;
    private static final int TYPE_GOODS = 3;

    private final Activity activity;
    private final List<HomePageModulesListBean> modules = new ArrayList<>();
    private final List<NormGoodsBean> goodsList = new ArrayList<>();
    /**
     * Savings total handed to the recommend-title holder on each bind; only setData sets it.
     */
    private String totalText;

    public RecHomePickAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Replaces everything shown: the modules, the savings total and the first goods. */
    public void setData(List<HomePageModulesListBean> moduleList, String total, List<NormGoodsBean> goods) {
        modules.clear();
        // moduleList and goods must not be null. A module of any other type is dropped, so it
        // never takes a slot in the list.
        for (HomePageModulesListBean module : moduleList) {
            if (MODULE_RECOMMEND_TITLE.equals(module.getModule_type())
                    || MODULE_SUPER_BRAND.equals(module.getModule_type())) {
                modules.add(module);
            }
        }
        totalText = total;
        goodsList.clear();
        goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    /** Adds a further page of goods after those shown. */
    public void addGoods(List<NormGoodsBean> goods) {
        // Read before adding, this count is the first new position. With 2 modules and 10 goods,
        // 10 more goods insert at positions 12 to 21.
        int start = getItemCount();
        goodsList.addAll(goods);
        notifyItemRangeInserted(start, goods.size());
    }

    public int getGoodsCount() {
        return goodsList.size();
    }

    public boolean isModule(int position) {
        // Modules take positions 0 to size-1, and goods start right after them.
        return position < modules.size();
    }

    @Override
    public int getItemCount() {
        return modules.size() + goodsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!isModule(position)) {
            return TYPE_GOODS;
        }
        // Only the two kept types can be here, so any module that is not recommend_title is
        // super_brand.
        return MODULE_RECOMMEND_TITLE.equals(modules.get(position).getModule_type())
                ? TYPE_RECOMMEND_TITLE : TYPE_SUPER_BRAND;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_RECOMMEND_TITLE:
                return new HomeModuleRecommendTitleNewVH(inflater.inflate(
                        R.layout.item_home_modules_recommend_title_new, parent, false), activity);
            case TYPE_SUPER_BRAND:
                return new HomeModuleSuperBrandVH(inflater.inflate(
                        R.layout.item_home_modules_super_brand, parent, false), activity);
            default:
                return new RecGoodsListAdapter.GoodsVH(inflater.inflate(
                        R.layout.item_goods_card, parent, false), activity, FROM_TYPE_PICK);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The goods index is the position minus the module count: with 2 modules, position 5 shows
        // goods 3.
        if (holder instanceof HomeModuleRecommendTitleNewVH) {
            ((HomeModuleRecommendTitleNewVH) holder).refreshData(modules.get(position), totalText);
        } else if (holder instanceof HomeModuleSuperBrandVH) {
            ((HomeModuleSuperBrandVH) holder).refreshData(modules.get(position));
        } else {
            ((RecGoodsListAdapter.GoodsVH) holder).bind(goodsList.get(position - modules.size()));
        }
    }
}
