/*
 * Drives the personal page. On load, and each time the page becomes visible, it switches between
 * the signed-in and signed-out views and, when signed in, fetches the saved amount. On load it
 * also fetches the newest versions of the old and pro apps and marks each row whose version code
 * beats the installed package. Entry taps open local screens or API-hosted web pages. An update
 * tap enqueues a DownloadManager request, then polls it on the main looper every half second and
 * writes the progress to the status row.
 */
package com.gallerio.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.page.index.personal.IndexPersonalView;
import com.gallerio.shoppingguide.page.index.personal.bean.AppVersionBean;
import com.gallerio.shoppingguide.page.index.personal.bean.UserSavingBean;
import com.gallerio.shoppingguide.page.personal.login.UserLoginActivity;
import com.gallerio.shoppingguide.page.web.WebViewActivity;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.common.LoginChecker;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The personal page's logic: account and saving ("user/saving"), entries, share, and the update
 * rows ("app/version") whose tap downloads through DownloadManager while the status row shows progress.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private final IndexPersonalView view;
    /**
     * The handler is bound to the main looper, so the polling runnable runs on the UI thread and
     * can update views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the version request succeeds; update taps do nothing while it is null.
     */
    private AppVersionBean versions;
    /**
     * Holds the id of the most recently enqueued download; the poller reads it on every run, so
     * after a second tap it reports only the newer download.
     */
    private long downloadId;
    /**
     * The app name the poller puts into its status texts.
     */
    private String downloadName;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Opens the sign-in screen; whether this view is visible at all is decided by
        // onPageVisible.
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = view.getHostActivity();
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
    }

    @Override
    public void loadData() {
        // The account area is refreshed first, so a full load also reloads the savings for a
        // signed-in user.
        onPageVisible();
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("app/version"));
        ApiClient.create(ApiClient.BASE_URL).getAppVersion(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<AppVersionBean>>() {
                    @Override
                    public void call(ApiResponse<AppVersionBean> response) {
                        versions = response.getData();
                        // A null old-version view means the page's views are gone; the answer is
                        // still kept in versions for update taps, but nothing is drawn.
                        if (view.getVersionNameOldView() != null) {
                            showVersion(versions.getOld(), view.getVersionNameOldView(),
                                    view.getVersionNameRemindOldView(), view.getVersionNameNotificationOldView());
                            showVersion(versions.getPro(), view.getVersionNameProView(),
                                    view.getVersionNameRemindProView(), view.getVersionNameNotificationProView());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexPersonalPresenter--version HTTP_ERROR->" + throwable);
                    }
                });
    }

    /** Shows the signed-in user with the money saved, or the login/register text. */
    @Override
    public void onPageVisible() {
        Activity activity = view.getHostActivity();
        boolean loggedIn = LoginChecker.isLoggedIn(activity);
        // Signed in hides the login text and shows the name and saving row; signed out does the
        // reverse.
        view.getLoginRegisterView().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getUserNameView().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getSaveMoneyBaseLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getUserLogoView().setImageResource(loggedIn
                ? R.drawable.shape_personal_user_logo : R.drawable.shape_personal_user_logo_default);
        // A signed-out user gets no saving request, and the saving row stays hidden.
        if (!loggedIn) {
            return;
        }
        view.getUserNameView().setText(LoginChecker.getUserName(activity));
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("user/saving"));
        ApiClient.create(ApiClient.BASE_URL).getUserSaving(ApiParamUtil.buildParams(map, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<UserSavingBean>>() {
                    @Override
                    public void call(ApiResponse<UserSavingBean> response) {
                        TextView tvSaving = view.getSaveMoneyValueView();
                        // The text view may be gone by the time the answer arrives; the result is
                        // then dropped.
                        if (tvSaving != null) {
                            tvSaving.setText(tvSaving.getContext().getString(R.string.personal_save_money_value,
                                    response.getData().getSaving()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexPersonalPresenter--saving HTTP_ERROR->" + throwable);
                    }
                });
    }

    private static void showVersion(AppVersionBean.Version version, TextView name, TextView remind, TextView notification) {
        // A version missing from the answer leaves that row's texts as they were.
        if (version != null) {
            name.setText(name.getContext().getString(R.string.personal_version_name, version.getVersion_name()));
            // The remind and notification marks share one visibility: both are visible when the
            // server version is newer, and both are gone otherwise.
            int newer = isNewer(name.getContext(), version) ? View.VISIBLE : View.GONE;
            remind.setVisibility(newer);
            notification.setVisibility(newer);
        }
    }

    /** Whether version is newer than its installed package (none installed: newer). */
    private static boolean isNewer(Context context, AppVersionBean.Version version) {
        try {
            // Compares the server's version_code with the installed versionCode of package_name;
            // for example, server 12 against installed 11 gives true, and equal codes give false.
            return version.getVersion_code() > context.getPackageManager().getPackageInfo(version.getPackage_name(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    @Override
    public void onClickPersonalItem(int item) {
        Activity activity = view.getHostActivity();
        switch (item) {
            // 20005 casts the host to IndexActivity, so this presenter must be hosted there;
            // unknown codes fall through to default and do nothing.
            case 20005:
                ((IndexActivity) activity).selectPage(IndexActivity.PAGE_FAVORITE);
                break;
            case 20006:
                activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
                break;
            case 20007:
                openWebPage("page/suggestion", R.string.personal_suggestion);
                break;
            case 20008:
                openWebPage("page/service", R.string.personal_service);
                break;
            case 20009:
                openWebPage("page/about", R.string.personal_about_us);
                break;
            case 20010:
                openWebPage("page/help", R.string.personal_help);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickShoppingItem(int item) {
        // Codes other than 30001 and 30002 are ignored.
        if (item == 30001) {
            openWebPage("page/cart", R.string.personal_my_cart);
        } else if (item == 30002) {
            openWebPage("page/orders", R.string.personal_my_order);
        }
    }

    /** Opens the API host's page of route (with the user's uid when signed in) in WebViewActivity. */
    private void openWebPage(String route, int titleRes) {
        Activity activity = view.getHostActivity();
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam(route));
        // The same parameters an API request would carry, with route as r, are appended as query
        // parameters to the API base URL.
        Uri.Builder url = Uri.parse(ApiClient.baseUrl(ApiClient.BASE_URL)).buildUpon();
        for (Map.Entry<String, String> param : ApiParamUtil.buildParams(map, activity).entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url.build().toString());
        intent.putExtra(WebViewActivity.EXTRA_TITLE, activity.getString(titleRes));
        activity.startActivity(intent);
    }

    @Override
    public void onClickShare() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, view.getHostActivity().getString(R.string.personal_share_text));
        // A null title lets the system chooser use its own default title.
        view.getHostActivity().startActivity(Intent.createChooser(send, null));
    }

    @Override
    public void onClickUpdateOld() {
        // versions is null until the version answer arrives; download then returns at once.
        download(versions == null ? null : versions.getOld(), R.string.app_name);
    }

    @Override
    public void onClickUpdatePro() {
        download(versions == null ? null : versions.getPro(), R.string.personal_update_pro);
    }

    /** Downloads version when it is newer than the installed one. */
    private void download(AppVersionBean.Version version, int appNameRes) {
        Activity activity = view.getHostActivity();
        // Nothing is downloaded when the installed package is already as new or newer.
        if (version == null || !isNewer(activity, version)) {
            return;
        }
        // Kept in a field because the poller runs later and needs the name for its texts.
        downloadName = activity.getString(appNameRes);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.getDownload_url()));
        request.setTitle(downloadName + " " + version.getVersion_name());
        request.setMimeType("application/vnd.android.package-archive");
        // Saves to the app's external Downloads folder as package-version.apk; for example,
        // version 2.1 of package p becomes p-2.1.apk.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS,
                version.getPackage_name() + "-" + version.getVersion_name() + ".apk");
        downloadId = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        // Polling starts immediately; the runnable reschedules itself for as long as the download
        // is running.
        handler.post(pollDownload);
    }

    /** Shows the download's progress in the download-status row until it ends. */
    private final Runnable pollDownload = new Runnable() {
        @Override
        public void run() {
            TextView tvStatus = view.getDownloadStatusView();
            // Polling stops when the status view is gone; the download itself continues in
            // DownloadManager.
            if (tvStatus == null) {
                return;
            }
            Context context = tvStatus.getContext();
            Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                    .query(new DownloadManager.Query().setFilterById(downloadId));
            // Defaults to failed, so an id the query no longer finds ends polling with the failed
            // text.
            int status = DownloadManager.STATUS_FAILED;
            long soFar = 0;
            long total = 0;
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
            cursor.close();
            // Success and failure are final states: the text is set and nothing is rescheduled.
            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                tvStatus.setText(context.getString(status == DownloadManager.STATUS_SUCCESSFUL
                        ? R.string.personal_download_done : R.string.personal_download_failed, downloadName));
            } else {
                // The product is computed in long before the cast; for example, 3,000,000 of
                // 12,000,000 bytes gives 25, and an unknown total of -1 or 0 shows 0.
                int percent = total > 0 ? (int) (soFar * 100 / total) : 0;
                tvStatus.setText(context.getString(R.string.personal_download_progress, downloadName, percent));
                // Pending, running and paused downloads are all polled again after 500 ms.
                handler.postDelayed(this, 500);
            }
        }
    };
}
