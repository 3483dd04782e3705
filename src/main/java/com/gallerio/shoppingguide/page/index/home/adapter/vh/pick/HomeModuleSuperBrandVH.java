/*
 * Binds a home-page brand module row made of a background area, a store logo, a title, a subtitle
 * and a horizontally scrolling goods list. refreshData stores the module bean's info and data
 * list, then setSuperBrandInfo applies the margins, the background and the logo. The background is
 * an image loaded by Glide when a URL is given, and otherwise a parsed color that falls back to
 * white. setSuperBrandInfo then takes only the first data item and passes it to applyTitleStyle,
 * applySubtitleStyle and setGoodsData. Text colors are applied in one-shot layout listeners,
 * because a gradient needs the measured width. The goods adapter is created for the first
 * non-empty list and updated on later binds.
 */
package com.gallerio.shoppingguide.page.index.home.adapter.vh.pick;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.IntentGoodsDetailBean;
import com.gallerio.shoppingguide.page.index.home.adapter.RecHomePickSuperBrandGoodsAdapter;
import com.gallerio.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.gallerio.shoppingguide.page.index.home.bean.HomePageModulesInfoBean;
import com.gallerio.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.gallerio.shoppingguide.util.common.DimenUtil;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.intent.IntentUtil;
import com.gallerio.shoppingguide.util.picload.PicLoadUtil;
import com.gallerio.shoppingguide.util.picload.glide.GlideRoundTransform;
import com.gallerio.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.List;

/**
 * 超级品牌
 */
public final class HomeModuleSuperBrandVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.linear_home_modules_super_brand_base)
    LinearLayout linear_home_modules_super_brand_base;

    @Bind(R.id.linear_super_brand_bac)
    LinearLayout linear_super_brand_bac;
    @Bind(R.id.img_super_brand_bac)
    ImageView img_super_brand_bac;
    @Bind(R.id.img_super_brand_store_icon)
    ImageView img_super_brand_store_icon;
    @Bind(R.id.tv_super_brand_title)
    TextView tv_super_brand_title;
    @Bind(R.id.tv_super_brand_subtitle)
    TextView tv_super_brand_subtitle;
    @Bind(R.id.linear_super_brand_goods_rec_base)
    LinearLayout linear_super_brand_goods_rec_base;
    @Bind(R.id.recycler_super_bran_goods)
    RecyclerView recycler_super_bran_goods;
    /**
     * Created once in the constructor, so setGoodsData can remove and re-add the same instance and
     * the list never carries more than one copy of this spacing.
     */
    private SpaceItemDecoration spaceDecoration;
    private HomePageModulesListBean listBean;
    private HomePageModulesInfoBean infoBean;
    /**
     * Module data from the last refreshData; only its first element is used.
     */
    private List<HomePageModulesDataBean> dataList;
    private Context context;
    private Activity activity;
    private LinearLayoutManager layoutManager;
    /**
     * Null until the first non-empty goods list arrives. After that the adapter is kept and
     * refilled with updateData, and its click listener reads items back from it.
     */
    private RecHomePickSuperBrandGoodsAdapter goodsAdapter;


    /**
     * activity must be non-null, because its application context is read straight away. The
     * spacing decoration is built here with the horizontal type and a value of 5, so every bind
     * reuses the same instance.
     */
    public HomeModuleSuperBrandVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = activity.getApplicationContext();
        this.activity = activity;
        spaceDecoration = new SpaceItemDecoration(context, SpaceItemDecoration.TYPE_HORIZONTAL, 5);


    }

    // 超级品牌信息
    private void setSuperBrandInfo() {
        // A null module info skips every step below, so the margins, background, logo, texts and
        // goods from any earlier bind stay in place.
        if (infoBean != null) {
            // 设置下布局和边距
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linear_home_modules_super_brand_base.getLayoutParams();
            // The cast above requires the base layout's parent to be a FrameLayout, or it throws
            // ClassCastException. The height wraps the content and the width fills the parent.
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;

            int margin_top = infoBean.getMargin_top();
            int margin_bottom = infoBean.getMargin_bottom();
            int margin_left = infoBean.getMargin_left();
            int margin_right = infoBean.getMargin_right();

            int margin_top_pixs = DimenUtil.dp2px(margin_top);
            int margin_bottom_pixs = DimenUtil.dp2px(margin_bottom);
            // Only the top and bottom margins come from the module, converted from dp to pixels;
            // the left and right margins are set to 0.
            layoutParams.setMargins(0, margin_top_pixs, 0, margin_bottom_pixs);
            LogUtil.debug("HomeModuleSuperBrandVH-setSuperBrandInfo--top-->" + margin_top_pixs);
            LogUtil.debug("HomeModuleSuperBrandVH-setSuperBrandInfo--bottom-->" + margin_bottom_pixs);
            linear_home_modules_super_brand_base.setLayoutParams(layoutParams);

            // 背景图
            String bg_image_url = infoBean.getBg_image();
            String bg_color = infoBean.getBg_color();// #ffffff


            // 背景色
            if (TextUtils.isEmpty(bg_image_url)) {
                // A background image URL takes precedence over the color. With no URL, an empty
                // color string gives white. A value Color.parseColor accepts, such as "#ffffff",
                // is used as the color. A value it rejects, for example "ffffff" without the hash,
                // throws, is caught, and also falls back to white.
                if (TextUtils.isEmpty(bg_color)) {
                    linear_super_brand_bac.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                } else {
                    try {
                        linear_super_brand_bac.setBackgroundColor(Color.parseColor(bg_color));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        linear_super_brand_bac.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                    }
                }
            } else {
                // The image is loaded with the application context, so Glide ties the request to
                // the application and not to the activity. Until the image arrives, the layout
                // keeps whatever background it had, because the color branch is skipped.
                Glide.with(context)
                        .load(bg_image_url)
                        .into(new ViewTarget<View, GlideDrawable>(linear_super_brand_bac) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // A ViewTarget is used because the image must become the layout's
                                // background and not an ImageView's content; getCurrent supplies
                                // the drawable's current state as that background.
                                this.view.setBackgroundDrawable(resource.getCurrent());
                            }
                        });
            }

            // logo图
            String logo_url = infoBean.getLogo();
            // The logo URL is passed as it is, together with a 4 dp value converted to pixels and
            // CornerType.ALL for the rounding.
            PicLoadUtil.loadRoundImage(
                    context,
                    DimenUtil.dp2px(4.0), 0,
                    GlideRoundTransform.CornerType.ALL,
                    logo_url, img_super_brand_store_icon);

            // Only the first data item drives the title, subtitle and goods. A null or empty list,
            // or a null first item, leaves those views as an earlier bind left them.
            if (dataList != null && dataList.size() > 0) {
                HomePageModulesDataBean dataBean = dataList.get(0);
                if (dataBean != null) {
                    //设置标题
                    applyTitleStyle(dataBean, tv_super_brand_title);
                    // 设置副标题
                    applySubtitleStyle(dataBean, tv_super_brand_subtitle);
                    // 设置数据
                    List<HomePageModulesDataBean.NormGoodsBean> goodsList = dataBean.getGoods_list();
                    // goodsList may be null or empty, in which case setGoodsData leaves the list
                    // untouched.
                    setGoodsData(goodsList);
                }

            }
        }
    }


    // 设置组件数据
    private void setGoodsData(List<HomePageModulesDataBean.NormGoodsBean> goodsList) {
        // A null or empty goods list changes nothing, so the recycler keeps its previous adapter
        // contents.
        if (goodsList != null && goodsList.size() > 0) {
            // 样式
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_super_bran_goods.setLayoutManager(layoutManager);
            // Removing before adding keeps a single copy of the shared decoration across binds;
            // removing a decoration that was never added does not throw.
            recycler_super_bran_goods.removeItemDecoration(spaceDecoration);
            recycler_super_bran_goods.addItemDecoration(spaceDecoration);
            //数据
            if (goodsAdapter != null) {
                LogUtil.debug("HomeModuleSuperBrandVH---setHotNewData---->mHotGoodsAdapter!=null");
                // The existing adapter is already attached to the recycler, so only its data is
                // replaced and setAdapter is not called again.
                goodsAdapter.updateData(goodsList);
            } else {
                LogUtil.debug("HomeModuleSuperBrandVH---setHotNewData---->mHotGoodsAdapter==null");
                // For the first non-empty list, the adapter is built from the activity and this
                // list, given its click listener, and attached below.
                goodsAdapter = new RecHomePickSuperBrandGoodsAdapter(activity, goodsList);
                //---- 注册商品点击事件 -----
                goodsAdapter.setOnItemClickListener(new RecHomePickSuperBrandGoodsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The item is read back from the adapter by position, so after updateData
                        // a click resolves against the newest list.
                        HomePageModulesDataBean.NormGoodsBean dataBean = goodsAdapter.getItem(position);
                        // Navigation happens only when getOverdue returns a non-zero value; a
                        // value of zero makes the click do nothing. The detail request carries the
                        // goods id and a fixed from-type.
                        if (dataBean.getOverdue() != 0) {
                            IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
                            intentGoodsDetailBean.setId(dataBean.getId());
                            intentGoodsDetailBean.setFromType(20011);
                            IntentUtil.toGoodsDetail(activity, intentGoodsDetailBean);
                        }
                    }
                });
                recycler_super_bran_goods.setAdapter(goodsAdapter);
            }
        }

    }

    // 设置标题
    private void applyTitleStyle(final HomePageModulesDataBean dataBean, final TextView tvTitle) {
        // A null title leaves the title view's text and colors unchanged.
        final HomePageModulesDataBean.TitleBean titleBean = dataBean.getTitle();
        if (titleBean != null) {
            final String titleText = titleBean.getText();
            tvTitle.setText(titleText);
            // 渐变色在textView有宽度之后才能生效
            ViewTreeObserver vto = tvTitle.getViewTreeObserver();
            // Each call adds a new listener, which removes itself on its first callback. It
            // therefore runs once, after the next layout pass has given the view its size. The
            // removal calls getViewTreeObserver again because the observer captured earlier may no
            // longer be alive by then.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = tvTitle.getWidth();
                    int height = tvTitle.getHeight();
                    LogUtil.debug("HomeModuleCabinet4VH---tvTitle-width-->" + width);

                    // 字体颜色
                    String title_color_start = titleBean.getColor_start();
                    if (!TextUtils.isEmpty(title_color_start)) {
                        try {
                            // A start color alone sets a plain text color. A start and an end
                            // color together set a horizontal LinearGradient from x 0 to the
                            // measured width, which repeats past that width. For a width of 300 px
                            // with "#ff0000" to "#0000ff", red at the left blends into blue at 300
                            // px. Any parse failure is logged and leaves the text color as it was.
                            int color_start = Color.parseColor(title_color_start);
                            String title_color_end = titleBean.getColor_end();
                            if (!TextUtils.isEmpty(title_color_end)) {
                                int color_end = Color.parseColor(title_color_end);
                                LinearGradient linearGradient = new LinearGradient(
                                        0, 0, width, 0,
                                        color_start, color_end,
                                        Shader.TileMode.REPEAT);
                                tvTitle.getPaint().setShader(linearGradient);
                                // Setting the same text again makes the view redraw with the
                                // shader just placed on its paint.
                                tvTitle.setText(titleText);
                            } else {
                                tvTitle.setTextColor(color_start);
                            }
                        } catch (final Throwable e_gc) {
                            LogUtil.error("HomeModuleCabinet4VH---Exception--->" + e_gc.getMessage());
                        }

                    }

                }
            });

            // 背景色
            String bg_color_start = titleBean.getBg_start();
            // The background becomes a left-to-right GradientDrawable when both colors parse, and
            // a solid color when only the start is given. It stays untouched when the start is
            // empty or a parse fails; a parse failure is logged.
            if (!TextUtils.isEmpty(bg_color_start)) {
                try {
                    int bgcolor_start = Color.parseColor(bg_color_start);
                    String bg_color_end = titleBean.getBg_end();
                    if (!TextUtils.isEmpty(bg_color_end)) {
                        int bgcolor_end = Color.parseColor(bg_color_end);
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{bgcolor_start, bgcolor_end});
                        tvTitle.setBackgroundDrawable(gradientDrawable);
                    } else {
                        tvTitle.setBackgroundColor(bgcolor_start);
                    }
                } catch (final Throwable e_gc) {
                    LogUtil.error("HomeModuleCabinet4VH---Exception--->" + e_gc.getMessage());
                }
            }
        }
    }

    // 设置副标题
    private void applySubtitleStyle(final HomePageModulesDataBean dataBean, final TextView tvTitle) {
        // Mirrors applyTitleStyle for the subtitle, adds visibility handling, and uses the same
        // kind of one-shot layout listener for the text colors.
        final HomePageModulesDataBean.SubtitleBean subtitleBean = dataBean.getSubtitle();
        // The subtitle is hidden when show_count_down is 1, when there is no subtitle, or when its
        // text is empty, and shown whenever it has text, so a reused holder shows it again.
        if (dataBean.getShow_count_down() != 1) {

            if (subtitleBean != null) {
                final String titleText = subtitleBean.getText();
                if (TextUtils.isEmpty(titleText)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(titleText);
                    // 渐变色在textView有宽度之后才能生效
                    final ViewTreeObserver vto = tvTitle.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            // Removing the listener on its first call limits it to one run per
                            // bind, after layout has set the width that the gradient spans.
                            tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int width = tvTitle.getWidth();
                            int height = tvTitle.getHeight();
                            LogUtil.debug("HomeModuleCabinet4VH---tvSubTitle-width-->" + width);
                            // 字体颜色
                            String title_color_start = subtitleBean.getColor_start();
                            if (!TextUtils.isEmpty(title_color_start)) {
                                try {
                                    int color_start = Color.parseColor(title_color_start);
                                    String title_color_end = subtitleBean.getColor_end();
                                    if (!TextUtils.isEmpty(title_color_end)) {
                                        int color_end = Color.parseColor(title_color_end);
                                        LinearGradient linearGradient = new LinearGradient(
                                                0, 0, width, 0,
                                                color_start, color_end,
                                                Shader.TileMode.REPEAT);
                                        tvTitle.getPaint().setShader(linearGradient);
                                        // Setting the text again redraws it with the new shader.
                                        tvTitle.setText(titleText);
                                    } else {
                                        tvTitle.setTextColor(color_start);
                                    }
                                } catch (Throwable e_gc) {
                                    LogUtil.error("HomeModuleCabinet4VH---Exception--->" + e_gc.getMessage());
                                }

                            }


                        }
                    });
                    // 背景色
                    String bg_color_start = subtitleBean.getBg_start();
                    // Two parsed colors give a left-to-right gradient background and one gives a
                    // solid color; a parse failure is logged and leaves the background as it was.
                    if (!TextUtils.isEmpty(bg_color_start)) {
                        try {
                            int bgcolor_start = Color.parseColor(bg_color_start);
                            String bg_color_end = subtitleBean.getBg_end();
                            if (!TextUtils.isEmpty(bg_color_end)) {
                                int bgcolor_end = Color.parseColor(bg_color_end);
                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                        new int[]{bgcolor_start, bgcolor_end});
                                tvTitle.setBackgroundDrawable(gradientDrawable);
                            } else {
                                tvTitle.setBackgroundColor(bgcolor_start);
                            }
                        } catch (final Throwable e_gc) {
                            LogUtil.error("HomeModuleCabinet4VH---Exception--->" + e_gc.getMessage());
                        }
                    } else {
                        // Unlike the title, an empty start color clears the subtitle background to
                        // transparent, so a reused holder drops an earlier module's background.
                        tvTitle.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View view) {

    }

    /**
     * bean must be non-null, because its module info and data are read at once. The fields are set
     * before setSuperBrandInfo runs, because it reads them instead of taking parameters.
     */
    public void refreshData(HomePageModulesListBean bean) {
        listBean = bean;
        infoBean = listBean.getModule_info();
        dataList = listBean.getModule_data();
        setSuperBrandInfo();
    }
}
