/*
 * Settings screen built on BaseActivity's hooks. It titles the shared header and shows this app's
 * own version name read from the package manager. The log-out button is shown only to a signed-in
 * user. The screen closes on back or after a log-out.
 */
package com.gallerio.shoppingguide.page.personal.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;
import com.gallerio.shoppingguide.util.common.LoginChecker;

/** Settings: the app's version, and a log-out for a signed-in user. */
public class UserSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(R.string.setting_title);
    }

    @Override
    protected void initData() {
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version text uses an empty name instead of stopping
            // the screen.
            versionName = "";
        }
        ((TextView) findViewById(R.id.tv_setting_version)).setText(getString(R.string.personal_version_name, versionName));
        // Visibility is decided once, in initData; it does not change while the screen stays open.
        findViewById(R.id.btn_setting_logout).setVisibility(LoginChecker.isLoggedIn(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            case R.id.btn_setting_logout:
                // Logs out with no confirmation and then closes, returning to the previous screen.
                LoginChecker.logout(this);
                finish();
                break;
            default:
                break;
        }
    }
}
