/*
 * Shows one goods fetched by id. initViews takes the IntentGoodsDetailBean from the launching
 * intent and finds the views. initData then sends the route and id, plus the uid that buildParams
 * adds when someone is signed in; the request runs on an IO thread and its answer is handled on
 * the main thread. Success fills title, price, sales and picture and records the goods in the
 * footprint; failure logs and shows the reload layout, whose button calls initData again.
 */
package com.gallerio.shoppingguide.page.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.IntentGoodsDetailBean;
import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.picload.PicLoadUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The goods detail: the goods whose id it is opened with, fetched from the API ("goods/detail").
 * A goods shown is recorded in the footprint.
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Callers put an IntentGoodsDetailBean under this key; initData needs it for the goods id.
     */
    public static final String EXTRA_GOODS = "intent_goods";

    private IntentGoodsDetailBean detailBean;
    private ImageView imgPic;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvSales;
    private LinearLayout linearErrorReload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        detailBean = (IntentGoodsDetailBean) intent.getSerializableExtra(EXTRA_GOODS);
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(R.string.goods_detail);
        imgPic = (ImageView) findViewById(R.id.img_goods_detail_pic);
        tvTitle = (TextView) findViewById(R.id.tv_goods_detail_title);
        tvPrice = (TextView) findViewById(R.id.tv_goods_detail_price);
        tvSales = (TextView) findViewById(R.id.tv_goods_detail_sales);
        linearErrorReload = (LinearLayout) findViewById(R.id.linear_error_reload);
    }

    @Override
    protected void initData() {
        // Hidden before each request so a retry starts without the error view; only the failure
        // callback shows it again.
        linearErrorReload.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("goods/detail"));
        map.put("id", ApiParamUtil.wrapParam(detailBean.getId()));
        // A new service is built for each request; observing on the main thread is what lets both
        // callbacks touch views.
        ApiClient.create(ApiClient.BASE_URL).getGoodsDetail(ApiParamUtil.buildParams(map, this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<NormGoodsBean>>() {
                    @Override
                    public void call(ApiResponse<NormGoodsBean> response) {
                        showGoods(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("GoodsDetailActivity--HTTP_ERROR->" + throwable);
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showGoods(NormGoodsBean goods) {
        tvTitle.setText(goods.getTitle());
        // With price "9.9" and sales 120 the views read "¥9.9" and "已售 120".
        tvPrice.setText("¥" + goods.getPrice());
        tvSales.setText("已售 " + goods.getSales());
        PicLoadUtil.loadImage(this, goods.getPic(), imgPic);
        // Recorded only after a successful load, so an opening that fails adds nothing to the
        // footprint.
        BrowseGoodsActivity.addFootprint(this, goods);
    }

    @Override
    protected void initListener() {
        // The activity is its own listener for the back and retry buttons; onClick tells them
        // apart by view id.
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_error_reload).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            case R.id.btn_error_reload:
                initData();
                break;
            default:
                break;
        }
    }
}
