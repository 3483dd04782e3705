/*
 * Shared keyword search of both search pages. searchKeyword trims the word, hides the keyboard,
 * swaps the box for the searched word in the title bar and stores it in the history. It finds the
 * result views on the first search, clears the old results and calls load, which asks search/goods
 * for the word. keyword holds the latest word, and load's callbacks compare against it so an
 * answer to an older search is dropped. initKeywordListeners wires the search button, the keyboard
 * action and the back bar; subclasses call it from their own set-up.
 */
package com.gallerio.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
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
 * Keyword search of both search pages: a searched word replaces the box in the title bar, goes
 * into the history, and the goods matching it (search/goods) cover the page until the word is tapped.
 */
public abstract class SearchKeywordPresenter {

    /**
     * Protected so subclasses can reach the title-bar getters.
     */
    protected final AllSearchView view;
    /**
     * Id of the result include in the host activity; the view itself is looked up only on the
     * first search.
     */
    private final int resultLayoutId;
    private View resultLayout;
    private View emptyView;
    private View errorLayout;
    private RecGoodsListAdapter adapter;
    /**
     * The word last searched, null until the first search; load and the reload button both use it.
     */
    private String keyword;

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
        // A null name counts as empty; for example, "  shoes " searches "shoes", while "   "
        // returns here and leaves the title bar and results unchanged.
        String word = searchWord.getName() == null ? "" : searchWord.getName().trim();
        if (word.isEmpty()) {
            return;
        }
        SoftInputUtil.hideSoftInput(view.getKeywordEditText(), 0);
        view.getKeywordTextView().setText(word);
        showKeywordBar(true);
        SearchPrefs.addHistory(word);
        // The result views are looked up in the activity on the first real search, and later
        // searches reuse the same views and adapter.
        if (resultLayout == null) {
            initResultViews();
        }
        keyword = word;
        // The previous word's goods are cleared before the request, so they never appear under the
        // new word.
        adapter.setData(Collections.<NormGoodsBean>emptyList());
        resultLayout.setVisibility(View.VISIBLE);
        load();
    }

    protected static Goods_Search_Hot_New wordOf(String name) {
        Goods_Search_Hot_New searchWord = new Goods_Search_Hot_New();
        searchWord.setName(name);
        return searchWord;
    }

    /** The search button and the keyboard's search key search the box; tapping the searched word goes back to the box. */
    protected void initKeywordListeners() {
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the keyboard both pass the raw box text; trimming and the empty
                // check happen in searchKeyword.
                searchKeyword(wordOf(view.getKeywordEditText().getText().toString()));
            }
        });
        view.getKeywordEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchKeyword(wordOf(v.getText().toString()));
                // Any editor action searches, not only the search key, and returning true marks
                // the action as handled.
                return true;
            }
        });
        view.getHistoryBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back only hides the results; the adapter keeps the old goods until the
                // next search clears them.
                showKeywordBar(false);
                resultLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With searched true, this hides the box's parent and shows the back bar that holds the word;
     * with false, it does the opposite.
     */
    private void showKeywordBar(boolean searched) {
        // the search box's own layout (linear_search_keyword_bac)
        ((View) view.getKeywordEditText().getParent()).setVisibility(searched ? View.GONE : View.VISIBLE);
        view.getHistoryBackLayout().setVisibility(searched ? View.VISIBLE : View.GONE);
    }

    private void initResultViews() {
        Activity activity = view.getHostActivity();
        resultLayout = activity.findViewById(resultLayoutId);
        emptyView = resultLayout.findViewById(R.id.tv_search_result_empty);
        errorLayout = resultLayout.findViewById(R.id.linear_error_reload);
        // The fromType given here is sent with every tapped card to the goods detail.
        adapter = new RecGoodsListAdapter(activity, 20008);
        RecyclerView list = (RecyclerView) resultLayout.findViewById(R.id.recycler_search_result);
        // The results show two goods cards per row.
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(adapter);
        resultLayout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload repeats the request for keyword; only the current keyword's failure shows
                // this button, so it retries the word that failed.
                load();
            }
        });
    }

    /** Lists the goods of the keyword; an answer to an earlier keyword is dropped. */
    private void load() {
        // The word is captured so the callbacks can tell whether the keyword changed while the
        // request ran; for example, search "tea" then "cup", and a late "tea" answer fails
        // word.equals(keyword) and is ignored.
        final String word = keyword;
        errorLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", "search/goods");
        map.put("keyword", word);
        ApiClient.create(ApiClient.BASE_URL).searchGoods(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
            @Override
            public void call(ApiResponse<List<NormGoodsBean>> response) {
                if (word.equals(keyword)) {
                    // setData replaces the list, and the empty label shows only when the answer
                    // has no goods.
                    adapter.setData(response.getData());
                    emptyView.setVisibility(response.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("SearchKeywordPresenter--search/goods--->" + throwable);
                // Only a failure for the current keyword shows the error layout with its reload
                // button.
                if (word.equals(keyword)) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
