/*
 * Drives the favourites page. initData must run first, because it takes the activity, builds the
 * adapter and registers one click listener for every control. loadData checks sign-in, fetches the
 * list off the main thread and, back on it, fills the adapter and the all and invalid counts;
 * deleting sends the checked ids and then reloads. Every answer first passes endLoad, which clears
 * the refresh and loading indicators and sets the error layout, and both requests share onError,
 * which shows that layout.
 */
package com.gallerio.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.favorite.CollectView;
import com.gallerio.shoppingguide.page.favorite.adapter.RecCollectGoodsAdapter;
import com.gallerio.shoppingguide.page.personal.login.UserLoginActivity;
import com.gallerio.shoppingguide.util.common.LoginChecker;
import com.gallerio.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The favourites page's logic: the signed-in user's favourites ("user/favorites") with the all and
 * invalid counts, the manage mode with its check boxes, and deleting ("user/favorites-delete").
 */
public class CollectPresenterImpl implements CollectPresenter, View.OnClickListener {

    /**
     * The load types of CollectPresenter.loadData: only LOAD_FIRST shows the loading layout, and
     * the retry button uses it too.
     */
    private static final int LOAD_FIRST = 70002;
    private static final int LOAD_REFRESH = 70001;

    private final CollectView view;
    private Activity activity;
    private RecCollectGoodsAdapter adapter;
    /**
     * Mirrors the adapter's edit mode so the manage switch knows which way to flip.
     */
    private boolean editMode;

    private final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            endLoad(View.VISIBLE);
        }
    };

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        activity = view.getAttachedActivity();
        adapter = new RecCollectGoodsAdapter(activity, new Runnable() {
            @Override
            public void run() {
                showChecks();
            }
        });
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerView().addItemDecoration(new SpaceItemDecoration(activity, SpaceItemDecoration.TYPE_VERTICAL, 1));
        view.getRecyclerView().setAdapter(adapter);
        // Runs after the adapter exists, since it switches the adapter too; the page starts out of
        // edit mode with the check boxes and delete bar hidden.
        setEditMode(false);
        // The to-login button lives inside the not-signed-in layout, so it is found there by id.
        for (View v : new View[]{view.getCollectManageLayout(), view.getCollectAllCheckBox(),
                view.getCollectInvalidCheckBox(), view.getCollectDeleteLayout(), view.getErrorReloadButton(),
                view.getNotLoginLayout().findViewById(R.id.btn_to_login)}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_collect_manage:
                setEditMode(!editMode);
                break;
            case R.id.checkbox_collect_all:
            case R.id.checkbox_collect_invalid:
                // The click has already toggled the box, so isChecked is its new state. Checking
                // the invalid box calls check(true, true) and marks only expired goods; showChecks
                // then ticks the all box too if every other goods is already checked.
                adapter.check(((CheckBox) v).isChecked(), v.getId() == R.id.checkbox_collect_invalid);
                showChecks();
                break;
            case R.id.linear_collect_delete:
                deleteChecked();
                break;
            case R.id.btn_error_reload:
                loadData(LOAD_FIRST);
                break;
            default:
                // Any view whose id is not matched above opens the login screen; the to-login
                // button registered in initData reaches here.
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
        }
    }

    @Override
    public void loadData(int type) {
        // Sign-in is read on every load, so a refresh after signing in or out shows the right
        // layout.
        boolean loggedIn = LoginChecker.isLoggedIn(activity);
        view.getNotLoginLayout().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        if (!loggedIn) {
            // When signed out there is no request and the error layout is hidden; the list keeps
            // what it last held.
            endLoad(View.GONE);
            return;
        }
        if (type == LOAD_FIRST) {
            view.getLoadingMessageText().setText(R.string.favorite_loading);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // No ids here, so the request carries only the route and the uid that buildParams adds.
        ApiClient.create(ApiClient.BASE_URL).getFavorites(params("user/favorites", null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<NormGoodsBean>> response) {
                        // If the page's views are gone the answer is dropped.
                        if (!endLoad(View.GONE)) {
                            return;
                        }
                        adapter.setData(response.getData());
                        int invalid = adapter.getInvalidCount();
                        // With five favourites of which two have expired, the counts read "5" and
                        // "2" and the invalid group shows; with none expired the group is hidden.
                        view.getCollectAllNumText().setText(String.valueOf(adapter.getItemCount()));
                        view.getCollectInvalidNumText().setText(String.valueOf(invalid));
                        view.getInvalidBaseLayout().setVisibility(invalid > 0 ? View.VISIBLE : View.GONE);
                        // setData cleared every check, so both header boxes are unticked here.
                        showChecks();
                    }
                }, onError);
    }

    private Map<String, String> params(String route, String ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam(route));
        if (ids != null) {
            map.put("ids", ApiParamUtil.wrapParam(ids));
        }
        return ApiParamUtil.buildParams(map, activity);
    }

    private void deleteChecked() {
        // Nothing checked sends nothing; otherwise the ids are joined with commas, for example
        // "12,30", in the set's own order.
        if (adapter.getCheckedIds().isEmpty()) {
            return;
        }
        ApiClient.create(ApiClient.BASE_URL)
                .deleteFavorites(params("user/favorites-delete", TextUtils.join(",", adapter.getCheckedIds())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<Integer>>() {
                    @Override
                    public void call(ApiResponse<Integer> response) {
                        // The list is reloaded from the server after the delete instead of being
                        // trimmed locally.
                        loadData(LOAD_REFRESH);
                    }
                }, onError);
    }

    /** Ends a load: refresh indicator and loading layout off, the error layout as given; false when the page's views are gone. */
    private boolean endLoad(int errorVisibility) {
        // A null recycler view is taken to mean the page is gone, so nothing else is touched.
        if (view.getRecyclerView() == null) {
            return false;
        }
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(errorVisibility);
        return true;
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
