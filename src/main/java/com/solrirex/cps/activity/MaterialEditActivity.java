/*
 * Collects material text from the user and sends it to the server. handleIntent keeps the
 * launching extras in the extras field, and issueMaterial later reads those same extras to choose
 * between an edit request and an add request. onSuccess, the shared response callback, broadcasts
 * materialAddSuccess and closes the screen when succ is true; otherwise it shows the server's
 * error text.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.PrefManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 编辑素材文字：带 material_id 时修改我的素材，否则为商品（goods_id、goods_commonid）新增素材；成功后通知素材列表刷新
 */
public class MaterialEditActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.iv_back)
    public TextView mIv_back;
    @BindView(R.id.root_view)
    public LinearLayout mRoot_view;
    @BindView(R.id.edit_text)
    public EditText mEdit_text;
    @BindView(R.id.tv_good_name)
    public TextView mTv_good_name;
    @BindView(R.id.tv_issue)
    public TextView mTv_issue;
    /**
     * Starts as an empty Bundle, so the getString lookups here and in issueMaterial return null
     * rather than failing when the activity is launched without extras.
     */
    private Bundle extras = new Bundle();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_edit;
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mTv_issue.setOnClickListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent.getExtras() != null) {
            extras = intent.getExtras();
        }
        mTv_good_name.setText(extras.getString("goods_name"));
        mEdit_text.setText(extras.getString("content"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_issue:
                // Stops an empty submission, so issueMaterial only runs when the edit box holds at
                // least one character.
                if (TextUtils.isEmpty(mEdit_text.getText())) {
                    showToast("请输入素材内容");
                } else {
                    issueMaterial();
                }
                break;
        }
    }

    private void issueMaterial() {
        JSONObject imgJson;
        try {
            // A missing img_json and a malformed one both fall back to an empty JSONObject, so the
            // request is still sent, without image data, instead of aborting.
            imgJson = extras.getString("img_json") != null ? new JSONObject(extras.getString("img_json")) : new JSONObject();
        } catch (JSONException e) {
            imgJson = new JSONObject();
        }
        String key = PrefManager.getInstance().getStringOrNull("key");
        String content = getInputText(mEdit_text);
        // The presence of material_id decides the operation. With it, the existing material is
        // edited with flag "1". Without it, a new one is added for goods_id and goods_commonid.
        if (extras.getString("material_id") != null) {
            HttpUtil.postForm("https://www.shopmall.example/appv2.2/index.php?act=material&op=edit_my_material",
                    QueryBuilder.getInstance().buildKeyIdFlagImage(key, extras.getString("material_id"), "1", imgJson, content), this);
        } else {
            HttpUtil.postForm("https://www.shopmall.example/appv2.2/index.php?act=material&op=add_my_material",
                    QueryBuilder.getInstance().buildKeyGoodsImage(key, extras.getString("goods_id"), extras.getString("goods_commonid"), imgJson, content), this);
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        if (response != null) {
            JsonObject root = new JsonParser().parse(response).getAsJsonObject();
            if (root.get("succ").getAsBoolean()) {
                showToast("发布成功");
                // Posts true under the materialAddSuccess tag so subscribers can refresh, and does
                // so before finish closes the screen.
                EventBus.getDefault().post(true, "materialAddSuccess");
                finish();
            } else {
                showToast(root.get("datas").getAsJsonObject().get("error").getAsString());
            }
        }
    }

    @Override
    public void onFailure(String url, String error) {
    }
}
