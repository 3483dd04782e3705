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
import android.widget.Toast;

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
 * The personal page's logic. The account part shows the signed-in user with the money saved
 * ("user/saving") or the login/register text. Entries open their screens or the API host's pages
 * in WebViewActivity. The update rows show the newest versions ("app/version"); a tap on a row
 * with a newer version downloads it through the system DownloadManager, whose progress the
 * download-status row follows.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private static final long DOWNLOAD_POLL_MS = 500;

    private final IndexPersonalView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The last "app/version" answer; null until one has come. */
    private AppVersionBean versions;
    private long downloadId = -1;
    private String downloadName;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = view.getHostActivity();
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        Activity activity = view.getHostActivity();
        view.getVersionNameOldView().setText(activity.getString(R.string.personal_version_name,
                installedVersionName(activity, activity.getPackageName())));
        view.getVersionNameProLayout().setVisibility(View.GONE);
        showNewer(false, view.getVersionNameRemindOldView(), view.getVersionNameNotificationOldView());
        showNewer(false, view.getVersionNameRemindProView(), view.getVersionNameNotificationProView());
        view.getDownloadStatusLayout().setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        showAccount();
        loadVersions();
    }

    @Override
    public void onPageVisible() {
        showAccount();
    }

    /** The signed-in user with the money saved, or the login/register text. */
    private void showAccount() {
        Activity activity = view.getHostActivity();
        if (LoginChecker.isLoggedIn(activity)) {
            view.getLoginRegisterView().setVisibility(View.GONE);
            view.getUserNameView().setVisibility(View.VISIBLE);
            view.getUserNameView().setText(LoginChecker.getUserName(activity));
            view.getUserLogoView().setImageResource(R.drawable.shape_personal_user_logo);
            view.getSaveMoneyBaseLayout().setVisibility(View.VISIBLE);
            loadSaving();
        } else {
            view.getLoginRegisterView().setVisibility(View.VISIBLE);
            view.getUserNameView().setVisibility(View.GONE);
            view.getUserLogoView().setImageResource(R.drawable.shape_personal_user_logo_default);
            view.getSaveMoneyBaseLayout().setVisibility(View.GONE);
        }
    }

    private void loadSaving() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("user/saving"));
        ApiClient.create(ApiClient.BASE_URL).getUserSaving(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<UserSavingBean>>() {
                    @Override
                    public void call(ApiResponse<UserSavingBean> response) {
                        TextView tvSaving = view.getSaveMoneyValueView();
                        if (tvSaving != null) {
                            tvSaving.setText(tvSaving.getContext().getString(R.string.personal_save_money_value,
                                    response.getData().getSaving()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexPersonalPresenter--saving HTTP_ERROR->" + throwable);
                        if (view.getSaveMoneyValueView() != null) {
                            view.getSaveMoneyValueView().setText(R.string.personal_save_money_unknown);
                        }
                    }
                });
    }

    private void loadVersions() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("app/version"));
        ApiClient.create(ApiClient.BASE_URL).getAppVersion(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<AppVersionBean>>() {
                    @Override
                    public void call(ApiResponse<AppVersionBean> response) {
                        if (view.getHostActivity() != null && view.getVersionNameOldView() != null) {
                            versions = response.getData();
                            showVersions();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexPersonalPresenter--version HTTP_ERROR->" + throwable);
                    }
                });
    }

    private void showVersions() {
        Activity activity = view.getHostActivity();
        AppVersionBean.Version old = versions.getOld();
        if (old != null) {
            view.getVersionNameOldView().setText(activity.getString(R.string.personal_version_name, old.getVersion_name()));
            showNewer(isNewer(activity, old, activity.getPackageName()),
                    view.getVersionNameRemindOldView(), view.getVersionNameNotificationOldView());
        }
        AppVersionBean.Version pro = versions.getPro();
        if (pro != null) {
            view.getVersionNameProLayout().setVisibility(View.VISIBLE);
            view.getVersionNameProView().setText(activity.getString(R.string.personal_version_name, pro.getVersion_name()));
            showNewer(isNewer(activity, pro, pro.getPackage_name()),
                    view.getVersionNameRemindProView(), view.getVersionNameNotificationProView());
        }
    }

    private static void showNewer(boolean newer, TextView remind, TextView notification) {
        remind.setVisibility(newer ? View.VISIBLE : View.GONE);
        notification.setVisibility(newer ? View.VISIBLE : View.GONE);
    }

    /** Whether version is newer than the installed app of packageName (none installed: newer). */
    private static boolean isNewer(Context context, AppVersionBean.Version version, String packageName) {
        try {
            return version.getVersion_code() > context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    private static String installedVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void onClickPersonalItem(int item) {
        Activity activity = view.getHostActivity();
        switch (item) {
            case 20005:
                if (activity instanceof IndexActivity) {
                    ((IndexActivity) activity).selectPage(IndexActivity.PAGE_FAVORITE);
                }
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
        Activity activity = view.getHostActivity();
        if (!LoginChecker.isLoggedIn(activity)) {
            // The cart and the orders are the signed-in user's.
            activity.startActivity(new Intent(activity, UserLoginActivity.class));
            return;
        }
        switch (item) {
            case 30001:
                openWebPage("page/cart", R.string.personal_my_cart);
                break;
            case 30002:
                openWebPage("page/orders", R.string.personal_my_order);
                break;
            default:
                break;
        }
    }

    /** Opens the API host's page of route (with the user's uid when signed in) in WebViewActivity. */
    private void openWebPage(String route, int titleRes) {
        Activity activity = view.getHostActivity();
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam(route));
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
        Activity activity = view.getHostActivity();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.personal_share_text));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.personal_share_title)));
    }

    @Override
    public void onClickUpdateOld() {
        Activity activity = view.getHostActivity();
        onClickUpdate(versions == null ? null : versions.getOld(), activity.getPackageName(),
                activity.getString(R.string.app_name));
    }

    @Override
    public void onClickUpdatePro() {
        AppVersionBean.Version pro = versions == null ? null : versions.getPro();
        onClickUpdate(pro, pro == null ? null : pro.getPackage_name(),
                view.getHostActivity().getString(R.string.personal_pro_app_name));
    }

    private void onClickUpdate(AppVersionBean.Version version, String packageName, String appName) {
        Activity activity = view.getHostActivity();
        if (versions == null) {
            // Not known yet (or the request failed): ask again.
            loadVersions();
            return;
        }
        if (version == null || !isNewer(activity, version, packageName)) {
            Toast.makeText(activity, R.string.personal_version_newest, Toast.LENGTH_SHORT).show();
            return;
        }
        if (downloadId != -1) {
            Toast.makeText(activity, R.string.personal_download_running, Toast.LENGTH_SHORT).show();
            return;
        }
        download(version, appName);
    }

    private void download(AppVersionBean.Version version, String appName) {
        Activity activity = view.getHostActivity();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.getDownload_url()));
        request.setTitle(appName + " " + version.getVersion_name());
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS,
                version.getPackage_name() + "-" + version.getVersion_name() + ".apk");
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = manager.enqueue(request);
        downloadName = appName;
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        view.getDownloadStatusView().setText(activity.getString(R.string.personal_download_pending, downloadName));
        handler.post(pollDownload);
    }

    /** Shows the running download's progress in the download-status row until it ends. */
    private final Runnable pollDownload = new Runnable() {
        @Override
        public void run() {
            Activity activity = view.getHostActivity();
            TextView tvStatus = view.getDownloadStatusView();
            if (activity == null || tvStatus == null) {
                downloadId = -1;
                return;
            }
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
            int status = DownloadManager.STATUS_FAILED;
            long soFar = 0;
            long total = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
                cursor.close();
            }
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    tvStatus.setText(activity.getString(R.string.personal_download_done, downloadName));
                    downloadId = -1;
                    break;
                case DownloadManager.STATUS_FAILED:
                    tvStatus.setText(activity.getString(R.string.personal_download_failed, downloadName));
                    downloadId = -1;
                    break;
                case DownloadManager.STATUS_PENDING:
                    tvStatus.setText(activity.getString(R.string.personal_download_pending, downloadName));
                    handler.postDelayed(this, DOWNLOAD_POLL_MS);
                    break;
                default:
                    int percent = total > 0 ? (int) (soFar * 100 / total) : 0;
                    tvStatus.setText(activity.getString(R.string.personal_download_progress, downloadName, percent));
                    handler.postDelayed(this, DOWNLOAD_POLL_MS);
                    break;
            }
        }
    };
}
