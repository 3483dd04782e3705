/*
 * Binds a list of category records to a row of text entries, one per category, each labelled with
 * its name. Tapping an entry moves the shared ViewPager to the page at the same position, so the
 * list and the pager's pages must have the same order and length.
 */
package com.gallerio.shoppingguide.page.index.nine.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * The 9.9 page's top navigation: one entry per category; a tapped entry shows its page.
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Today_Classify> categories;
    private final ViewPager pager;

    public NineNavigationAdapter(List<Today_Classify> categories, ViewPager pager) {
        this.categories = categories;
        this.pager = pager;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must itself be a TextView, because onBindViewHolder casts
        // itemView to one; the empty anonymous subclass exists because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nine_navigation, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(categories.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's adapter position is read at click time, not the bound position, so
                // the entry still targets the right page after items move.
                pager.setCurrentItem(holder.getAdapterPosition());
            }
        });
    }
}
