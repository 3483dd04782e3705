package com.gallerio.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.model.db.Today_Classify;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.index.home.HomeCategoryFragment;
import com.gallerio.shoppingguide.page.index.home.HomePickFragment;
import com.gallerio.shoppingguide.page.index.home.IndexHomeFragment;
import com.gallerio.shoppingguide.page.index.home.IndexHomeView;
import com.gallerio.shoppingguide.page.index.home.bean.HomeFloatAd;
import com.gallerio.shoppingguide.page.search.GoodsSearchProActivity;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.picload.PicLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the home page (IndexHomeFragment): the category pager and its tabs (page 0 the
 * pick page, then one page per home category from the API), the category pop-up grid, the hot
 * search word of the search bar, the way to the search page and the float ad.
 */
public class HomeDataHolder {

    /** Entry i describes pager page i: the pick page (cid 0) first, then the API's categories. */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    /** The hot search words from the API; the super category page reads them too. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private static final String PICK_NAME = "精选";

    private final IndexHomeView view;
    private HomePagerAdapter adapter;

    public HomeDataHolder(IndexHomeView view) {
        this.view = view;
    }

    /** Sets up the pager with the pick page and ties the tabs to it; refresh adds the categories. */
    public void initPage() {
        List<Today_Classify> pages = new ArrayList<>();
        pages.add(pickEntry());
        todayClassifyList = pages;
        adapter = new HomePagerAdapter(view.getParentHost().getChildFragmentManager(), pages);
        view.getViewPager().setAdapter(adapter);
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /** Loads the home categories again and rebuilds pages and tabs from them. */
    public void refresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("home/classify"));
        ApiClient.create(ApiClient.BASE_URL).getHomeClassify(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<List<Today_Classify>>>() {
            @Override
            public void call(ApiResponse<List<Today_Classify>> response) {
                if (response.getStatus() == 0 && response.getData() != null) {
                    showCategories(response.getData());
                } else {
                    showErrorView();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("HomeDataHolder_refresh---HTTP_ERROR->" + throwable.toString());
                showErrorView();
            }
        });
    }

    private void showCategories(List<Today_Classify> categories) {
        List<Today_Classify> pages = new ArrayList<>();
        pages.add(pickEntry());
        pages.addAll(categories);
        todayClassifyList = pages;
        adapter.setPages(pages);
        view.getTabLayout().notifyDataSetChanged();
        view.getErrorReloadLayout().setVisibility(View.GONE);
        IndexHomeFragment.showPushedCategory();
    }

    private void showErrorView() {
        LinearLayout errorLayout = view.getErrorReloadLayout();
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    private static Today_Classify pickEntry() {
        Today_Classify pick = new Today_Classify();
        pick.setCid(0);
        pick.setName(PICK_NAME);
        return pick;
    }

    /** Fills the pop-up grid with the page names, in page order. */
    public void initTodayClassifyGrid() {
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getTodayDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_home_today_classify, names));
    }

    /** Opens the search page with the word shown in the search bar (a placeholder when none). */
    public void toSearch() {
        Goods_Search_Hot_New hotSearchWord = assignedWord();
        if (hotSearchWord == null || TextUtils.isEmpty(hotSearchWord.getName())) {
            hotSearchWord = new Goods_Search_Hot_New();
            hotSearchWord.setDescribe("搜索");
            hotSearchWord.setName("搜索");
            hotSearchWord.setType(0);
            hotSearchWord.setAssign(1);
        }
        Activity activity = view.getHostActivity();
        Intent intent = new Intent(activity, GoodsSearchProActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_search_data_from", hotSearchWord);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /** Loads the hot search words and shows the assigned one in the search bar. */
    public void loadSearchKeyword() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("home/hot-words"));
        ApiClient.create(ApiClient.BASE_URL).getHotSearchWords(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<List<Goods_Search_Hot_New>>>() {
            @Override
            public void call(ApiResponse<List<Goods_Search_Hot_New>> response) {
                if (response.getStatus() == 0 && response.getData() != null) {
                    hotSearchList = response.getData();
                }
                Goods_Search_Hot_New word = assignedWord();
                view.getSearchKeywordView().setText(word == null || TextUtils.isEmpty(word.getName()) ? "搜索" : word.getName());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("HomeDataHolder_loadSearchKeyword---HTTP_ERROR->" + throwable.toString());
            }
        });
    }

    /** The last hot word whose assign is 1, or null. */
    private static Goods_Search_Hot_New assignedWord() {
        Goods_Search_Hot_New assigned = null;
        for (Goods_Search_Hot_New word : hotSearchList) {
            if (word.getAssign() == 1) {
                assigned = word;
            }
        }
        return assigned;
    }

    /** Loads the float ad: its picture in the draggable float view, which the close button hides. */
    public void loadFloatAd() {
        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getDragFloatView().setVisibility(View.GONE);
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("home/float-ad"));
        ApiClient.create(ApiClient.BASE_URL).getHomeFloatAd(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<HomeFloatAd>>() {
            @Override
            public void call(ApiResponse<HomeFloatAd> response) {
                HomeFloatAd ad = response.getData();
                if (response.getStatus() == 0 && ad != null && !TextUtils.isEmpty(ad.getImage())) {
                    PicLoadUtil.loadImage(view.getHostActivity(), ad.getImage(), view.getFloatImage());
                    view.getDragFloatView().setVisibility(View.VISIBLE);
                } else {
                    view.getDragFloatView().setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("HomeDataHolder_loadFloatAd---HTTP_ERROR->" + throwable.toString());
                view.getDragFloatView().setVisibility(View.GONE);
            }
        });
    }

    /**
     * The home pages: the pick page at 0, a category page for each other entry. Pages are known by
     * cid, so a changed category list replaces, moves or drops their fragments.
     */
    private static class HomePagerAdapter extends FragmentPagerAdapter {

        private List<Today_Classify> pages;

        HomePagerAdapter(FragmentManager fm, List<Today_Classify> pages) {
            super(fm);
            this.pages = pages;
        }

        void setPages(List<Today_Classify> pages) {
            this.pages = pages;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            Today_Classify page = pages.get(position);
            if (position == 0) {
                return HomePickFragment.newInstance(page.getName());
            }
            return HomeCategoryFragment.newInstance(page.getName(), page.getCid());
        }

        @Override
        public long getItemId(int position) {
            return pages.get(position).getCid();
        }

        @Override
        public int getItemPosition(Object object) {
            String cid = ((Fragment) object).getArguments().getString("category_id", "0");
            for (int i = 0; i < pages.size(); i++) {
                if (cid.equals(pages.get(i).getCid() + "")) {
                    return i;
                }
            }
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).getName();
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
