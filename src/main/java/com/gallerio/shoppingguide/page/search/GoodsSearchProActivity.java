package com.gallerio.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;

/**
 * The search screen: the search page with the word lists (DtkSearchFragment, shown first) and the
 * plain search page (AllSearchFragment), switched by two text tabs. It is opened with the word to
 * offer (a Goods_Search_Hot_New) in the extra "intent_search_data_from", which the first page
 * puts into its search box.
 */
public class GoodsSearchProActivity extends BaseActivity {

    public static final String INTENT_SEARCH_DATA = "intent_search_data_from";
    private static final String TAG_DTK = "search_dtk";
    private static final String TAG_ALL = "search_all";

    private TextView tabDtk;
    private TextView tabAll;
    private DtkSearchFragment dtkFragment;
    private AllSearchFragment allFragment;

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
        FragmentManager manager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            dtkFragment = (DtkSearchFragment) manager.findFragmentByTag(TAG_DTK);
            allFragment = (AllSearchFragment) manager.findFragmentByTag(TAG_ALL);
            return;
        }
        dtkFragment = DtkSearchFragment.newInstance(TAG_DTK);
        allFragment = AllSearchFragment.newInstance(TAG_ALL);
        allFragment.setUserVisibleHint(false);
        manager.beginTransaction()
                .add(R.id.frame_search_content, dtkFragment, TAG_DTK)
                .add(R.id.frame_search_content, allFragment, TAG_ALL)
                .hide(allFragment)
                .commit();
    }

    @Override
    protected void initData() {
        showTab(!allFragment.getUserVisibleHint());
    }

    @Override
    protected void initListener() {
        tabDtk.setOnClickListener(this);
        tabAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_tab_dtk) {
            showTab(true);
        } else if (v.getId() == R.id.tv_search_tab_all) {
            showTab(false);
        }
    }

    /** Shows the word-list page (dtk) or the plain page, marking its tab. */
    private void showTab(boolean dtk) {
        Fragment shown = dtk ? dtkFragment : allFragment;
        Fragment hidden = dtk ? allFragment : dtkFragment;
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
        hidden.setUserVisibleHint(false);
        shown.setUserVisibleHint(true);
        int selected = ContextCompat.getColor(this, R.color.color_goods_detail_name_lab);
        int normal = ContextCompat.getColor(this, R.color.color_big_title);
        tabDtk.setTextColor(dtk ? selected : normal);
        tabAll.setTextColor(dtk ? normal : selected);
    }
}
