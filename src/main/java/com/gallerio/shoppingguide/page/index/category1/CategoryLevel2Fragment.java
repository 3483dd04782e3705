/*
 * Shows one top category's items in a three-column grid and turns taps into navigation. The items
 * travel in the fragment's arguments as a Serializable CategoryLevel2Base and are read back in
 * onCreateView. They go to an adapter whose view type is the item_type. The grid's span lookup
 * asks that same adapter, so titles and banners take a full row and icons take a single cell. A
 * tap on an item runs jump, which opens the search screen for a keyword or restarts IndexActivity
 * with a push category id.
 */
package com.gallerio.shoppingguide.page.index.category1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.gallerio.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.gallerio.shoppingguide.page.search.GoodsSearchProActivity;
import com.gallerio.shoppingguide.util.picload.PicLoadUtil;

import java.util.List;

/**
 * One page of the super category pager: a top category's items in their order, the title
 * (item_type 4) and the banner (2) across the width, the sub-class icons (1) three to a row.
 */
public class CategoryLevel2Fragment extends Fragment {

    /**
     * Key under which newInstance stores the page and onCreateView reads it back.
     */
    private static final String ARG_CATEGORY = "category_level2_base";
    private static final int SPAN_COUNT = 3;

    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base categoryLevel2Base) {
        Bundle args = new Bundle();
        // Kept in the arguments, so a fragment the system recreates still finds its page.
        args.putSerializable(ARG_CATEGORY, categoryLevel2Base);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be the RecyclerView itself, since it is cast and returned.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_category_level2, container, false);
        // Relies on newInstance: a fragment made with the bare constructor has null arguments and
        // fails here.
        CategoryLevel2Base base = (CategoryLevel2Base) getArguments().getSerializable(ARG_CATEGORY);
        final ItemAdapter adapter = new ItemAdapter(base.getCategoryLevel2());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 1 (icon) takes one of the three spans and every other type takes all three.
                // Items [title, banner, icon, icon, icon, icon] lay out as a title row, a banner
                // row, a row of three icons, then one icon alone.
                return adapter.getItemViewType(position) == 1 ? 1 : SPAN_COUNT;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Goes where a tapped item's jump points: a keyword (jump_type 2) opens the search screen
     * searching it; a category (1) shows its page on the home page, the way a push does.
     */
    private static void jump(Context context, CategoryLevel2 item) {
        // Any jump_type other than 2 or 1 falls through both branches, and the tap does nothing.
        if (item.getJump_type() == 2) {
            Goods_Search_Hot_New word = new Goods_Search_Hot_New();
            word.setName(item.getJump_value());
            word.setAct(1);
            context.startActivity(new Intent(context, GoodsSearchProActivity.class)
                    .putExtra(GoodsSearchProActivity.INTENT_SEARCH_DATA, word));
        } else if (item.getJump_type() == 1) {
            // SINGLE_TOP lets a running IndexActivity at the top take this intent in onNewIntent.
            // That method stores the cid, selects the home page and shows the category.
            context.startActivity(new Intent(context, IndexActivity.class)
                    .putExtra(IndexActivity.EXTRA_PUSH_CID, item.getJump_value())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    /** The page's items; the view type is the item_type. */
    static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<CategoryLevel2> items;

        ItemAdapter(List<CategoryLevel2> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the raw item_type, so onCreateViewHolder and the span lookup both decide by
            // 4, 2 or anything else.
            return items.get(position).getItem_type();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 4 gets the title layout, 2 the banner layout, and every other type the icon layout.
            int layout = viewType == 4 ? R.layout.item_category_level2_title
                    : viewType == 2 ? R.layout.item_category_level2_banner : R.layout.item_category_level2_icon;
            // An empty anonymous holder is enough, because binding looks its views up from
            // itemView each time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CategoryLevel2 item = items.get(position);
            View view = holder.itemView;
            // The listener is set on every bind, so a recycled view jumps to its new item and not
            // to the one captured before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(v.getContext(), item);
                }
            });
            // The title and banner layouts' roots are the TextView or ImageView itself; the icon
            // layout holds both views by id.
            if (item.getItem_type() == 4) {
                ((TextView) view).setText(item.getTitle());
            } else if (item.getItem_type() == 2) {
                PicLoadUtil.loadImage(view.getContext(), item.getPic(), (ImageView) view);
            } else {
                ((TextView) view.findViewById(R.id.tv_category_level2_icon_name)).setText(item.getTitle());
                PicLoadUtil.loadImage(view.getContext(), item.getPic(),
                        (ImageView) view.findViewById(R.id.image_category_level2_icon));
            }
        }
    }
}
