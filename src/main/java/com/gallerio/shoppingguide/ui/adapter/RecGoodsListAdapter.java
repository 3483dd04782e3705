/*
 * Keeps its own list of goods, which setData replaces and addData extends, redrawing the whole
 * list each time. onCreateViewHolder gives each card a GoodsVH with the activity and fromType, so
 * the holder can load the picture and open the goods detail by itself. bind fills the title, price
 * and picture and sets the click that sends the goods id and fromType to the detail screen.
 */
package com.gallerio.shoppingguide.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.IntentGoodsDetailBean;
import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.util.intent.IntentUtil;
import com.gallerio.shoppingguide.util.picload.PicLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods cards (picture, title, price) of a goods list; a tapped card opens the goods detail,
 * with fromType telling the detail screen where it was opened from.
 */
public class RecGoodsListAdapter extends RecyclerView.Adapter<RecGoodsListAdapter.GoodsVH> {

    private final Activity activity;
    private final int fromType;
    /**
     * The adapter's own list; callers' lists are copied in with addAll and never kept.
     */
    private final List<NormGoodsBean> goodsList = new ArrayList<>();

    public RecGoodsListAdapter(Activity activity, int fromType) {
        this.activity = activity;
        this.fromType = fromType;
    }

    /** Replaces the goods shown. */
    public void setData(List<NormGoodsBean> list) {
        goodsList.clear();
        // Because addData skips null but still notifies, setData(null) leaves the adapter empty
        // and redrawn.
        addData(list);
    }

    /** Adds a further page of goods. */
    public void addData(List<NormGoodsBean> list) {
        if (list != null) {
            goodsList.addAll(list);
        }
        // Redraws every row, even when only a new page was appended.
        notifyDataSetChanged();
    }

    /**
     * A position outside the list throws, as List.get does.
     */
    public NormGoodsBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public GoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(activity).inflate(R.layout.item_goods_card, parent, false), activity, fromType);
    }

    @Override
    public void onBindViewHolder(GoodsVH holder, int position) {
        // Holders are recycled, so bind runs again whenever a holder is reused for a new position.
        holder.bind(goodsList.get(position));
    }

    /**
     * One goods card; also used by lists that mix goods with other rows.
     */
    public static class GoodsVH extends RecyclerView.ViewHolder {
        private final Activity activity;
        private final int fromType;
        private final ImageView imgPic;
        private final TextView tvTitle;
        private final TextView tvPrice;

        public GoodsVH(View itemView, Activity activity, int fromType) {
            super(itemView);
            this.activity = activity;
            this.fromType = fromType;
            imgPic = (ImageView) itemView.findViewById(R.id.img_goods_pic);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_goods_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
        }

        /**
         * Each bind replaces the click listener, so a recycled card opens the goods now bound to
         * it, not an earlier one.
         */
        public void bind(final NormGoodsBean goods) {
            tvTitle.setText(goods.getTitle());
            // The price follows the ¥ sign; for example, a price of 9.9 shows as "¥9.9".
            tvPrice.setText("¥" + goods.getPrice());
            PicLoadUtil.loadImage(activity, goods.getPic(), imgPic);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentGoodsDetailBean detailBean = new IntentGoodsDetailBean();
                    detailBean.setId(goods.getId());
                    // fromType is the value the adapter was built with, such as the one the search
                    // results pass.
                    detailBean.setFromType(fromType);
                    IntentUtil.toGoodsDetail(activity, detailBean);
                }
            });
        }
    }
}
