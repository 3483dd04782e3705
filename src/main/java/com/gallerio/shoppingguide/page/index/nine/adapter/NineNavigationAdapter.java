package com.gallerio.shoppingguide.page.index.nine.adapter;

import android.app.Activity;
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
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.NavigationVH> {

    private final Activity activity;
    private final List<Today_Classify> categories;
    private final ViewPager pager;

    public NineNavigationAdapter(Activity activity, List<Today_Classify> categories, ViewPager pager) {
        this.activity = activity;
        this.categories = categories;
        this.pager = pager;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public NavigationVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavigationVH(LayoutInflater.from(activity).inflate(R.layout.item_nine_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(final NavigationVH holder, int position) {
        holder.tvName.setText(categories.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(holder.getAdapterPosition());
            }
        });
    }

    static class NavigationVH extends RecyclerView.ViewHolder {
        final TextView tvName;

        NavigationVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_nine_navigation_name);
        }
    }
}
