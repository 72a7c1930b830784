/*
 * Shows the app version and handles logout. The logout button opens a confirmation dialog, and
 * only its positive button calls logout. logout clears the stored login state, drops any WeChat
 * authorization held by ShareSDK, and opens the login screen as a fresh task before closing this
 * one.
 */
package com.solrirex.cps.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.PrefManager;

/**
 * 系统设置：版本号、退出登录（清除登录信息和微信授权，回到登录页）
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_version)
    public TextView mTv_version;
    @BindView(R.id.btn_logout)
    public Button mBtn_logout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("系统设置");
        // Prefixes the version name with V, so a version name of 2.1.0 displays as V2.1.0.
        mTv_version.setText("V" + CommonUtils.getVersionName(this));
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
        mBtn_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_logout:
                new AlertDialog.Builder(this).setTitle("确定退出登录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logout();
                    }
                }).setNegativeButton("取消", null).show();
                break;
        }
    }

    private void logout() {
        // is_login is set to false, and the other stored values are overwritten with empty strings
        // rather than removed.
        PrefManager.getInstance().putBoolean("is_login", false);
        PrefManager.getInstance().putString("username", "");
        PrefManager.getInstance().putString("userid", "");
        PrefManager.getInstance().putString("key", "");
        PrefManager.getInstance().putString("type", "");
        PrefManager.getInstance().putString("Bind_phone_flag", "");
        PrefManager.getInstance().putString("payment_id", "");
        PrefManager.getInstance().putString("payment_type", "");
        PrefManager.getInstance().putString("current_level", "");
        PrefManager.getInstance().putString("joinin_state", "");
        PrefManager.getInstance().putString("end_time", "");
        PrefManager.getInstance().putString("store_name", "");
        PrefManager.getInstance().putString("is_from_where", "");
        Platform weixinPlatform = ShareSDK.getPlatform(this, Wechat.NAME);
        // removeAccount is only called when the platform reports a valid authorization.
        if (weixinPlatform.isValid()) {
            weixinPlatform.removeAccount();
        }
        // The login values are already cleared when the login screen opens, and finish then closes
        // this screen too.
        openActivityClearTask(LoginActivity.class);
        finish();
    }
}
