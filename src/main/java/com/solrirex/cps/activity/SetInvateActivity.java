/*
 * Lets a user enter an invitation code and, after confirming, bind to the code's owner. Submitting
 * a new code posts getPatherInfo. A successful reply records the code in verifiedCode, shows the
 * owner's name and opens the confirmation dialog. Confirming posts update_invitation_code with the
 * key, the code and the shown name, and a success reply opens SetInvateBindActivity and finishes
 * this screen. Both responses arrive in onSuccess, which tells them apart by url.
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
import com.solrirex.cps.bean.PatherInfoEntity;
import com.solrirex.cps.bean.UserInfoEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.ConfirmDialog;

public class SetInvateActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {


    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_state)
    public TextView mTv_state;
    @BindView(R.id.tv_who)
    public TextView mTv_who;
    @BindView(R.id.et_enter_invate)
    public EditText mEt_enter_invate;
    @BindView(R.id.btn_commit_bind)
    public Button mBtn_commit;

    /**
     * Read from the "search_key" serializable extra; when present, its name is shown before any
     * lookup.
     */
    private UserInfoEntity.DatasEntity.P_InfoEntity pather;

     private boolean bound = false;
    /**
     * The last code that getPatherInfo accepted; starts empty so the first non-empty submission
     * always queries the server.
     */
    private String verifiedCode = "";

   @Override
    protected int getLayoutId() {
        return R.layout.activity_set_invate;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("设置邀请码");
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        if (intent!=null){
            pather = (UserInfoEntity.DatasEntity.P_InfoEntity) intent.getExtras().getSerializable("search_key");
            if (pather!= null)
            {
                mTv_who.setText(pather.getName());
            }
        }
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mBtn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit_bind:
                if (TextUtils.isEmpty(mEt_enter_invate.getText())){
                    showToast("请输入邀请码");
                }else{
                    // Resubmitting the same accepted code reopens the dialog with the name already
                    // shown, skipping another lookup.
                    if (mEt_enter_invate.getText().toString().equals(verifiedCode)){
                        showBindDialog(mTv_who.getText().toString());
                    }else{
                        String url = "https://api.mall.example/appv2.2/index.php?act=wk_member_index&op=getPatherInfo";
                        // The request body combines the stored "key" preference, which may be
                        // null, with the typed code.
                        HttpUtil.postForm(url, QueryBuilder.getInstance().buildKeyInvitationCode(PrefManager.getInstance().getStringOrNull("key"), mEt_enter_invate.getText().toString()), this);
                    }
                }
                break;
            case R.id.button_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String url, String msg) {
        if (msg != null){
            if (url == "https://api.mall.example/appv2.2/index.php?act=wk_member_index&op=getPatherInfo"){
                // On success the typed code is recorded, the owner's name replaces the text in
                // mTv_who, and the dialog opens. On failure the server's error text is shown.
                PatherInfoEntity entity = JsonUtils.fromJson(msg, PatherInfoEntity.class);
                if (entity.isSucc()){
                    verifiedCode = mEt_enter_invate.getText().toString();
                    mTv_who.setText(entity.getDatas().getName());
                    showBindDialog(entity.getDatas().getName());
                }else{
                    showToast(entity.getDatas().getError());
                }
            }
            // The bind response is read as raw JSON: "succ" picks the branch, and datas.msg or
            // datas.error supplies the toast text.
            if (url == "https://api.mall.example/appv2.2/index.php?act=wk_member_index&op=update_invitation_code"){

                JsonObject data = new JsonParser().parse(msg).getAsJsonObject();
                boolean res = Boolean.valueOf(data.get("succ").getAsBoolean());
                if (res){
                    showToast(data.get("datas").getAsJsonObject().get("msg").getAsString());
                    // Passing false to openActivity followed by an explicit finish makes the bind
                    // screen replace this one.
                    openActivity(SetInvateBindActivity.class,false);
                    finish();

                }else{
                    showToast(data.get("datas").getAsJsonObject().get("error").getAsString());
                }

            }
        }

    }

    @Override
    public void onFailure(String url, String msg) {

    }
    
    /**
     * The message names the owner and states that binding cannot be changed later. Pressing OK
     * posts the bind request with the current field text and mTv_who's text, then dismisses the
     * dialog.
     */
    private void showBindDialog(String name) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("你是否绑定"+name+",并成为他的分销商？本次绑定后不可再次更改邀请码。");
        dialog.setOkButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 //绑定
                HttpUtil.postForm("https://api.mall.example/appv2.2/index.php?act=wk_member_index&op=update_invitation_code", QueryBuilder.getInstance().buildKeyInvitationName(PrefManager.getInstance().getStringOrNull("key"), mEt_enter_invate.getText().toString(),mTv_who.getText().toString()), SetInvateActivity.this);
                dialog.dismiss();
            }
        });
    }
}
