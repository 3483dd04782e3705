package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for the banner library's item click listener (not served by any registry): the
 * position of the tapped banner item.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
