/*
 * Shows goods as small cells, each a picture and a "¥"-prefixed price, drawn from the adapter's
 * own copy of the goods it is given. The constructor and updateData fill that copy. Each cell's
 * click handler is made once per view holder and reports the tapped position to the listener set
 * with setOnItemClickListener, which can read the goods back with getItem.
 */
package com.gallerio.shoppingguide.page.index.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.gallerio.shoppingguide.util.picload.PicLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The super-brand module's row of small goods (picture, price); taps go to the item click listener.
 */
public class RecHomePickSuperBrandGoodsAdapter extends RecyclerView.Adapter<RecHomePickSuperBrandGoodsAdapter.GoodsVH> {

    private final Activity activity;
    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to them show only after
     * updateData.
     */
    private final List<HomePageModulesDataBean.NormGoodsBean> goodsList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public RecHomePickSuperBrandGoodsAdapter(Activity activity, List<HomePageModulesDataBean.NormGoodsBean> list) {
        this.activity = activity;
        goodsList.addAll(list);
    }

    public void updateData(List<HomePageModulesDataBean.NormGoodsBean> list) {
        goodsList.clear();
        goodsList.addAll(list);
        // Redraws every cell, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Throws for a position outside 0 to getItemCount() - 1; positions come from the click
     * listener.
     */
    public HomePageModulesDataBean.NormGoodsBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public GoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        final GoodsVH holder = new GoodsVH(LayoutInflater.from(activity)
                .inflate(R.layout.item_home_pick_super_brand_goods, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured when the holder is made, so a
                // recycled holder reports its current goods; taps are dropped while the holder has
                // no adapter position.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsVH holder, int position) {
        HomePageModulesDataBean.NormGoodsBean goods = goodsList.get(position);
        // A price of 9.9 shows as "¥9.9".
        holder.tvPrice.setText("¥" + goods.getPrice());
        PicLoadUtil.loadImage(activity, goods.getPic(), holder.imgPic);
    }

    /** Listens for taps on the row's goods. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** One small goods: picture and price. */
    static class GoodsVH extends RecyclerView.ViewHolder {
        final ImageView imgPic;
        final TextView tvPrice;

        GoodsVH(View itemView) {
            super(itemView);
            imgPic = (ImageView) itemView.findViewById(R.id.img_super_brand_goods_pic);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_super_brand_goods_price);
        }
    }
}
