package com.gallerio.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.common.prefs.SearchPrefs;
import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.search.AllSearchView;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;
import com.gallerio.shoppingguide.ui.widget.CleanableEditText;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.helper.SoftInputUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keyword search shared by the two search pages: searching a word shows it in the title bar in
 * place of the search box, records it in the search history and lists the goods whose titles
 * match it (search/goods, a further page each time the list is scrolled to its end) in the page's
 * result block, which covers the page below the title bar until the title is tapped.
 */
public abstract class SearchKeywordPresenter {

    /** fromType of a goods detail opened from the results. */
    private static final int FROM_SEARCH = 20008;

    protected final AllSearchView view;
    private final int resultLayoutId;
    private View resultLayout;
    private RecyclerView resultList;
    private View emptyView;
    private View errorLayout;
    private RecGoodsListAdapter adapter;
    private String keyword;
    /** Counts the searches, so that answers to an earlier one are dropped. */
    private int searchCount;
    private int page;
    private boolean loading;
    private boolean hasMore;

    protected SearchKeywordPresenter(AllSearchView view, int resultLayoutId) {
        this.view = view;
        this.resultLayoutId = resultLayoutId;
    }

    public abstract void loadData();

    /** Puts the word into the search box and searches it. */
    public void startSearch(Goods_Search_Hot_New searchWord) {
        CleanableEditText edit = view.getKeywordEditText();
        edit.setText(searchWord.getName());
        edit.setSelection(edit.length());
        searchKeyword(searchWord);
    }

    /** Searches the word (an empty one is not searched). */
    public void searchKeyword(Goods_Search_Hot_New searchWord) {
        String word = searchWord.getName() == null ? "" : searchWord.getName().trim();
        if (word.isEmpty()) {
            return;
        }
        SoftInputUtil.hideSoftInput(view.getKeywordEditText(), 0);
        view.getKeywordTextView().setText(word);
        showKeywordBar(true);
        SearchPrefs.addHistory(word);
        initResultViews();
        keyword = word;
        searchCount++;
        adapter.setData(Collections.<NormGoodsBean>emptyList());
        resultLayout.setVisibility(View.VISIBLE);
        loadPage(1);
    }

    protected static Goods_Search_Hot_New wordOf(String name) {
        Goods_Search_Hot_New searchWord = new Goods_Search_Hot_New();
        searchWord.setAct(1);
        searchWord.setName(name);
        searchWord.setDescribe(name);
        return searchWord;
    }

    /** True while the search box (not the searched word) shows in the title bar. */
    protected boolean isEditing() {
        return ((View) view.getKeywordEditText().getParent()).getVisibility() == View.VISIBLE;
    }

    /** The search button and the keyboard's search key search the box; tapping the searched word goes back to the box. */
    protected void initKeywordListeners() {
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyword(wordOf(view.getKeywordEditText().getText().toString()));
            }
        });
        view.getKeywordEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                searchKeyword(wordOf(v.getText().toString()));
                return true;
            }
        });
        view.getHistoryBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeywordBar(false);
                if (resultLayout != null) {
                    resultLayout.setVisibility(View.GONE);
                }
                view.getKeywordEditText().requestFocus();
            }
        });
    }

    private void showKeywordBar(boolean searched) {
        // the search box's own layout (linear_search_keyword_bac)
        ((View) view.getKeywordEditText().getParent()).setVisibility(searched ? View.GONE : View.VISIBLE);
        view.getHistoryBackLayout().setVisibility(searched ? View.VISIBLE : View.GONE);
    }

    private void initResultViews() {
        if (resultLayout != null) {
            return;
        }
        Activity activity = view.getHostActivity();
        resultLayout = activity.findViewById(resultLayoutId);
        resultList = (RecyclerView) resultLayout.findViewById(R.id.recycler_search_result);
        emptyView = resultLayout.findViewById(R.id.tv_search_result_empty);
        errorLayout = resultLayout.findViewById(R.id.linear_error_reload);
        adapter = new RecGoodsListAdapter(activity, FROM_SEARCH);
        resultList.setLayoutManager(new GridLayoutManager(activity, 2));
        resultList.setAdapter(adapter);
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!loading && hasMore && !recyclerView.canScrollVertically(1)) {
                    loadPage(page + 1);
                }
            }
        });
        resultLayout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(1);
            }
        });
    }

    private void loadPage(final int pageNo) {
        final int search = searchCount;
        loading = true;
        if (pageNo == 1) {
            errorLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", "search/goods");
        map.put("keyword", keyword);
        map.put("page", pageNo);
        ApiClient.create(ApiClient.BASE_URL).searchGoods(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
            @Override
            public void call(ApiResponse<List<NormGoodsBean>> response) {
                if (search != searchCount) {
                    return;
                }
                loading = false;
                List<NormGoodsBean> goods = response.getData();
                page = pageNo;
                hasMore = !goods.isEmpty();
                if (pageNo == 1) {
                    adapter.setData(goods);
                    emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    adapter.addData(goods);
                }
                resultList.setVisibility(View.VISIBLE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (search != searchCount) {
                    return;
                }
                loading = false;
                LogUtil.error("SearchKeywordPresenter--search/goods--->" + throwable);
                if (pageNo == 1) {
                    resultList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
