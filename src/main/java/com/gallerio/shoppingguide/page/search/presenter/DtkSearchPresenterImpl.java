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
import com.gallerio.shoppingguide.net.ApiService;
import com.gallerio.shoppingguide.page.search.DtkSearchView;
import com.gallerio.shoppingguide.page.search.GoodsSearchProActivity;
import com.gallerio.shoppingguide.ui.widget.CleanableEditText;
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
 * The word-list search page's presenter: the hot words (search/hot), the search category words
 * (search/category-words) and the search history in their flow layouts, a tapped word searched;
 * while the search box is typed in, the words the API suggests (search/suggest) in the
 * relative-word list; clearing the history empties it and hides its block.
 */
public class DtkSearchPresenterImpl extends SearchKeywordPresenter implements DtkSearchPresenter {

    private final DtkSearchView dtkView;
    private final List<Goods_Search_Hot_New> hotWords = new ArrayList<>();
    private final List<Goods_Search_Hot_New> categoryWords = new ArrayList<>();

    public DtkSearchPresenterImpl(DtkSearchView view) {
        super(view, R.id.include_search_result_dtk);
        dtkView = view;
    }

    @Override
    public void onResume() {
        showHistory();
    }

    @Override
    public void loadData() {
        Goods_Search_Hot_New opened = (Goods_Search_Hot_New) dtkView.getHostIntent().getSerializableExtra(GoodsSearchProActivity.INTENT_SEARCH_DATA);
        if (opened != null) {
            CleanableEditText edit = dtkView.getKeywordEditText();
            edit.setText(opened.getName());
            edit.setSelection(edit.length());
        }
        ApiService service = ApiClient.create(ApiClient.BASE_URL);
        loadWords(service.getSearchHotWords(params("search/hot", null)), hotWords,
                dtkView.getHotListLayout(), dtkView.getHotFlowLayout());
        loadWords(service.getSearchCategoryWords(params("search/category-words", null)), categoryWords,
                dtkView.getCategoryListLayout(), dtkView.getCategoryFlowLayout());
        showHistory();
    }

    @Override
    public void initListeners() {
        initKeywordListeners();
        dtkView.getHotFlowLayout().setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagFlowLayout parent) {
                startSearch(hotWords.get(position));
                return true;
            }
        });
        dtkView.getCategoryFlowLayout().setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagFlowLayout parent) {
                startSearch(categoryWords.get(position));
                return true;
            }
        });
        dtkView.getHistoryFlowLayout().setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagFlowLayout parent) {
                startSearch(wordOf(((TextView) view).getText().toString()));
                return true;
            }
        });
        dtkView.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                suggest(s.toString().trim());
            }
        });
        dtkView.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startSearch(wordOf((String) parent.getItemAtPosition(position)));
            }
        });
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New searchWord) {
        super.searchKeyword(searchWord);
        dtkView.getRelativeWordLayout().setVisibility(View.GONE);
        showHistory();
    }

    private Map<String, String> params(String route, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", route);
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        return ApiParamUtil.buildParams(map, dtkView.getHostActivity());
    }

    private void loadWords(Observable<ApiResponse<List<Goods_Search_Hot_New>>> request, final List<Goods_Search_Hot_New> words,
                           final LinearLayout block, final TagFlowLayout flow) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<List<Goods_Search_Hot_New>>>() {
            @Override
            public void call(ApiResponse<List<Goods_Search_Hot_New>> response) {
                words.clear();
                words.addAll(response.getData());
                List<String> names = new ArrayList<>();
                for (Goods_Search_Hot_New word : words) {
                    names.add(word.getName());
                }
                showWords(names, block, flow);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("DtkSearchPresenterImpl--words--->" + throwable);
                block.setVisibility(View.GONE);
            }
        });
    }

    private void showHistory() {
        showWords(SearchPrefs.getHistory(), dtkView.getHistoryListLayout(), dtkView.getHistoryFlowLayout());
    }

    /** One tag per word; the block is hidden when there are none. */
    private void showWords(List<String> names, LinearLayout block, TagFlowLayout flow) {
        flow.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(dtkView.getHostActivity());
        for (String name : names) {
            TextView tag = (TextView) inflater.inflate(R.layout.item_search_tag, flow, false);
            tag.setText(name);
            flow.addView(tag);
        }
        block.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the words suggested for what is typed, while it is still in the box. */
    private void suggest(final String typed) {
        if (typed.isEmpty()) {
            dtkView.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        ApiClient.create(ApiClient.BASE_URL).getSearchSuggestWords(params("search/suggest", typed))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse<List<String>>>() {
            @Override
            public void call(ApiResponse<List<String>> response) {
                if (!isEditing() || !typed.equals(dtkView.getKeywordEditText().getText().toString().trim())) {
                    return;
                }
                List<String> words = response.getData();
                dtkView.getRelativeWordList().setAdapter(new ArrayAdapter<>(dtkView.getHostActivity(), R.layout.item_search_relative_word, words));
                dtkView.getRelativeWordLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("DtkSearchPresenterImpl--search/suggest--->" + throwable);
                dtkView.getRelativeWordLayout().setVisibility(View.GONE);
            }
        });
    }
}
