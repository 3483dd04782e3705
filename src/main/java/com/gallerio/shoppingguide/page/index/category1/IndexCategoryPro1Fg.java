/*
 * Shows a two-level category screen: a vertical tab layout of top-level categories, a vertical
 * pager whose pages hold each category's items, and a search bar above them. inflateViews finds
 * the tab layout and pager, stores them and the activity in static fields, marks the fragment
 * prepared and calls lazyLoad. Once visible, lazyLoad fills the search hint and, if the pager has
 * no adapter yet, loadCategories fetches the list on an I/O thread and builds tabs and pages on
 * the main thread. A failed or null answer shows a reload panel whose button calls loadCategories
 * again.
 */
package com.gallerio.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.page.index.category.util.CategoryUtil;
import com.gallerio.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.gallerio.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.gallerio.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.gallerio.shoppingguide.page.index.category1.adapter.CategoryTabAdapter;
import com.gallerio.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.gallerio.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.gallerio.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.gallerio.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.gallerio.shoppingguide.page.index.category1.widget.verticaltablayout.TabItem;
import com.gallerio.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.gallerio.shoppingguide.page.search.GoodsSearchProActivity;
import com.gallerio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.gallerio.shoppingguide.util.common.DimenUtil;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro1Fg extends BaseChildFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener, View.OnClickListener {

	/**
	 * Held statically, so every instance of this fragment shares the activity last set in
	 * inflateViews; the static setupTabs and the search click both read it.
	 */
	static FragmentActivity activity;

	@Bind(R.id.linear_title_search_bac)
	LinearLayout linearSearchKeywordBac;
	@Bind(R.id.tv_search_keyword)
	TextView tvSearch;
	/**
	 * The hot word shown in the search bar and handed to the search screen; set in
	 * initSearchKeyword, and replaced by a default in the click listener when it has no name.
	 */
	Goods_Search_Hot_New hotSearchWord;
	// The category request under way, cancelled when the views go.
	private Subscription categorySubscription;

	/**
	 * linearLoading and linearCategoryBase are toggled as a pair: a load shows the first and hides
	 * the second, and a successful answer reverses that.
	 */
	@Bind(R.id.linear_loading)
	LinearLayout linearLoading;
	@Bind(R.id.linear_category_base)
	LinearLayout linearCategoryBase;
	@Bind(R.id.image_error_reminder)
	ImageView imageErrorReminder;
	@Bind(R.id.tv_error_reminder)
	TextView tvErrorReminder;
	@Bind(R.id.btn_error_reload)
	Button btnErrorReload;
	/**
	 * Holds the error image, text and reload button; only its visibility and the button's listener
	 * change in this class.
	 */
	@Bind(R.id.linear_error_reload)
	LinearLayout linearErrorReload;


	//构建实例
	public static IndexCategoryPro1Fg newInstance() {
		Bundle args = new Bundle();
		IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 初始化搜索热词
	 */
	private void initSearchKeyword() {
		if(tvSearch != null) {
			// The shared list must be non-null here, since size() is called on it. The last entry
			// with assign 1 wins: with entries assigned 0, 1, 1 the third is chosen; with none,
			// the fresh empty object stays and the bar falls back to the default label.
			List<Goods_Search_Hot_New> hotSearchList = HomeDataHolder.hotSearchList;
			LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
			hotSearchWord = new Goods_Search_Hot_New();
			for (Goods_Search_Hot_New gshn : hotSearchList) {
				if (gshn.getAssign() == 1) {
					hotSearchWord = gshn;
				}
			}
			// TextUtils.isEmpty treats a null or empty name alike, so the fresh object left when
			// no entry matched also gets the default label.
			String keyWordNew = hotSearchWord.getName();
			if (!TextUtils.isEmpty(keyWordNew)) {
				tvSearch.setText(keyWordNew);
			} else {
				tvSearch.setText("搜索");
			}
		}
	}

	/**
	 * Tab分类点击控制
	 */
	private void bindTabListeners() {
		// Selecting a tab moves the pager, and onPageSelected below moves the tab back.
		// Tab index and page index must stay the same for each category.
		tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabItem tabItem, int position) {
				viewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselected(TabItem tabItem, int position) {

			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				tabLayout.setTabSelected(position);
			}
		});
	}

	/**
	 * 加载超级分类的分类信息JSON
	 */
	private void loadCategories() {
		// INVISIBLE, unlike GONE, keeps the content's space in the layout while the spinner shows.
		linearLoading.setVisibility(View.VISIBLE);
		linearCategoryBase.setVisibility(View.INVISIBLE);

		List<CategoryLevel2Base> categoryLevel2Bases = new ArrayList<>();
		// Each call installs a new empty adapter before the request, so the pager already has an
		// adapter and lazyLoad will not start a second load; updateAdapter later fills this same
		// adapter.
		adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel2Bases);
		viewPager.setAdapter(adapter);
		// Pages are separated by an 80 dp gap, converted to pixels for the screen and painted with
		// the white color resource.
		int pageMargin = DimenUtil.dp2px(80.0);
		viewPager.setPageMargin(pageMargin);
		viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
		//隐藏重新加载框
		linearErrorReload.setVisibility(View.GONE);

		//key->参数名，value->参数值
		Map<String, Object> map = new HashMap<>();
		map.put("r", ApiParamUtil.wrapParam("home/agg-class"));
		map.put("type", ApiParamUtil.wrapParam("0"));
		// The call subscribes on the I/O scheduler and delivers on the main thread, so both
		// callbacks below may change views directly.
		categorySubscription = ApiClient.create("http://mapi.shopping.example/").getCategoryList(ApiParamUtil.buildParams(map, getActivity()))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCategoryPro>() {
			@Override
			public void call(ResponseCategoryPro responseCategoryPro) {
				// A null answer is handled like a failure. A non-null one is used whatever its
				// status, which is only logged.
				if (responseCategoryPro != null) {
					LogUtil.debug("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
					//完整数据
					List<ResponseCategoryPro.DataBean> dataBeen = responseCategoryPro.getData();
					//一级分类集合
					List<CategoryLevel1> categoryLevel1s = new ArrayList<CategoryLevel1>();
					//二级分类集合
					List<CategoryLevel2Base> categoryLevel2s = new ArrayList<CategoryLevel2Base>();

					// Entry i yields tab i and page i, so tab and page positions line up. A page's
					// items come in a fixed order: a title item (type 4) if the name is non-empty,
					// a banner item (type 2) if a banner is set, then one icon item (type 1) per
					// sub-class. Example: an entry with a name, no banner and three sub-classes
					// gives a page of four items, one of type 4 then three of type 1.
					for (int i = 0; i < dataBeen.size(); i++) {
						ResponseCategoryPro.DataBean dataBean = dataBeen.get(i);

						//一级分类的名称设置
						CategoryLevel1 categoryLevel1 = new CategoryLevel1();
						categoryLevel1.setC_id(dataBean.getCid());
						categoryLevel1.setTitle(dataBean.getName());
						categoryLevel1s.add(categoryLevel1);

						String name = dataBean.getName();
						CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();
						List<CategoryLevel2> categoryLevel2List = new ArrayList<CategoryLevel2>();
						// With an empty name the page gets no title item and its base gets no id
						// or name, yet both the tab and the page are still added.
						if (!CategoryUtil.isEmpty(name)) {
							categoryLevel2Base.setC_id(dataBean.getCid());
							categoryLevel2Base.setC_name(name);
							CategoryLevel2 categoryLevel2Gird = new CategoryLevel2();
							// Every item records its parent index i, which is the position of its
							// tab and page.
							categoryLevel2Gird.setParentPosition(i);
							categoryLevel2Gird.setC_id(dataBean.getCid());
							categoryLevel2Gird.setItem_type(4);
							categoryLevel2Gird.setTitle(dataBean.getName());
							categoryLevel2Gird.setJump_type(dataBean.getJump_type());
							categoryLevel2Gird.setJump_value(dataBean.getJump_value());
							categoryLevel2List.add(categoryLevel2Gird);
						}

						//一级分类的海报设置
						String banner = dataBean.getBanner();
						if (!CategoryUtil.isEmpty(banner)) {
							CategoryLevel2 categoryLevel2Banner = new CategoryLevel2();
							categoryLevel2Banner.setParentPosition(i);
							categoryLevel2Banner.setC_id(dataBean.getCid());
							categoryLevel2Banner.setItem_type(2);
							categoryLevel2Banner.setTitle(dataBean.getName());
							categoryLevel2Banner.setPic(banner);
							categoryLevel2Banner.setJump_type(dataBean.getJump_type());
							categoryLevel2Banner.setJump_value(dataBean.getJump_value());
							categoryLevel2List.add(categoryLevel2Banner);
						}

						//子分类图标设置
						// getSub_class() must be non-null. An empty list adds no icons. Icons take
						// the parent's cid but the sub-class's own name, icon and jump fields.
						for (ResponseCategoryPro.DataBean.SubClassBean subClassBean : dataBean.getSub_class()) {
							CategoryLevel2 categoryLevel2Icon = new CategoryLevel2();
							categoryLevel2Icon.setParentPosition(i);
							categoryLevel2Icon.setC_id(dataBean.getCid());
							categoryLevel2Icon.setItem_type(1);
							categoryLevel2Icon.setTitle(subClassBean.getName());
							categoryLevel2Icon.setPic(subClassBean.getIcon());
							categoryLevel2Icon.setJump_type(subClassBean.getJump_type());
							categoryLevel2Icon.setJump_value(subClassBean.getJump_value());
							categoryLevel2List.add(categoryLevel2Icon);
						}
						categoryLevel2Base.setCategoryLevel2(categoryLevel2List);
						categoryLevel2s.add(categoryLevel2Base);
					}

					// Swaps the spinner for the content, then fills the tabs from the first-level
					// list and the pages from the second-level list; both lists hold one element
					// per response entry.
					linearLoading.setVisibility(View.GONE);
					linearCategoryBase.setVisibility(View.VISIBLE);
					setupTabs(categoryLevel1s);
					updateAdapter(categoryLevel2s);
				} else {
					showErrorView();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// Request and parse failures end here: the reload panel shows and the error is
				// logged.
				showErrorView();
				LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
				LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
				throwable.printStackTrace();
			}
		});
	}

	/**
	 * 加载失败时显示重新加载页面
	 */
	private void showErrorView() {
		if (linearErrorReload != null) {
			linearLoading.setVisibility(View.GONE);
			linearErrorReload.setVisibility(View.VISIBLE);
			// A new listener is set each time the panel shows; loadCategories hides the panel
			// again and shows the spinner.
			btnErrorReload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//重新加载分类数据
					loadCategories();
				}
			});
		}
	}

	//分类设置属性配置
	static VerticalTabLayout tabLayout;
	/**
	 * Set in inflateViews; lazyLoad checks its adapter to decide whether categories still need
	 * loading.
	 */
	static VerticalViewPager viewPager;

	/**
	 * Replaced on each loadCategories call; updateAdapter skips the update while it is null.
	 */
	static CategoryLevel2FgAdapter adapter;

	/**
	 * 分类Title数据填充
	 */
	public static void setupTabs(List<CategoryLevel1> categoryLevel1List) {
		// Tabs are 45 dp tall, converted to pixels; each call builds a new CategoryTabAdapter over
		// the given list and hands it to the tab layout.
		int tabHeight = DimenUtil.dp2px(45f);
		tabLayout.setTabHeight(tabHeight);
		CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, categoryLevel1List);
		tabLayout.setTabAdapter(tabAdapter);
	}


	/**
	 * 返回键时返回false，其他按键返回true
	 */
	public static boolean isNotBackKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return true;
	}


	/**
	 * 更新适配器
	 */
	public static void updateAdapter(List<CategoryLevel2Base> categoryLevel2List) {
		// While no adapter exists, the given data is dropped.
		if (adapter != null) {
			adapter.setData(categoryLevel2List);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onFirstVisible() {

	}

	/**
	 * 页面可见且已填充时初始化数据
	 */
	@Override
	protected void lazyLoad() {
		// Both flags must hold, so a call before inflation or while hidden does nothing. The
		// search hint is refreshed on every call that passes, while categories load only as long
		// as the pager has no adapter.
		if (isVisible && isPrepared) {
			initSearchKeyword();
			// Any exception from the adapter check or from starting the load is logged here rather
			// than thrown.
			try {
				if (viewPager.getAdapter() == null) {
					loadCategories();
				}
			} catch (Exception e) {
				LogUtil.error("IndexFragments-error-->" + e.toString());
			}

		}
	}

	/**
	 * 页面可视时进行的页面统计
	 */
	@Override
	protected void onVisible() {
		super.onVisible();
		//百度分析 - 开始
		StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
		// StatAgent keys the page by the class's simple name followed by the label, e.g.
		// IndexCategoryPro1Fg超级分类.
		StatAgent.onPageStart(this.getClass().getSimpleName()+"超级分类");
	}

	/**
	 * 页面不可视时进行的页面统计结束
	 */
	@Override
	protected void onInvisible() {
		super.onInvisible();
		// The end calls run only when isStatStarted is set, and any exception they throw is
		// logged.
		if (isStatStarted) {
			try {
				//百度分析-结束
				StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
				StatAgent.onPageEnd();
			} catch (Exception e) {
				LogUtil.error("IndexFragments-error-->" + e.toString());
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initListeners() {
		/**
		 * 超级分类的搜索的点击监听器
		 */
		linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search screen always receives a word under intent_search_data_from: the
				// current hot word if its name is non-empty, otherwise a default with name and
				// description 搜索, type 0 and assign 1, which also replaces hotSearchWord.
				Intent intent = new Intent(activity, GoodsSearchProActivity.class);
				Bundle bundle = new Bundle();
				if (hotSearchWord != null && hotSearchWord.getName() != null && !hotSearchWord.getName().equals("")) {
					bundle.putSerializable("intent_search_data_from", hotSearchWord);
				} else {
					hotSearchWord = new Goods_Search_Hot_New();
					hotSearchWord.setDescribe("搜索");
					hotSearchWord.setName("搜索");
					hotSearchWord.setType(0);
					hotSearchWord.setAssign(1);
					bundle.putSerializable("intent_search_data_from", hotSearchWord);
				}
				//添加搜索信息进去
				intent.putExtras(bundle);
				LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearchWord.getDescribe());
				LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearchWord.getName());
				activity.startActivity(intent);
			}
		});
		bindTabListeners();
	}

	@Override
	protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//实例化根view
		rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
		//tab层的公共页面
		tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
		//viewPager层的公共页面
		viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
		// The tab layout, pager and activity are all set before isPrepared and the lazyLoad call,
		// since loadCategories and setupTabs use all three.
		activity = getActivity();
		//页面填充完毕
		isPrepared = true;
		lazyLoad();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, the bound views are null. That is why showErrorView and initSearchKeyword
		// check them first, and why an answer still under way is cancelled.
		ButterKnife.unbind(this);
		if (categorySubscription != null) {
			categorySubscription.unsubscribe();
		}
	}

	/**
	 * 刷新时重新加载分类数据
	 */
	@Override
	public void onRefresh() {
		// Unlike lazyLoad, a refresh reloads without checking the adapter, showing a new empty
		// adapter until the answer arrives.
		loadCategories();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
