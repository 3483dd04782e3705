/*
 * Shows goods records as rows of picture, title, price and sold count. A tapped row opens the
 * goods detail screen, passing only the goods id. The adapter keeps the caller's list reference,
 * so a caller that changes that list must notify the adapter before the rows update.
 */
package com.gallerio.shoppingguide.page.rank.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.IntentGoodsDetailBean;
import com.gallerio.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.gallerio.shoppingguide.util.intent.IntentUtil;
import com.gallerio.shoppingguide.util.picload.PicLoadUtil;

import java.util.List;

/**
 * Rows of a snap-up ranking: picture, title, price and sold count; a tapped row opens the detail.
 */
public class SnapUpListAdapter extends RecyclerView.Adapter<SnapUpListAdapter.SnapUpGoodsVH> {

    private final Activity activity;
    private final List<DdqNewListBean> goodsList;

    public SnapUpListAdapter(Activity activity, List<DdqNewListBean> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    /**
     * Gives callers outside the adapter the record at a position; a position out of range throws
     * from List.get.
     */
    public DdqNewListBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public SnapUpGoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SnapUpGoodsVH(LayoutInflater.from(activity).inflate(R.layout.item_snap_up_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(SnapUpGoodsVH holder, int position) {
        final DdqNewListBean goods = goodsList.get(position);
        holder.tvTitle.setText(goods.getTitle());
        // The price is shown as stored, after a yuan sign, with no number formatting.
        holder.tvPrice.setText("¥" + goods.getPrice());
        // The sell count fills the placeholder of the snap_up_sold string resource.
        holder.tvSold.setText(activity.getString(R.string.snap_up_sold, goods.getSell_num()));
        PicLoadUtil.loadImage(activity, goods.getImage(), holder.imgPic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is set on the detail bean handed to IntentUtil.
                IntentGoodsDetailBean detailBean = new IntentGoodsDetailBean();
                detailBean.setId(goods.getId());
                IntentUtil.toGoodsDetail(activity, detailBean);
            }
        });
    }

    /**
     * Finds the four row views once per inflated row, so binding does no view lookups.
     */
    static class SnapUpGoodsVH extends RecyclerView.ViewHolder {
        final ImageView imgPic;
        final TextView tvTitle;
        final TextView tvPrice;
        final TextView tvSold;

        SnapUpGoodsVH(View itemView) {
            super(itemView);
            imgPic = (ImageView) itemView.findViewById(R.id.img_snap_up_goods_pic);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_snap_up_goods_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_snap_up_goods_price);
            tvSold = (TextView) itemView.findViewById(R.id.tv_snap_up_goods_sold);
        }
    }
}
