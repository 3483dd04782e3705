package com.gallerio.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;
import com.gallerio.shoppingguide.util.common.LoginChecker;

/**
 * Sign-in, a plain stand-in for the account service, which is not rebuilt here: the user signs in
 * with a name, no password and no server check. The name is stored (LoginChecker) and the screen
 * closes.
 */
public class UserLoginActivity extends BaseActivity {

    private EditText edtName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        edtName = (EditText) findViewById(R.id.edt_login_name);
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(R.string.login);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String name = edtName.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    LoginChecker.login(this, name);
                    finish();
                }
                break;
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }
}
