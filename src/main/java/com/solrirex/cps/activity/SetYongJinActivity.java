/*
 * Sets the commission for one goods item. handleIntent reads the serialized goods entry and shows
 * its name and price. The commit button checks the input and posts the commission as a form.
 * onSuccess closes the screen on success, or otherwise shows the server's error message.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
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
import com.solrirex.cps.bean.PartnerStoreIngEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.util.PrefManager;

/**
 * 设置店铺商品佣金：extra set_yong_jin_datas 为该商品
 */
public class SetYongJinActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_goods_name)
    public TextView mTv_goods_name;
    @BindView(R.id.tv_goods_price)
    public TextView mTv_goods_price;
    @BindView(R.id.et_yong_jin)
    public EditText mEt_yong_jin;
    @BindView(R.id.btn_commit)
    public Button mBtn_commit;
    /**
     * Null when the intent has no extras or no set_yong_jin_datas entry; onClick then treats
     * commit as a plain close.
     */
    private PartnerStoreIngEntity.DatasEntity.GoodsListEntity goods;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_yong_jin;
    }

    @Override
    protected void initEvents() {
        mTv_title.setText("设置佣金");
        mButton_back.setOnClickListener(this);
        mBtn_commit.setOnClickListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent.getExtras() != null) {
            // The extra must hold this GoodsListEntity type, because the cast fails for any other
            // serialized class.
            goods = (PartnerStoreIngEntity.DatasEntity.GoodsListEntity) intent.getExtras().getSerializable("set_yong_jin_datas");
            if (goods != null) {
                mTv_goods_name.setText(goods.getGoods_name());
                mTv_goods_price.setText(goods.getGoods_price());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_commit:
                // Without a goods entry there is no goods_id to send, so commit just closes the
                // screen.
                if (goods == null) {
                    finish();
                } else if (TextUtils.isEmpty(mEt_yong_jin.getText())) {
                    showToast("请填写佣金");
                } else {
                    // The form body is built by plain concatenation. For example, key k, goods_id
                    // 12 and input 5 give key=k&goods_id=12&commission=5.
                    String params = "key=" + PrefManager.getInstance().getStringOrNull("key")
                            + "&goods_id=" + goods.getGoods_id() + "&commission=" + getInputText(mEt_yong_jin);
                    HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=store&op=set_commission", params, this);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        if (response != null) {
            JsonObject root = new JsonParser().parse(response).getAsJsonObject();
            // On success a toast confirms and the screen closes. On failure the screen stays open
            // and shows the text from datas.error, so the user can try again.
            if (root.get("succ").getAsBoolean()) {
                showToast("佣金设置成功");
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
