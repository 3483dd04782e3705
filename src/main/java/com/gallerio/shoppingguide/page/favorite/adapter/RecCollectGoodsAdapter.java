/*
 * Holds the favourites list and a set of checked goods ids. The presenter switches edit mode,
 * checks cards in bulk through check, and reads the counts and the checked ids to drive its header
 * boxes and deletion. In edit mode each card toggles its own id and calls onCheckChange so the
 * presenter can update those boxes, and every bulk change rebinds all cards.
 */
package com.gallerio.shoppingguide.page.favorite.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourites list: goods cards with a check box shown in edit mode, an expired goods
 * (overdue 0) marked as invalid. A tap opens the goods detail, or in edit mode checks the card.
 */
public class RecCollectGoodsAdapter extends RecyclerView.Adapter<RecCollectGoodsAdapter.CollectVH> {

    /**
     * The from code handed to the shared goods card holder for every favourite card.
     */
    private static final int FROM_TYPE_COLLECT = 20008;

    private final Activity activity;
    /** Told when the user checks or unchecks a card. */
    private final Runnable onCheckChange;
    private final List<NormGoodsBean> goodsList = new ArrayList<>();
    /**
     * Checks are kept by goods id rather than by position, so they survive rebinding; goods that
     * share an id share one check.
     */
    private final Set<String> checkedIds = new HashSet<>();
    private boolean editMode;

    public RecCollectGoodsAdapter(Activity activity, Runnable onCheckChange) {
        this.activity = activity;
        this.onCheckChange = onCheckChange;
    }

    /** Replaces the favourites shown; nothing stays checked. */
    public void setData(List<NormGoodsBean> list) {
        // Checks are dropped with the old list, so no id from it can linger and count in
        // isAllChecked.
        goodsList.clear();
        checkedIds.clear();
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /** Checks (or unchecks) every card, or only the invalid ones. */
    public void check(boolean checked, boolean invalidOnly) {
        for (NormGoodsBean goods : goodsList) {
            // With invalidOnly only expired goods change: for three goods with one expired,
            // check(true, true) adds just that id and leaves the other two as they were.
            if (!invalidOnly || goods.getOverdue() == 0) {
                setChecked(goods, checked);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isAllChecked() {
        // An empty list is never all checked; otherwise equal sizes mean every goods is checked,
        // since ids are added only from listed goods.
        return !goodsList.isEmpty() && checkedIds.size() == goodsList.size();
    }

    public boolean isInvalidChecked() {
        for (NormGoodsBean goods : goodsList) {
            if (goods.getOverdue() == 0 && !checkedIds.contains(goods.getId())) {
                return false;
            }
        }
        // Reached only when every expired goods is checked; with no expired goods the loop passes
        // and this still returns false.
        return getInvalidCount() > 0;
    }

    public int getInvalidCount() {
        int count = 0;
        for (NormGoodsBean goods : goodsList) {
            if (goods.getOverdue() == 0) {
                count++;
            }
        }
        return count;
    }

    public Set<String> getCheckedIds() {
        // Returns the live set, not a copy; the presenter joins it into the delete request.
        return checkedIds;
    }

    private void setChecked(NormGoodsBean goods, boolean checked) {
        if (checked) {
            checkedIds.add(goods.getId());
        } else {
            checkedIds.remove(goods.getId());
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public CollectVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectVH(LayoutInflater.from(activity).inflate(R.layout.item_collect_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectVH holder, int position) {
        holder.bind(goodsList.get(position));
    }

    /** One favourite: the goods card of the goods lists plus its check box and invalid mark. */
    class CollectVH extends RecGoodsListAdapter.GoodsVH {
        private final CheckBox cbxChecked;
        private final View tvInvalid;

        CollectVH(View itemView) {
            super(itemView, activity, FROM_TYPE_COLLECT);
            cbxChecked = (CheckBox) itemView.findViewById(R.id.checkbox_collect_goods);
            tvInvalid = itemView.findViewById(R.id.tv_collect_goods_invalid);
        }

        @Override
        public void bind(final NormGoodsBean goods) {
            super.bind(goods);
            tvInvalid.setVisibility(goods.getOverdue() == 0 ? View.VISIBLE : View.GONE);
            cbxChecked.setVisibility(editMode ? View.VISIBLE : View.GONE);
            cbxChecked.setChecked(checkedIds.contains(goods.getId()));
            // Only in edit mode is the card's click replaced, so a tap toggles its check.
            if (editMode) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggle first, then sync the box to the set, then tell the presenter so
                        // its all and invalid boxes follow.
                        setChecked(goods, !checkedIds.contains(goods.getId()));
                        cbxChecked.setChecked(checkedIds.contains(goods.getId()));
                        onCheckChange.run();
                    }
                });
            }
        }
    }
}
