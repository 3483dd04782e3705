package com.gallerio.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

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
 * Presenter of the home page (IndexHomeFragment): category pager and tabs, pop-up grid, hot word, search and float ad.
 */
public class HomeDataHolder {

    /** Entry i describes pager page i: the pick page (cid 0) first, then the API's categories. */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    /** The hot search words from the API; the super category page reads them too. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LogUtil.error("HomeDataHolder---HTTP_ERROR->" + throwable);
        }
    };

    private final IndexHomeView view;
    private HomePagerAdapter adapter;

    public HomeDataHolder(IndexHomeView view) {
        this.view = view;
    }

    /** Ties pager and tabs together with the pick page alone; refresh adds the categories. */
    public void initPage() {
        adapter = new HomePagerAdapter(view.getParentHost().getChildFragmentManager());
        view.getViewPager().setAdapter(adapter);
        view.getTabLayout().setViewPager(view.getViewPager());
        showPages(new ArrayList<Today_Classify>());
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loads again all that the start loads
                refresh();
                loadSearchKeyword();
                loadFloatAd();
            }
        });
    }

    /** Loads the home categories again and rebuilds pages and tabs from them. */
    public void refresh() {
        ApiClient.create(ApiClient.BASE_URL).getHomeClassify(params("home/classify"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<List<Today_Classify>>>() {
            @Override
            public void call(ApiResponse<List<Today_Classify>> response) {
                showPages(response.getData());
                view.getErrorReloadLayout().setVisibility(View.GONE);
                IndexHomeFragment.showPushedCategory();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LOG_ERROR.call(throwable);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    private void showPages(List<Today_Classify> categories) {
        Today_Classify pick = new Today_Classify();
        pick.setName(view.getHostActivity().getString(R.string.home_pick));
        categories.add(0, pick);
        todayClassifyList = adapter.pages = categories;
        adapter.notifyDataSetChanged();
        view.getTabLayout().notifyDataSetChanged();
    }

    private Map<String, String> params(String route) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", route);
        return ApiParamUtil.buildParams(map, view.getHostActivity());
    }

    /** Fills the pop-up grid with the page names, in page order. */
    public void initTodayClassifyGrid() {
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getTodayDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_home_today_classify, names));
    }

    /** Opens the search page with the word shown in the search bar. */
    public void toSearch() {
        Intent intent = new Intent(view.getHostActivity(), GoodsSearchProActivity.class);
        intent.putExtra("intent_search_data_from", assignedWord());
        view.getHostActivity().startActivity(intent);
    }

    /** Loads the hot search words and shows the assigned one in the search bar. */
    public void loadSearchKeyword() {
        ApiClient.create(ApiClient.BASE_URL).getHotSearchWords(params("home/hot-words"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<List<Goods_Search_Hot_New>>>() {
            @Override
            public void call(ApiResponse<List<Goods_Search_Hot_New>> response) {
                hotSearchList = response.getData();
                if (assignedWord() != null) {
                    view.getSearchKeywordView().setText(assignedWord().getName());
                }
            }
        }, LOG_ERROR);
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

    /** Shows the float ad's picture in the draggable float view, which the close button hides. */
    public void loadFloatAd() {
        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getDragFloatView().setVisibility(View.GONE);
            }
        });
        ApiClient.create(ApiClient.BASE_URL).getHomeFloatAd(params("home/float-ad"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<HomeFloatAd>>() {
            @Override
            public void call(ApiResponse<HomeFloatAd> response) {
                if (response.getData() != null) {
                    PicLoadUtil.loadImage(view.getHostActivity(), response.getData().getImage(), view.getFloatImage());
                    view.getDragFloatView().setVisibility(View.VISIBLE);
                }
            }
        }, LOG_ERROR);
    }

    /** The home pages, known by cid: the pick page at 0, then a category page per entry. */
    private static class HomePagerAdapter extends FragmentPagerAdapter {

        List<Today_Classify> pages = new ArrayList<>();

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Today_Classify page = pages.get(position);
            return position == 0 ? HomePickFragment.newInstance(page.getName()) : HomeCategoryFragment.newInstance(page.getName(), page.getCid());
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
            return POSITION_NONE;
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
