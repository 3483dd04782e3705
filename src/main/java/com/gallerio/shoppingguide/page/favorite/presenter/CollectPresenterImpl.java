package com.gallerio.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.favorite.CollectView;
import com.gallerio.shoppingguide.page.favorite.adapter.RecCollectGoodsAdapter;
import com.gallerio.shoppingguide.page.personal.login.UserLoginActivity;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.common.LoginChecker;
import com.gallerio.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The favourites page's logic: the signed-in user's favourites from the API ("user/favorites")
 * with the all and invalid counts, the manage (edit) mode with its check boxes, and deleting the
 * checked favourites ("user/favorites-delete"). Not signed in, it shows the not-logged-in layout.
 */
public class CollectPresenterImpl implements CollectPresenter {

    /** First load: the loading layout shows while the favourites come. */
    private static final int LOAD_FIRST = 70002;
    /** A show, a refresh or a reload after deleting. */
    private static final int LOAD_REFRESH = 70001;

    private final CollectView view;
    private Activity activity;
    private Context context;
    private RecCollectGoodsAdapter adapter;
    private boolean editMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        activity = view.getAttachedActivity();
        context = activity.getApplicationContext();
        adapter = new RecCollectGoodsAdapter(activity);
        adapter.setOnCheckChangeListener(new RecCollectGoodsAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange() {
                showChecks();
            }
        });
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerView().addItemDecoration(new SpaceItemDecoration(activity, SpaceItemDecoration.TYPE_VERTICAL, 1));
        view.getRecyclerView().setAdapter(adapter);
        setEditMode(false);
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!editMode);
            }
        });
        view.getCollectAllCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.checkAll(view.getCollectAllCheckBox().isChecked());
                showChecks();
            }
        });
        view.getCollectInvalidCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.checkInvalid(view.getCollectInvalidCheckBox().isChecked());
                showChecks();
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST);
            }
        });
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
    }

    @Override
    public void loadData(int type) {
        if (!LoginChecker.isLoggedIn(context)) {
            view.getSwipeLayout().setRefreshing(false);
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getNotLoginLayout().setVisibility(View.VISIBLE);
            return;
        }
        view.getNotLoginLayout().setVisibility(View.GONE);
        if (type == LOAD_FIRST) {
            view.getLoadingMessageText().setText(R.string.favorite_loading);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("user/favorites"));
        ApiClient.create(ApiClient.BASE_URL)
                .getFavorites(ApiParamUtil.buildParams(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<NormGoodsBean>> response) {
                        view.getSwipeLayout().setRefreshing(false);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        adapter.setData(response.getData());
                        showCounts(response.getData());
                        showChecks();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    private void deleteChecked() {
        List<String> ids = adapter.getCheckedIds();
        if (ids.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("user/favorites-delete"));
        map.put("ids", ApiParamUtil.wrapParam(TextUtils.join(",", ids)));
        ApiClient.create(ApiClient.BASE_URL)
                .deleteFavorites(ApiParamUtil.buildParams(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<Integer>>() {
                    @Override
                    public void call(ApiResponse<Integer> response) {
                        loadData(LOAD_REFRESH);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    private void showError(Throwable throwable) {
        LogUtil.error("CollectPresenterImpl-error-->" + throwable.toString());
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }

    /** The all and invalid counts; the invalid row only when there are invalid ones. */
    private void showCounts(List<NormGoodsBean> list) {
        int all = list == null ? 0 : list.size();
        int invalid = adapter.getInvalidCount();
        view.getCollectAllNumText().setText(String.valueOf(all));
        view.getCollectInvalidNumText().setText(String.valueOf(invalid));
        view.getInvalidBaseLayout().setVisibility(invalid > 0 ? View.VISIBLE : View.GONE);
    }

    /** The all and invalid check boxes follow the checked cards. */
    private void showChecks() {
        view.getCollectAllCheckBox().setChecked(adapter.isAllChecked());
        view.getCollectInvalidCheckBox().setChecked(adapter.isInvalidChecked());
    }

    /** Edit mode shows the check boxes and the delete bar. */
    private void setEditMode(boolean edit) {
        editMode = edit;
        int visibility = edit ? View.VISIBLE : View.GONE;
        view.getCollectManageText().setText(edit ? R.string.favorite_manage_done : R.string.favorite_manage);
        view.getAllCbxLayout().setVisibility(visibility);
        view.getInvalidCbxLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
        adapter.setEditMode(edit);
    }
}
