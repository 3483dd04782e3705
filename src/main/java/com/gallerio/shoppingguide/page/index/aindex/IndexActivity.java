/*
 * Hosts six index pages in a pager with a bottom bar of text tabs, keeps the tab colours in step
 * with the page shown, and routes push starts and the back key. A tab tap finds its index among
 * the bar's children and moves the pager there. The pager's page-change listener then recolours
 * the tabs, so taps and swipes share one colouring step. A push category id, from the first intent
 * or a later one, is stored in CategoryStore and raises the static fromPush flag for the home
 * page. An hourly countdown reloads the home data and restarts itself until the activity is
 * destroyed.
 */
package com.gallerio.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.common.cache.CategoryStore;
import com.gallerio.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.gallerio.shoppingguide.page.index.editor.IndexEditorSayFragment;
import com.gallerio.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.gallerio.shoppingguide.page.index.home.IndexHomeFragment;
import com.gallerio.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.gallerio.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;
import com.gallerio.shoppingguide.ui.widget.HackyViewPager;

/**
 * The start: the six index pages (home, super category, 9.9, editor-say, favourites, personal)
 * behind a bottom bar. A start intent with the extra "push_cid" comes from a push: the home page
 * moves to that category. The back key goes to the current page's key handler first.
 */
public class IndexActivity extends BaseActivity {

    /**
     * CategoryLevel2Fragment starts this activity with a category id under this key.
     */
    public static final String EXTRA_PUSH_CID = "push_cid";
    /**
     * Page indices must match the order of the pages array in initViews and of the bottom bar's
     * children, because onClick uses the child index as the page index.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_CATEGORY = 1;
    public static final int PAGE_NINE = 2;
    public static final int PAGE_EDITOR = 3;
    public static final int PAGE_FAVORITE = 4;
    public static final int PAGE_PERSONAL = 5;

    /** Set by a push start; IndexHomeFragment.showPushedCategory clears it once it has moved. */
    public static boolean fromPush = false;

    private HackyViewPager viewPager;
    private LinearLayout linearBottomBar;
    /**
     * Null while no countdown runs; startBuyCountdown replaces it and stopBuyCountdown clears it.
     */
    private CountDownTimer buyCountdown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        viewPager = (HackyViewPager) findViewById(R.id.viewpager_index);
        linearBottomBar = (LinearLayout) findViewById(R.id.linear_index_bottom_bar);
        // The array is built once here, and getItem hands these same instances out by position.
        final Fragment[] pages = {
                IndexHomeFragment.newInstance("home"),
                IndexCategoryPro1Fg.newInstance(),
                IndexNineNewFragment.newInstance("nine"),
                new IndexEditorSayFragment(),
                IndexCollectFragment.newInstance("favorite"),
                IndexPersonalFragment.newInstance("personal")};
        // A limit of pages minus one (5) keeps all six pages alive beside the current one, so
        // switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Colours the home tab before any page change arrives.
        selectBottomTab(PAGE_HOME);
    }

    @Override
    protected void initData() {
        // Reads the push extra before the countdown begins; an intent without the extra changes
        // nothing.
        readPush(intent);
        startBuyCountdown();
    }

    @Override
    protected void initListener() {
        // Every child of the bar gets this activity as its click listener, and onClick maps the
        // view back to a page by its child index.
        for (int i = 0; i < linearBottomBar.getChildCount(); i++) {
            linearBottomBar.getChildAt(i).setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectBottomTab(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // indexOfChild returns -1 for a view that is not in the bar, and the check below ignores
        // it.
        int position = linearBottomBar.indexOfChild(view);
        if (position >= 0) {
            selectPage(position);
        }
    }

    /** Shows the index page at position (PAGE_HOME ... PAGE_PERSONAL). */
    public void selectPage(int position) {
        // Passing false skips the slide animation; the page-change listener still recolours the
        // tab.
        viewPager.setCurrentItem(position, false);
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    private void selectBottomTab(int position) {
        for (int i = 0; i < linearBottomBar.getChildCount(); i++) {
            // Every bar child must be a TextView, or this cast fails.
            TextView tab = (TextView) linearBottomBar.getChildAt(i);
            // The selected tab gets color_goods_detail_name_lab and the others get
            // color_big_title, the same pair TabItem uses.
            tab.setTextColor(getResources().getColor(i == position
                    ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent makes later getIntent calls return the push intent instead of the first one.
        setIntent(newIntent);
        readPush(newIntent);
        // fromPush is read after readPush, so it is true when this intent carried a cid, or when
        // an earlier push has not yet been cleared by the home page.
        if (fromPush) {
            selectPage(PAGE_HOME);
            IndexHomeFragment.showPushedCategory();
        }
    }

    private void readPush(Intent startIntent) {
        String cid = startIntent == null ? null : startIntent.getStringExtra(EXTRA_PUSH_CID);
        if (cid != null) {
            CategoryStore.setCurrentCid(cid);
            fromPush = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // For any key other than back the switch value is -1, which falls to default; for back it
        // is the current page. Pages 3 and 4 have no handler and also fall to default.
        switch (keyCode == KeyEvent.KEYCODE_BACK ? viewPager.getCurrentItem() : -1) {
            case PAGE_HOME:
                consumed = IndexHomeFragment.handleBackKey(keyCode, event);
                break;
            case PAGE_CATEGORY:
                consumed = IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
                break;
            case PAGE_NINE:
                consumed = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case PAGE_PERSONAL:
                consumed = IndexPersonalFragment.shouldHandleKey(keyCode, event);
                break;
            default:
                consumed = false;
                break;
        }
        // When a page has consumed the key, the short-circuit skips super, so the default back
        // handling does not run.
        return consumed || super.onKeyDown(keyCode, event);
    }

    /**
     * Counts down to the next snap-up round, on the hour; when it comes the home data is loaded
     * again and the countdown starts over.
     */
    public void startBuyCountdown() {
        // Cancelling first keeps only one timer running when this is called again, as onFinish
        // does.
        stopBuyCountdown();
        long hour = 60 * 60 * 1000L;
        // Milliseconds to the next whole hour of the epoch clock. At 45 minutes past, now % hour
        // is 2,700,000, which leaves 900,000 (15 minutes). Exactly on the hour it waits a full
        // hour, not zero.
        long untilRound = hour - System.currentTimeMillis() % hour;
        // The one-second tick does nothing; only onFinish acts.
        buyCountdown = new CountDownTimer(untilRound, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                IndexHomeFragment.refreshData();
                // Restarting from onFinish computes the delay again, so each round lands on the
                // hour.
                startBuyCountdown();
            }
        };
        buyCountdown.start();
    }

    public void stopBuyCountdown() {
        if (buyCountdown != null) {
            buyCountdown.cancel();
            buyCountdown = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping here ends the self-restarting chain before the activity goes away.
        stopBuyCountdown();
        super.onDestroy();
    }
}
