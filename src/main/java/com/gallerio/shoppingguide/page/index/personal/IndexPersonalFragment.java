/*
 * Shows the "my" personal page inside an index screen and forwards everything but view wiring to a
 * presenter. ButterKnife fills the view fields in onCreateView. initViews then registers this
 * fragment as click listener, initialises the presenter, hooks the scroll listener and triggers
 * the first data load. Visibility callbacks report page start and end to two statistics agents,
 * and on the first visible show they send a logged-out user to the login screen. Clicks become
 * presenter calls carrying a numeric item code. The presenter reads and updates views through the
 * IndexPersonalView getters.
 */
package com.gallerio.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.gallerio.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.gallerio.shoppingguide.page.personal.login.UserLoginActivity;
import com.gallerio.shoppingguide.page.personal.setting.UserSettingActivity;
import com.gallerio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.gallerio.shoppingguide.ui.widget.NotifyingScrollView;
import com.gallerio.shoppingguide.util.common.LoginChecker;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.PageStatUtil;
import com.gallerio.shoppingguide.util.ScrollTitleUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalView {

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;

    /**
     * Created in initPresenter. It must be set before initViews, onVisible or onClick run, since
     * each calls it without a null check.
     */
    private IndexPersonalPresenter presenter;
    /**
     * Becomes true on the first checkLogin call, whatever the login state, so the login redirect
     * happens at most once per fragment instance.
     */
    private boolean loginChecked = false;

    /**
     * scrollView 滑动时更新标题栏
     */
    private void initScrollListener() {

        // Scroll positions are relayed to ScrollTitleUtil.updateTitle with the new and old y
        // offsets; the x offsets are ignored. For example, scrolling from y=0 to y=40 calls
        // updateTitle with 40 and 0 and the title bar layout.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView sv, int x, int y, int oldx, int oldy) {

                ScrollTitleUtil.updateTitle(getContext(), y, oldy, linear_personal_title_base);

            }
        });

    }


    /**
     * 检查 登录状态
     */
    private void checkLogin() {
        // Both branches set loginChecked. If the user dismisses the login screen and the page
        // becomes visible again, no second login screen is started even though the user is still
        // logged out.
        if (!loginChecked) {
            if (!LoginChecker.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                // getActivity() returns null while the fragment is detached, so this line and
                // openSettings assume the fragment is attached to an activity.
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }

        }
    }

    /**
     * 开启 设置中心
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    // 4 为返回键
    public static boolean shouldHandleKey(int keyCode, KeyEvent keyEvent) {
        // Static and reads no fragment state. Returns false only for the back key and true for every
        // other key.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }


    @Override
    public void onResume() {
        // Only logs the resume; page statistics and the login check are driven by onVisible, not
        // by this callback.
        super.onResume();
        if (visible) {
        }
        LogUtil.log("IndexPersonalFragment-onResume->");
    }

    /**
     * The tag is stored under the key "tag" in the arguments bundle. setArguments is called right
     * after construction, before the fragment is attached.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its IndexPersonalView, so it reaches views only
        // through the getters below.
        presenter = new IndexPersonalPresenterImpl(this);

    }


    @Override
    protected void loadDataIfReady() {
        // Loads at most once, and only after initViews has marked the view created. dataLoaded is
        // set only when loadData returns normally. If loadData throws, the error is logged, the
        // flag stays false, and a later call tries again.
        if (!dataLoaded && viewCreated) {
            try {
                presenter.loadData();
                dataLoaded = true;
            } catch (Exception e) {
                LogUtil.logError("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    protected void onVisible() {
        // Calls the superclass first, then acts only while the visible flag is set.
        super.onVisible();

        if (visible) {
            // Order inside the block: the presenter refreshes first, then the two page-start
            // events are sent. The login check runs next, and the page visit is recorded last, so
            // the statistics start even when a login screen is opened.
            presenter.onPageVisible();
            LogUtil.log("IndexPersonalFragment-onVisible->");
            StatService.onPageStart(getActivity(), "我的页面");

            // The page name sent here is the runtime simple class name joined to a fixed label. A
            // subclass would therefore be reported under its own class name.
            StatAgent.onPageStart(this.getClass().getSimpleName() + "_我的页面");

            checkLogin();

            PageStatUtil.recordPage(getContext(), "我的");

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (visible) {
            LogUtil.log("IndexPersonalFragment-onInvisible->");
            // Exceptions from the page-end calls are logged and swallowed, so a statistics failure
            // cannot abort the invisible transition.
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.log("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // Returns null when the fragment is not attached; callers of getHostActivity have to allow
        // for that.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The superclass produces the root view, which this class builds through
        // inflateContentView. bind then fills the @Bind fields from that root, so every bound id
        // must exist in fragment_index_personal_new.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public TextView getSaveMoneyValueView() {

        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }


    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }


    @Override
    protected void initViews() {
        // Every clickable row shares this fragment as its listener, and onClick dispatches on the
        // view id. A new row needs both a registration here and a case there.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        // presenter.init runs after the listeners are set and before the scroll listener is
        // attached. viewCreated is set just before loadDataIfReady, because that check needs it to
        // be true.
        presenter.init();
        initScrollListener();
        viewCreated = true;
        loadDataIfReady();
    }

    @Override
    public ImageView getUserLogoView() {

        return img_personal_user_logo;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container's measurements guide the layout parameters but
        // the view is not added to the container here.
        contentView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public void onDestroyView() {
        // After this call the fields are null. Any presenter work still running after
        // onDestroyView will get null from the view getters.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }


    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View v) {

        // Ids not listed in the switch do nothing. The settings row opens UserSettingActivity
        // directly; every other row goes through the presenter.
        int id = v.getId();
        switch (id) {

            case R.id.linear_personal_to_setting:
                this.openSettings();
                break;
            case R.id.linear_personal_favorite:
                // The integer is passed to the presenter unchanged, for example 20005 for the
                // favorite row. About-us uses onClickPersonalItem, while order and cart use
                // onClickShoppingItem with their own codes.
                presenter.onClickPersonalItem(20005);
                break;
            case R.id.linear_personal_foot:
                presenter.onClickPersonalItem(20006);
                break;
            case R.id.linear_personal_suggestion:
                presenter.onClickPersonalItem(20007);
                break;
            case R.id.linear_personal_service:
                presenter.onClickPersonalItem(20008);
                break;
            case R.id.linear_personal_help:
                presenter.onClickPersonalItem(20010);
                break;
            case R.id.linear_personal_share:
                // Share and the two update rows call dedicated presenter methods instead of
                // passing an item code.
                presenter.onClickShare();
                break;
            case R.id.linear_personal_update_old:
                presenter.onClickUpdateOld();
                break;
            case R.id.linear_personal_update_pro:
                presenter.onClickUpdatePro();
                break;
            case R.id.linear_personal_about_us:
                presenter.onClickPersonalItem(20009);
                break;
            case R.id.linear_to_my_order:
                presenter.onClickShoppingItem(30002);
                break;
            case R.id.linear_to_my_car:
                presenter.onClickShoppingItem(30001);
                break;
        }
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }

}
