/*
 * Drives the word-list search page on top of SearchKeywordPresenter's keyword search. loadData
 * fills the box from the opening intent's word and searches it at once when its act is 1. It then
 * fetches the hot and category words and shows the stored history; each list becomes tags in a
 * block that is hidden when the list is empty. initListeners wires the title bar through
 * initKeywordListeners, makes every tag and suggestion start a search by its text, lets the clear
 * button empty the history, and asks for suggestions after each edit. History is redrawn from
 * SearchPrefs on resume, after each search and after clearing.
 */
package com.gallerio.shoppingguide.page.search.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.common.prefs.SearchPrefs;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.search.DtkSearchView;
import com.gallerio.shoppingguide.page.search.GoodsSearchProActivity;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The word-list search page's presenter: hot words (search/hot), category words
 * (search/category-words) and history as tags that search when tapped, suggestions
 * (search/suggest) while typing, and clearing the history.
 */
public class DtkSearchPresenterImpl extends SearchKeywordPresenter implements DtkSearchPresenter {

    /**
     * The same object as the base class's view field, kept with its DtkSearchView type for the
     * word-list getters.
     */
    private final DtkSearchView dtkView;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        super(view, R.id.include_search_result_dtk);
        dtkView = view;
    }

    @Override
    public void onResume() {
        // History can change while the page is away, so it is redrawn from SearchPrefs on each
        // resume.
        showHistory();
    }

    @Override
    public void loadData() {
        // The opening word is optional; without it the box is left as it is and only the word
        // lists load.
        Goods_Search_Hot_New opened = (Goods_Search_Hot_New) dtkView.getHostIntent().getSerializableExtra(GoodsSearchProActivity.INTENT_SEARCH_DATA);
        if (opened != null) {
            dtkView.getKeywordEditText().setText(opened.getName());
            // a word marked to act on (act 1), such as a category icon's keyword, is searched at once
            if (opened.getAct() == 1) {
                searchKeyword(opened);
            }
        }
        loadWords(ApiClient.create(ApiClient.BASE_URL).getSearchHotWords(params("search/hot", null)),
                dtkView.getHotListLayout(), dtkView.getHotFlowLayout());
        loadWords(ApiClient.create(ApiClient.BASE_URL).getSearchCategoryWords(params("search/category-words", null)),
                dtkView.getCategoryListLayout(), dtkView.getCategoryFlowLayout());
        showHistory();
    }

    @Override
    public void initListeners() {
        initKeywordListeners();
        // One listener serves all three tag blocks because each tag's own text is the word
        // searched; the position and parent are not used.
        TagFlowLayout.OnTagClickListener tagClick = new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagFlowLayout parent) {
                // wordOf builds a word with only a name, so a tapped tag never carries the act or
                // other fields of the fetched word.
                startSearch(wordOf(((TextView) view).getText().toString()));
                return true;
            }
        };
        dtkView.getHotFlowLayout().setOnTagClickListener(tagClick);
        dtkView.getCategoryFlowLayout().setOnTagClickListener(tagClick);
        dtkView.getHistoryFlowLayout().setOnTagClickListener(tagClick);
        dtkView.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history, then redraws it; showWords hides the block when the
                // stored list comes back empty.
                SearchPrefs.clearHistory();
                showHistory();
            }
        });
        dtkView.getKeywordEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including emptying the box, goes to suggest trimmed; for example,
                // "  tea " asks for "tea", while "   " only hides the panel.
                suggest(s.toString().trim());
            }
        });
        dtkView.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's items are the strings from search/suggest, so each is cast back to
                // String and searched by name.
                startSearch(wordOf((String) parent.getItemAtPosition(position)));
            }
        });
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New searchWord) {
        // These lines run even when the base method returns early on an empty word, so the
        // suggestion panel is still hidden and the history redrawn; after a real search, the new
        // word shows in the history block.
        super.searchKeyword(searchWord);
        dtkView.getRelativeWordLayout().setVisibility(View.GONE);
        showHistory();
    }

    /**
     * Builds the request parameters from the route and keyword; the hot and category calls pass a
     * null keyword, which is still put in the map.
     */
    private Map<String, String> params(String route, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", route);
        map.put("keyword", keyword);
        return ApiParamUtil.buildParams(map, dtkView.getHostActivity());
    }

    /**
     * Shared by the hot and category words: only the names of the fetched words are kept and drawn
     * as tags in flow, and showWords shows or hides block. A failure is logged and leaves block as
     * it was.
     */
    private void loadWords(Observable<ApiResponse<List<Goods_Search_Hot_New>>> request, final LinearLayout block, final TagFlowLayout flow) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<List<Goods_Search_Hot_New>>>() {
            @Override
            public void call(ApiResponse<List<Goods_Search_Hot_New>> response) {
                List<String> names = new ArrayList<>();
                for (Goods_Search_Hot_New word : response.getData()) {
                    names.add(word.getName());
                }
                showWords(names, block, flow);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("DtkSearchPresenterImpl--words--->" + throwable);
            }
        });
    }

    private void showHistory() {
        showWords(SearchPrefs.getHistory(), dtkView.getHistoryListLayout(), dtkView.getHistoryFlowLayout());
    }

    /** One tag per word; the block is hidden when there are none. */
    private void showWords(List<String> names, LinearLayout block, TagFlowLayout flow) {
        // Old tags are removed first, so repeated redraws, such as the history after each search,
        // never stack duplicates.
        flow.removeAllViews();
        for (String name : names) {
            // Inflating with the flow as parent but attach set to false gives the tag the flow's
            // layout params; addView then attaches it.
            TextView tag = (TextView) LayoutInflater.from(dtkView.getHostActivity()).inflate(R.layout.item_search_tag, flow, false);
            tag.setText(name);
            flow.addView(tag);
        }
        block.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the words suggested for what is typed, until a word is searched. */
    private void suggest(String typed) {
        // The panel is hidden on every change, so suggestions for earlier text are not left up
        // while the new request runs.
        dtkView.getRelativeWordLayout().setVisibility(View.GONE);
        if (typed.isEmpty()) {
            return;
        }
        ApiClient.create(ApiClient.BASE_URL).getSearchSuggestWords(params("search/suggest", typed))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<List<String>>>() {
            @Override
            public void call(ApiResponse<List<String>> response) {
                // Suggestions show only while the box is in use: if a word has been searched (the
                // back bar is visible) or the answer is empty, the panel stays hidden.
                if (dtkView.getHistoryBackLayout().getVisibility() != View.VISIBLE && !response.getData().isEmpty()) {
                    dtkView.getRelativeWordList().setAdapter(new ArrayAdapter<>(dtkView.getHostActivity(), R.layout.item_search_relative_word, response.getData()));
                    dtkView.getRelativeWordLayout().setVisibility(View.VISIBLE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("DtkSearchPresenterImpl--search/suggest--->" + throwable);
            }
        });
    }
}
