/*
 * Fragment for the all-search page. It inflates fragment_search_all, binds six views with
 * ButterKnife and passes itself as the view to an AllSearchPresenter, which does the loading and
 * searching through the getters. Lifecycle hooks overridden from BaseFragment (createPresenter,
 * inflateLayout, initViews, loadDataIfReady) set it up, and data is loaded only when the inherited
 * userVisible and viewCreated flags are both true. When the page becomes current, it compares the
 * keyword saved in SearchPrefs with the one from KeywordUtil. If they differ, it offers a dialog
 * to search the new keyword and stores it in SearchPrefs.
 */
package com.gallerio.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.common.prefs.SearchPrefs;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.gallerio.shoppingguide.page.search.presenter.SearchKeywordPresenter;
import com.gallerio.shoppingguide.ui.fragment.base.BaseFragment;
import com.gallerio.shoppingguide.ui.widget.CleanableEditText;
import com.gallerio.shoppingguide.ui.widget.dialog.CommonDialog;
import com.gallerio.shoppingguide.util.helper.KeywordUtil;
import com.gallerio.shoppingguide.util.helper.SoftInputUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * @desc 搜索页面Fragment
 */

public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener, OnItemClickListener, AllSearchView {

    /**
     * Filled by AllSearchFragment$$ViewBinder in onCreateView and nulled in onDestroyView. Outside
     * that window these fields are null.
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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    /**
     * Set in createPresenter. It is declared as SearchKeywordPresenter but holds an
     * AllSearchPresenter, and until then it is null.
     */
    private SearchKeywordPresenter presenter;
    /**
     * Page name reported to StatAgent.onPageStart.
     */
    private static String TAG = AllSearchFragment.class.getSimpleName();

    /**
     * 标记等待回到前台的时候提示搜索词的对话框
     */
    private boolean keywordPending = false;

    /**
     * 弹出保存的搜索关键词的提示对话框
     */
    private void promptSavedKeyword() {
        // 获取保存关键词
        String selectKeyword = SearchPrefs.getSavedKeyword();
        // 获取弹窗对话框关键词
        String savedKeyword = KeywordUtil.getKeyword();
        // 保存的关键词与弹窗关键词不相同时
        if (!selectKeyword.equals(savedKeyword)) {
            // A null or empty keyword from KeywordUtil shows no dialog and leaves SearchPrefs
            // unchanged.
            if (savedKeyword != null && !savedKeyword.equals("")) {
                showKeywordDialog(savedKeyword);
                // The keyword is stored right after the dialog is shown. If getSavedKeyword later
                // returns it, the equality test above stops the same keyword from being prompted
                // on every resume.
                SearchPrefs.saveKeyword(savedKeyword);
            }
        }
    }

    /**
     * 显示搜索关键词对话框
     *
     * @param keyword 搜索词
     */
    private void showKeywordDialog(final String keyword) {
        // activity is the host held by BaseFragment. Without it the dialog builder has no context,
        // so the prompt is skipped.
        if (activity == null)
            return;
        String contentStr = "" + keyword + "";
        SpannableString spanString = new SpannableString(contentStr);
        spanString.setSpan(
                new ForegroundColorSpan(Color.parseColor("")),
                6,
                contentStr.length() - 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A new dialog is built on each call, and no reference to it is kept.
        final CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(activity);
        dialogBuilder.setMessage(spanString);
        dialogBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Wraps the keyword the same way setKeyword does: act 1, with name and describe
                // both set to the keyword. It then goes to startSearch rather than searchKeyword.
                Goods_Search_Hot_New searchHot = new Goods_Search_Hot_New();
                searchHot.setAct(1);
                searchHot.setName(keyword);
                searchHot.setDescribe(keyword);
                // presenter is null until createPresenter has run, so the click is ignored in that
                // case.
                if (presenter != null) {
                    presenter.startSearch(searchHot);
                }
            }
        });
        // Only closes the dialog. The keyword was already stored by promptSavedKeyword, so
        // declining does not bring it back.
        dialogBuilder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Empty; required by OnRefreshListener.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Carries categoryTag in the arguments bundle under the key category_tag.
     */
    public static AllSearchFragment newInstance(String categoryTag) {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", categoryTag);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty; required by OnItemClickListener.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * keywordPending is true only between onResumeFragment and onPauseFragment. So coming back
     * from the background re-checks the keyword while this page is current, but not while another
     * page is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 从后台回到前台
        if (keywordPending) {
            // 提示搜索词
            promptSavedKeyword();
        }
    }

    /**
     * pageStarted (from BaseFragment) keeps onPageEnd paired with an earlier onPageStart. Clearing
     * keywordPending stops onResume from prompting while this page is not current.
     */
    @Override
    protected void onPauseFragment() {
        super.onPauseFragment();
        if (pageStarted)
            StatAgent.onPageEnd();
        // 回到后台
        keywordPending = false;
    }

    /**
     * There is no once-only guard here. Every call with both flags true loads again, unlike the
     * DTK search page.
     */
    @Override
    protected void loadDataIfReady() {
        if (userVisible && viewCreated) {
            presenter.loadData();
        }
    }

    /**
     * Only creates rootView. Passing false leaves attaching it to rootViewGroup to the framework.
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup rootViewGroup,
                                 Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, rootViewGroup, false);
    }

    /**
     * Binding must follow super.onCreateView, which supplies the view that holds the looked-up
     * ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The back listener hides the soft keyboard from the edit field before finishing the host
     * activity; the null check covers a click after unbind. viewCreated is set only after the
     * views are wired, and then loading is attempted in case the page is already visible.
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
        // Called through BaseFragment. loadDataIfReady and the dialog depend on this having run.
        presenter = new AllSearchPresenter(this);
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
     * Prompts first, then sets keywordPending so that later onResume calls while this page is
     * current also prompt. onPageStart is paired with onPageEnd in onPauseFragment.
     */
    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        // 切换到前台页面
        // 更换了页面的时候，弹提示框
        promptSavedKeyword();
        keywordPending = true;
        StatAgent.onPageStart(TAG);
    }

    public void setKeyword(String keyword) {
        // Null or empty input does nothing. The length test repeats the empty check.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New searchHot = new Goods_Search_Hot_New();
            searchHot.setAct(1);
            searchHot.setName(keyword);
            searchHot.setDescribe(keyword);
            // Both the editable field and the plain text view show the keyword, and the cursor
            // goes to its end. The views and presenter are dereferenced, so this must be called
            // after binding and createPresenter.
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.searchKeyword(searchHot);
        }
    }

    /**
     * Returns the trimmed field text, for example "  shoes " gives "shoes". It returns "" when the
     * views are unbound, so callers never get null.
     */
    public String getKeyword() {
        String keyword = "";
        if (edtSearchKeyword != null) {
            keyword = keyword + edtSearchKeyword.getText().toString();
            keyword = keyword.trim();
        }
        return keyword;
    }

    /**
     * These getters hand bound views to the presenter and return null after onDestroyView.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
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

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearchAll;
    }

    /**
     * Unbinds after super, nulling every bound field once the view is destroyed.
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
