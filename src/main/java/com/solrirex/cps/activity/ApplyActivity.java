/*
 * Lets the user apply as a partner. The apply button checks that name and mobile are filled in,
 * then posts them with the stored login key as a form body. onSuccess parses the reply with Gson.
 * On success it toasts datas.msg when present and returns RESULT_OK to the caller before
 * finishing; otherwise it toasts datas.error and stays open. Network failures are ignored.
 */
package com.solrirex.cps.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.util.PrefManager;

/**
 * 申请合伙人：填写姓名、手机号提交；成功后以 RESULT_OK 返回
 */
public class ApplyActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.et_name)
    public EditText mEt_name;
    @BindView(R.id.et_mobile)
    public EditText mEt_mobile;
    @BindView(R.id.btn_apply)
    public Button mBtn_apply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initEvents() {
        mTv_title.setText("申请合伙人");
        mButton_back.setOnClickListener(this);
        mBtn_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_apply:
                // TextUtils.isEmpty treats null and zero-length text as empty. The name is checked
                // before the mobile, so only the first missing field is reported.
                if (TextUtils.isEmpty(mEt_name.getText())) {
                    showToast("请填写姓名");
                } else if (TextUtils.isEmpty(mEt_mobile.getText())) {
                    showToast("请填写手机号");
                } else {
                    // The form body is built by hand from key, true_name and mobile, with the
                    // field text taken from getInputText.
                    String params = "key=" + PrefManager.getInstance().getStringOrNull("key")
                            + "&true_name=" + getInputText(mEt_name) + "&mobile=" + getInputText(mEt_mobile);
                    HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=wk_member_index&op=ApplyPartner", params, this);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        if (response != null) {
            // Gson's JsonParser turns the reply into a tree; the succ and datas members are read
            // directly from it.
            JsonObject root = new JsonParser().parse(response).getAsJsonObject();
            // datas is read before succ is checked because both branches use it.
            JsonObject datas = root.get("datas").getAsJsonObject();
            if (root.get("succ").getAsBoolean()) {
                if (datas.has("msg")) {
                    showToast(datas.get("msg").getAsString());
                }
                // RESULT_OK is set only on success, so a caller that started this screen for a
                // result can tell a completed application from a back press, which yields
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(datas.get("error").getAsString());
            }
        }
    }

    @Override
    public void onFailure(String url, String error) {
    }
}
