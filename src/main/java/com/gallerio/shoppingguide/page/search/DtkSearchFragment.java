/*
 * Fragment for the search page that shows hot, category and history search words. It inflates
 * fragment_search_dtk, binds nineteen views with ButterKnife and exposes them through
 * DtkSearchView getters to a DtkSearchPresenterImpl, which does the loading, listening and
 * searching. Hooks overridden from BaseFragment create the presenter, inflate and bind the layout,
 * and call initViews, which marks the view created and tries to load. Data and listeners are set
 * up at most once per instance, the first time the page is both user-visible and has its view.
 * Page start and end are reported to StatAgent, and onResume is forwarded to the presenter.
 */
package com.gallerio.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.gallerio.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.gallerio.shoppingguide.ui.fragment.base.BaseFragment;
import com.gallerio.shoppingguide.ui.widget.CleanableEditText;
import com.gallerio.shoppingguide.util.helper.SoftInputUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * @desc 搜索页面，显示热门、分类和历史搜索词
 */
public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener, OnItemClickListener, DtkSearchView {

    /**
     * Filled by DtkSearchFragment$$ViewBinder in onCreateView and nulled in onDestroyView.
     */
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /**
     * Set after loadData and initListeners have run. Nothing here resets it, so a view recreated
     * on the same instance does not trigger them again.
     */
    private boolean initialized = false;

    private static String TAG = DtkSearchFragment.class.getSimpleName();

    /**
     * Assigned in createPresenter; null before that.
     */
    private DtkSearchPresenter presenter;


    @Override
    public void onRefresh() {
    }

    public static DtkSearchFragment newInstance(String categoryTag) {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Dereferences presenter without a check, so createPresenter must have run before the first
     * onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * Pairs with onPageStart in onResumeFragment, guarded by the inherited pageStarted flag.
     */
    @Override
    protected void onPauseFragment() {
        super.onPauseFragment();
        if (pageStarted)
            StatAgent.onPageEnd();
    }

    /**
     * For example, visible and created with initialized false loads data, attaches listeners and
     * sets the flag. Every later call, from initViews or a visibility change, then does nothing.
     */
    @Override
    protected void loadDataIfReady() {
        if (userVisible && viewCreated && !initialized) {
            presenter.loadData();
            presenter.initListeners();
            initialized = true;
        }
    }

    /**
     * Only creates rootView; false leaves attaching it to the framework.
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup rootViewGroup,
                                 Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, rootViewGroup, false);
    }

    /**
     * Binding must follow super.onCreateView, which supplies the view holding the ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The back listener hides the keyboard from the edit field, then finishes the host activity.
     * viewCreated is set only after wiring, then loading is attempted in case the page is already
     * visible.
     */
    @Override
    protected void initViews() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null)
                    SoftInputUtil.hideSoftInput(edtSearchKeyword, 0);
                activity.finish();
            }
        });
        viewCreated = true;
        loadDataIfReady();
    }

    /**
     * 创建Presenter
     */
    @Override
    public void createPresenter() {
        // The presenter receives this fragment as its DtkSearchView and reads views through the
        // getters below.
        presenter = new DtkSearchPresenterImpl(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * TAG is the page name, closed again in onPauseFragment.
     */
    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        StatAgent.onPageStart(TAG);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    /**
     * Lets the presenter read the launching intent. activity must be attached, or this throws
     * NullPointerException.
     */
    @Override
    public Intent getHostIntent() {
        return activity.getIntent();
    }

    public void setKeyword(String keyword) {
        // Null or empty input does nothing; the length test repeats the empty check.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New searchHot = new Goods_Search_Hot_New();
            searchHot.setAct(1);
            searchHot.setName(keyword);
            searchHot.setDescribe(keyword);
            // Shows the keyword in both the edit field and the text view, moves the cursor to its
            // end, and passes an act-1 item to searchKeyword. It needs bound views and a
            // presenter.
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.searchKeyword(searchHot);
        }
    }

    /**
     * Related-word container and its list, handed to the presenter.
     */
    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    /**
     * Returns the trimmed field text, or "" when unbound; for example " bag " gives "bag".
     */
    public String getKeyword() {
        String keyword = "";
        if (edtSearchKeyword != null) {
            keyword = keyword + edtSearchKeyword.getText().toString();
            keyword = keyword.trim();
        }
        return keyword;
    }

    @Override
    public CleanableEditText getKeywordEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getHistoryBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    /**
     * Here the right icon is bound to linear_right_icon_search.
     */
    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    /**
     * Unbinds after super, so all nineteen fields are null once the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
