/*
 * Shows the user's invitation code and shares an invitation through ShareManager. handleIntent
 * reads a UserInfoEntity from the invate_friend extra, puts its code into the text view and keeps
 * it for the share button. The share handler passes the entity's share name, text, image, URL and
 * copy text.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.UserInfoEntity;
import com.solrirex.cps.widget.ShareManager;

public class InvateFriendActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.btn_share)
    public Button mBtn_share;
    @BindView(R.id.tv_invate_code)
    public TextView mTv_invate_code;
    private UserInfoEntity userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invate_friend;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("邀请好友");
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mBtn_share.setOnClickListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            // The entity comes as a Serializable extra. If it is null, the code text is left
            // unchanged and sharing is disabled.
            userInfo = (UserInfoEntity) intent.getExtras().getSerializable("invate_friend");
            if (userInfo != null) {
                mTv_invate_code.setText(userInfo.getDatas().getInvitation_code());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back://返回
                finish();
                break;
            case R.id.btn_share://分享按钮
                // Sharing needs a stored entity with isSucc true and non-null share data. A failed
                // entity or missing share data shows a toast, while a missing entity does nothing.
                ShareManager share = new ShareManager(this);
                if (userInfo != null) {
                    if (userInfo.isSucc()) {
                        if (userInfo.getDatas().getInvitation_code_share() != null) {
                            share.share(userInfo.getDatas().getInvitation_code_share().getShare_name(),
                                    userInfo.getDatas().getInvitation_code_share().getShare_text(),
                                    userInfo.getDatas().getInvitation_code_share().getShare_img(),
                                    userInfo.getDatas().getInvitation_code_share().getShare_url(),
                                    userInfo.getDatas().getInvitation_code_share().getCopy_text());
                        } else {
                            showToast("没有可分享数据");
                        }
                    } else {
                        showToast("没有可分享数据");
                    }
                }
                break;
        }
    }
}
