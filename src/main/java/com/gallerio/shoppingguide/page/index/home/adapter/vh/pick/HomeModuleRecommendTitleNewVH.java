/*
 * View holder for a home module header that shows a title bar and a total amount. refreshData
 * stores the module bean and the amount string, then calls setTitleInfo and then
 * refreshTotalMoney. setTitleInfo shows or hides the bar and sets its text, height and vertical
 * margins from the module info. refreshTotalMoney writes the amount and hands it to a counting
 * animation. ButterKnife binds the views in the constructor, so they exist before refreshData
 * runs.
 */
package com.gallerio.shoppingguide.page.index.home.adapter.vh.pick;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.index.home.bean.HomePageModulesInfoBean;
import com.gallerio.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.gallerio.shoppingguide.util.NumAnimUtil;
import com.gallerio.shoppingguide.util.common.DimenUtil;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.number.NumberUtil;

public final class HomeModuleRecommendTitleNewVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.linear_home_modules_recommend_title_base)
    LinearLayout linear_home_modules_recommend_title_base;

    @Bind(R.id.tv_home_modules_recommend_title)
    TextView tv_home_modules_recommend_title;
    private HomePageModulesListBean listBean;
    private HomePageModulesInfoBean infoBean;
    @Bind(R.id.tv_modules_home_recommend_title_total_hold)
    TextView tv_modules_home_recommend_title_total_hold;
    @Bind(R.id.tv_modules_home_recommend_title_total)
    TextView tv_modules_home_recommend_title_total;
    private Context context;
    private Activity activity;
    private String totalText = "2048";


    /**
     * activity must be non-null, because its application context is read at once; the holder keeps
     * both the application context and the activity.
     */
    public HomeModuleRecommendTitleNewVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = activity.getApplicationContext();
        this.activity = activity;

    }

    /**
     * Writes the raw string to the hold view first, so that view still shows something if the
     * later steps fail. It then parses the string, replaces the hold text with NumberUtil's
     * formatting of the value, and passes the value and 350 ms to NumAnimUtil for the total view.
     * For "1234.5" the parsed value is 1234.5f. For null or "abc", parseFloat throws, the catch
     * swallows it, the raw text stays and the total view is left unchanged.
     */
    private void animateTotalMoney() {
        LogUtil.debug("HomeModuleRecommendTitleNewVH--setTotalMoney-NumAnim-totalStr-->" + totalText);
        tv_modules_home_recommend_title_total_hold.setText(totalText);
        try {
            float totalValue = Float.parseFloat(totalText);
            tv_modules_home_recommend_title_total_hold.setText(NumberUtil.formatNumber(totalValue));
            NumAnimUtil.startAnim(tv_modules_home_recommend_title_total, totalValue, 350L);
        } catch (Throwable e) {
        }
    }

    /**
     * Does nothing when the module info is null, so a reused holder keeps its earlier title state.
     * A title_visible of exactly 1 shows the bar; every other value hides it with GONE.
     */
    private void setTitleInfo() {
        if (infoBean != null) {

            int title_visible = infoBean.getTitle_visible();
            if (title_visible == 1) {//可见
                linear_home_modules_recommend_title_base.setVisibility(View.VISIBLE);
                String moduleTitle = infoBean.getTitle();
                // An empty title clears the text, so a reused holder shows no earlier module's title.
                if (!TextUtils.isEmpty(moduleTitle)) {
                    tv_home_modules_recommend_title.setText(moduleTitle);
                } else {
                    tv_home_modules_recommend_title.setText("");
                }
                // 设置下布局和边距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_home_modules_recommend_title_base.getLayoutParams();
                // The cast above needs the bar's parent to be a LinearLayout, or it throws
                // ClassCastException. The height is fixed at 50 dp converted to pixels.
                layoutParams.height = DimenUtil.dp2px(50.0);
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;


                int margin_top = infoBean.getMargin_top();
                int margin_bottom = infoBean.getMargin_bottom();
                int margin_left = infoBean.getMargin_left();
                int margin_right = infoBean.getMargin_right();

                int margin_top_pixs = DimenUtil.dp2px(margin_top);
                int margin_bottom_pixs = DimenUtil.dp2px(margin_bottom);

                // Only the top and bottom margins come from the module, each converted from dp to
                // pixels; the left and right margins are set to 0.
                layoutParams.setMargins(0, margin_top_pixs, 0, margin_bottom_pixs);
                linear_home_modules_recommend_title_base.setLayoutParams(layoutParams);
            } else {
                linear_home_modules_recommend_title_base.setVisibility(View.GONE);
            }
        }

    }

    // 刷新总金额
    private void refreshTotalMoney() {
        animateTotalMoney();

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 刷新数据
     */
    public void refreshData(HomePageModulesListBean bean, String totalMoneyStr) {
        // bean must be non-null, because its module info is read at once. Both fields are set
        // before the two refresh steps run, because those steps read the fields instead of taking
        // parameters.
        listBean = bean;
        infoBean = listBean.getModule_info();
        // 总金额
        totalText = totalMoneyStr;

        // 1/刷新标题组件
        setTitleInfo();

        // 2/刷新合计
        refreshTotalMoney();
    }


}
