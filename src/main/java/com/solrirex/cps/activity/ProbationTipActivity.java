/*
 * Tip screen that checks the user's partner-application status with the server as soon as the
 * Intent is handled, and stores the answer. Tapping join opens ApplyActivity if the check
 * succeeded; otherwise it shows the server's error text and closes. The close icon always closes
 * the screen. When ApplyActivity answers with RESULT_OK, this screen finishes too.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.util.PrefManager;

public class ProbationTipActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.iv_close)
    public ImageView mIv_close;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_phone)
    public TextView mTv_phone;
    @BindView(R.id.btn_join)
    public Button mBtn_join;
    /**
     * Both fields are written only by onSuccess. Until a response arrives, isPartner is false, so
     * a tap on join shows errorMessage as it stands and closes the screen.
     */
    private boolean isPartner;
    private String errorMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_probation_tip;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        this.mBtn_join.setOnClickListener(this);
        this.mIv_close.setOnClickListener(this);
    }

    @Override
    protected void handleIntent(Intent it) {
        super.handleIntent(it);
        checkPartnerStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join:
                if (isPartner){
                    openActivity(ApplyActivity.class, false, 1);
                } else {
                    showToast(errorMessage);
                    this.finish();
                }
                break;
            case R.id.iv_close:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 查询申请合伙人状态
     */
    private void checkPartnerStatus() {
        String key = PrefManager.getInstance().getStringOrNull("key");
        // The stored login key is sent as form data. This activity is its own callback, so the
        // answer arrives in onSuccess.
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=wk_member_index&op=if_ApplyPartner", QueryBuilder.getInstance().buildKeyOnlyC(key), this);
    }

    @Override
    public void onSuccess(String url, String responseString) {
        if (responseString != null){
            if ("https://www.shop.example/appv2.2/index.php?act=wk_member_index&op=if_ApplyPartner" == url){
                // The body must be a JSON object with a boolean "succ". On false, datas.error is
                // kept and shown later when join is tapped.
                JsonObject obj = new JsonParser().parse(responseString).getAsJsonObject();
                if (Boolean.valueOf(obj.get("succ").getAsBoolean())){
                    isPartner = true;
                } else {
                    errorMessage = obj.get("datas").getAsJsonObject().get("error").getAsString();
                    isPartner = false;
                }
            }
        }
    }

    @Override
    public void onFailure(String url, String errorString) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any RESULT_OK answer closes this tip screen.
        if (resultCode == RESULT_OK){
            this.finish();
        }
    }
}
