/*
 * Hosts two search fragments in one container and switches between them by showing one and hiding
 * the other, never replacing them, so each keeps its state. initViews adds both under their tags,
 * and initData shows the word-list page first. Each tab click calls showTab with whether the
 * word-list tab was the one tapped, and the two tab colours mark which page is in front.
 */
package com.gallerio.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;

/**
 * The search screen: DtkSearchFragment (shown first) and AllSearchFragment behind two text tabs;
 * opened with a Goods_Search_Hot_New in the extra "intent_search_data_from".
 */
public class GoodsSearchProActivity extends BaseActivity {

    public static final String INTENT_SEARCH_DATA = "intent_search_data_from";

    private TextView tabDtk;
    private TextView tabAll;
    private Fragment dtkFragment;
    private Fragment allFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search_pro;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tabDtk = (TextView) findViewById(R.id.tv_search_tab_dtk);
        tabAll = (TextView) findViewById(R.id.tv_search_tab_all);
        // Both fragments are created and added once, in this order; both sit in the same container
        // until showTab hides one.
        dtkFragment = DtkSearchFragment.newInstance("search_dtk");
        allFragment = AllSearchFragment.newInstance("search_all");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_search_content, dtkFragment, "search_dtk")
                .add(R.id.frame_search_content, allFragment, "search_all")
                .commit();
    }

    @Override
    protected void initData() {
        showTab(true);
    }

    @Override
    protected void initListener() {
        tabDtk.setOnClickListener(this);
        tabAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs get this listener, so any click that is not on the dtk tab shows the
        // plain page.
        showTab(v == tabDtk);
    }

    /** Shows the word-list page (dtk) or the plain page, marking its tab. */
    private void showTab(boolean dtk) {
        Fragment shown = dtk ? dtkFragment : allFragment;
        Fragment hidden = dtk ? allFragment : dtkFragment;
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
        // The visible hints are set by hand because show and hide do not change them; the
        // fragments can read them to know which page is in front.
        hidden.setUserVisibleHint(false);
        shown.setUserVisibleHint(true);
        // The shown tab gets color_goods_detail_name_lab and the other tab gets color_big_title.
        tabDtk.setTextColor(ContextCompat.getColor(this, dtk ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        tabAll.setTextColor(ContextCompat.getColor(this, dtk ? R.color.color_big_title : R.color.color_goods_detail_name_lab));
    }
}
