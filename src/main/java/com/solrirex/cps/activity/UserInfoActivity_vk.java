/*
 * Shows and edits the signed-in member's profile. It loads the profile from the my_info endpoint
 * into the bound views, lets the user replace the avatar by camera or gallery followed by a crop
 * and an upload, and binds a WeChat account. Avatar work runs as a chain of activity results (16
 * or 10, then 20 or 30), and every step reads or writes one faceImage.jpeg in the image cache
 * folder. WeChat binding runs from loginWithPlatform through the ShareSDK callbacks, which post
 * messages to handleMessage, then to bindWeixin and the weixin_bind request, whose reply arrives
 * in onSuccess. All three endpoints reply through onSuccess, and several paths call
 * handleIntent(null) only to reload the profile.
 */
package com.solrirex.cps.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.UserInfoEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own click listener, ShareSDK listener, HTTP callback, UIHandler callback and
 * permission callback, so every async result comes back into this one instance.
 */
public class UserInfoActivity_vk extends BaseActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener, HttpUtil.ResponseCallback, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_name_user_info)
    public TextView mTv_uname;
    @BindView(R.id.tv_level_user_info)
    public TextView mTv_level;
    @BindView(R.id.tv_phone_user_info)
    public TextView mTv_phone;
    @BindView(R.id.tv_weixu_user_info)
    public TextView mTv_weixu;
    @BindView(R.id.tv_store_user_info)
    public TextView mTv_tore;
    @BindView(R.id.tv_location_user_info)
    public TextView mTv_location;
    @BindView(R.id.sdv_icon_user_info)
    public SimpleDraweeView mSdv_icon;
    @BindView(R.id.ll_bind_weixin)
    public LinearLayout mLl_bind_weixin;
    @BindView(R.id.ll_bind_mobile)
    public LinearLayout mLl_bind_mobile;
    @BindView(R.id.iv_go_weixin)
    public ImageView mIv_go_weixin;
    @BindView(R.id.iv_go_moblie)
    public ImageView mIv_go_mobile;
    private File cameraFile = null;
    private File cropFile = null;
    /**
     * picturePath and finalPath survive activity recreation through onSaveInstanceState and
     * onCreate; finalPath is set when an upload starts from request code 30.
     */
    private String picturePath = null;
    private String finalPath = null;

    /**
     * Ends with a slash so that IMAGE_CACHE_DIR can append its folder name directly.
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/mallapp/";
    private static final String IMAGE_CACHE_DIR = APP_DIR + "image_cache/";
    /**
     * Starts as the bind_flag intent extra and is later overwritten in onResume by the stored
     * Bind_phone_flag. "mobile" opens the WeChat row, "weixin" opens the phone row, and any other
     * value, null included, locks both rows.
     */
    private String bindFlag;
    /**
     * Set only by the weixin_bind reply. When it is true, the back button returns RESULT_OK with
     * is_succ_bind.
     */
    private boolean bindSuccess;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("个人信息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on a fresh start, so both paths stay null until a recreation restores
        // them.
        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString("picturePath");
            finalPath = savedInstanceState.getString("final_path");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picturePath", picturePath);
        outState.putString("final_path", finalPath);
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mSdv_icon.setOnClickListener(this);
        mLl_bind_weixin.setOnClickListener(this);
        mLl_bind_mobile.setOnClickListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // With a null intent, as in the refresh calls, flag handling is skipped and only the
        // profile request below runs.
        if (intent != null && intent.getExtras() != null) {
            bindFlag = intent.getExtras().getString("bind_flag");
            if ("mobile".equals(bindFlag)) {
                mIv_go_weixin.setVisibility(View.VISIBLE);
                mLl_bind_weixin.setClickable(true);
                mTv_weixu.setText("请绑定账号方便你进行提现");
            } else {
                mIv_go_weixin.setVisibility(View.INVISIBLE);
                mLl_bind_weixin.setClickable(false);
            }
            if ("weixin".equals(bindFlag)) {
                mIv_go_mobile.setVisibility(View.VISIBLE);
                mLl_bind_mobile.setClickable(true);
                mTv_phone.setText("请绑定账号方便你进行提现");
            } else {
                mIv_go_mobile.setVisibility(View.INVISIBLE);
                mLl_bind_mobile.setClickable(false);
            }
        }
        // Runs on every call, with the stored session key; the reply arrives in the my_info branch
        // of onSuccess.
        HttpUtil.postForm("https://api.mall.example/appv2.2/index.php?act=wk_member_index&op=my_info", QueryBuilder.getInstance().buildKeyClientType(PrefManager.getInstance().getStringOrNull("key"), "android"), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                if (bindSuccess) {
                    Intent intent = new Intent();
                    intent.putExtra("is_succ_bind", true);
                    setResult(RESULT_OK, intent);
                    this.finish();
                } else {
                    this.finish();
                }
                break;
            case R.id.sdv_icon_user_info:
                showPhotoDialog();
                break;
            case R.id.ll_bind_weixin:
                // A new Wechat instance is made for each tap; the outcome comes back through
                // onComplete, onError or onCancel.
                Platform weixin = new Wechat(this);
                loginWithPlatform(weixin);
                break;
            case R.id.ll_bind_mobile:
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
        }
    }

    private void showPhotoDialog() {
        // Runs before the dialog opens, so both folders exist and any old faceImage.jpeg is gone
        // before a capture or crop writes it.
        createImageDirs();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_store_pic_layout, null);
        builder.setView(view1);
        TextView mTakePhoto = (TextView) view1.findViewById(R.id.tv_take_photo);
        TextView mGallery = (TextView) view1.findViewById(R.id.tv_gallery);
        TextView mCancel = (TextView) view1.findViewById(R.id.tv_cancel);
        final Dialog dialog = builder.show();

        mTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perm = new String[]{Manifest.permission.CAMERA};
                // The dialog is dismissed only when the camera starts at once. On the request
                // path, the camera opens later from onRequestPermissionsResult with code 0.
                if (PermissionUtils.hasPermissions(UserInfoActivity_vk.this, perm)) {
                    takePhoto();
                    dialog.dismiss();
                } else {
                    PermissionUtils.requestPermissions(UserInfoActivity_vk.this, perm, 0, "需要拍照权限才能使用");
                }

            }
        });
        mGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perm = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (PermissionUtils.hasPermissions(UserInfoActivity_vk.this, perm)) {
                    // Request code 16 sends the picked image to onActivityResult for cropping.
                    CommonUtils.pickImage(UserInfoActivity_vk.this, 16);
                    dialog.dismiss();
                } else {
                    // Uses request code 1, so onRequestPermissionsResult opens the gallery
                    // rather than the camera.
                    PermissionUtils.requestPermissions(UserInfoActivity_vk.this, perm, 1, "需要读取相册权限才能使用");
                }

            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void createImageDirs() {
        // mkdir makes one level only, so the app folder must be created before the cache folder
        // inside it; if the first call fails, the second fails too.
        File mAppDirFile = new File(APP_DIR);
        File mImageCacheDir = new File(IMAGE_CACHE_DIR);
        if (!mAppDirFile.exists()) {
            mAppDirFile.mkdir();/*创建一个目录*/
        }
        if (!mImageCacheDir.exists()) {
            mImageCacheDir.mkdir();
        }
        // Deleting the shared file keeps an earlier avatar from being cropped or uploaded again.
        File file = new File(IMAGE_CACHE_DIR + "/faceImage.jpeg");
        if (file.exists()) {
            file.delete();
        }
    }

    public void takePhoto() {
        File takePhoto = new File(IMAGE_CACHE_DIR + "/faceImage.jpeg");
        // Cleared again here because takePhoto can also run from the permission callback, without
        // showPhotoDialog having run first.
        if (takePhoto.exists()) {
            takePhoto.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the photo is written to this file, so case 10 reads the file and
        // not the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takePhoto));
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step ends the chain for every request code.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // Gallery pick: the image chosen in data is cropped into faceImage.jpeg, and the crop
            // returns with code 20.
            case 16:
                CommonUtils.cropImageFromIntent(
                        data,
                        Uri.fromFile(new File(IMAGE_CACHE_DIR, "faceImage.jpeg")),
                        UserInfoActivity_vk.this,
                        20, 120, 120, 1, 1);
                break;
            // Camera capture: the photo already in faceImage.jpeg is cropped from that same file,
            // and the crop returns with code 30.
            case 10:
                File cropFile = new File(IMAGE_CACHE_DIR, "faceImage.jpeg");
                CommonUtils.cropImage(Uri.fromFile(cropFile), UserInfoActivity_vk.this, 30, 120, 120, 1, 1);
                break;
            case 20:
                // After a gallery crop, uploads the cropped file through CommonUtils; the reply
                // reaches the update_info branch of onSuccess.
                File avatar = new File(IMAGE_CACHE_DIR, "faceImage.jpeg");
                CommonUtils.uploadFile(avatar, "https://api.mall.example/appv2.2/index.php?act=member_index&op=update_info", PrefManager.getInstance().getStringOrNull("key"), this);
                break;
            case 30:
                // Unlike code 20, this path also requires RESULT_OK, so any result that is neither
                // cancelled nor OK skips the upload.
                if (resultCode == RESULT_OK) {
                    finalPath = IMAGE_CACHE_DIR + "/faceImage.jpeg";
                    HttpUtil.postAvatar("https://api.mall.example/appv2.2/index.php?act=member_index&op=update_info", PrefManager.getInstance().getStringOrNull("key"), new File(finalPath), this);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String url, String content) {
        // Replies are dispatched by the endpoint url, and a null body is ignored.
        if (content != null) {
            if (url == "https://api.mall.example/appv2.2/index.php?act=wk_member_index&op=my_info") {  //个人信息
                LogUtils.log("用户信息" + content);
                UserInfoEntity entity;
                // Any parse or mapping exception is printed and the reply dropped, which leaves
                // the views as they were.
                try {
                    //校验格式
                    new JsonParser().parse(content);
                    entity = JsonUtils.fromJson(content, UserInfoEntity.class);
                    CommonUtils.initEmptyStrings(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (entity.isSucc()) {
                    String member_level = entity.getDatas().getMember_level();
                    mTv_uname.setText(entity.getDatas().getMember_name());
                    // Maps member_level "0" through "4" to display titles. For example, "3" shows
                    // the gold partner title, and any other value, empty included, shows an empty
                    // string.
                    mTv_level.setText("1".equals(member_level) ? "铜牌合伙人" : "2".equals(member_level) ? "银牌合伙人" : "3".equals(member_level) ? "金牌合伙人" : "4".equals(member_level) ? "白金合伙人" : "0".equals(member_level) ? "普通会员" : "");
                    // Phone and WeChat name are written only when they are non-empty, so the bind
                    // prompt set in handleIntent or onResume stays visible.
                    if (!TextUtils.isEmpty(entity.getDatas().getMember_mobile())) {
                        mTv_phone.setText(entity.getDatas().getMember_mobile());
                    }
                    mSdv_icon.setImageURI(Uri.parse(entity.getDatas().getMember_avatar()));
                    if (!TextUtils.isEmpty(entity.getDatas().getWx_name())) {
                        mTv_weixu.setText(entity.getDatas().getWx_name());
                    }
                    mTv_tore.setText(entity.getDatas().getStore_info());
                    if (entity.getDatas().getMember_areainfo() != null) {
                        mTv_location.setText(entity.getDatas().getMember_areainfo());
                    }
                } else {
                    showToast(entity.getDatas().getError());
                }
            }
            if("https://api.mall.example/appv2.2/index.php?act=member_index&op=update_info" == url){
                LogUtils.log("编辑用户头相" + content);
                // Expects a JSON object with a boolean succ and an object datas. This branch has
                // no try, so a body without them throws out of onSuccess.
                JsonObject root = new JsonParser().parse(content).getAsJsonObject();

                boolean mIsSuccess = root.get("succ").getAsBoolean();
                if (mIsSuccess) {
                    JsonObject data = root.get("datas").getAsJsonObject();
                    showToast(data.get("msg").getAsString());
                    // Reloads the profile so that the new avatar URL is shown.
                    handleIntent(null);
                } else {
                    JsonObject data = root.get("datas").getAsJsonObject();
                    showToast(data.get("error").getAsString());
                }
            }
            if ("https://api.mall.example/appv2.2/index.php?act=member_index&op=weixin_bind" == url) {
                LogUtils.log("绑定微信: = " + content);
                JsonObject root = new JsonParser().parse(content).getAsJsonObject();
                boolean mIsSuccess = root.get("succ").getAsBoolean();
                if (mIsSuccess) {
                    showToast("绑定成功");
                    // The stored flag "bind" matches neither "mobile" nor "weixin", so the next
                    // onResume locks both bind rows.
                    PrefManager.getInstance().putString("Bind_phone_flag","bind");
                    bindFlag = "bind";
                    // handleIntent(null) only reloads the profile; the lines below lock the WeChat
                    // row right away.
                    handleIntent(null);
                    bindSuccess = true;
                    mIv_go_weixin.setVisibility(View.INVISIBLE);
                    mLl_bind_weixin.setClickable(false);
                } else {
                    JsonObject data = root.get("datas").getAsJsonObject();
                    showToast(data.get("error").getAsString());
                    // Drops ShareSDK's cached WeChat authorization, so a retry authorizes again
                    // instead of reusing the rejected account.
                    Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
                    if (weixin.isValid()) {
                        weixin.removeAccount();
                    }
                    bindSuccess = false;
                    mIv_go_weixin.setVisibility(View.VISIBLE);
                    mLl_bind_weixin.setClickable(true);
                }
            }
        }
    }

    /**
     * Network failures are ignored, so the views keep whatever they last showed.
     */
    @Override
    public void onFailure(String url, String ex) {
    }

    /**
     * Reuses a valid cached authorization with a user id; showUser still fetches the profile
     * that the bind needs.
     */
    private void loginWithPlatform(Platform plat) {
        // MSG_USERID_FOUND equals 1, the literal sent here, so a cached id shows the userid_found
        // toast before showUser runs.
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(1, this);
                LogUtils.log("id=" + userId);
            }
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        // 获取用户资料
        plat.showUser((String) null);
    }

    /**
     * Wraps the ShareSDK profile map in a MSG_LOGIN message; handleMessage passes the map on to
     * bindWeixin.
     */
    private void sendAuthMessage(String name, String userId, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = res;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Only the user-info action from showUser starts a bind. The completion toast message is
        // posted before the login message.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            LogUtils.log("coid=" + plat.getDb().getUserId());

            sendAuthMessage(plat.getName(), plat.getDb().getUserId(), res);
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            // A missing WeChat client is recognised by the throwable's toString text, so that text
            // must equal the class name with no detail message.
            if (t.toString().equals("cn.sharesdk.wechat.utils.WechatClientNotExistException")) {
                UIHandler.sendEmptyMessage(MSG_WECHAT_NOT_INSTALL, this);
            } else {
                UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
            }
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform plat, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }

    }

    /**
     * These are the what values for UIHandler messages; value 1 must stay equal to the literal
     * used in loginWithPlatform.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_WECHAT_NOT_INSTALL = 4;
    private static final int MSG_AUTH_ERROR = 6;
    private static final int MSG_AUTH_COMPLETE = 5;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, getString(R.string.userid_found), Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_WECHAT_NOT_INSTALL: {

                Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_CANCEL: {

                Toast.makeText(this, getString(R.string.auth_cancel), Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, "微信遇到问题", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, getString(R.string.auth_complete), Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                // A null payload takes bindWeixin's clean-up path, which removes the cached
                // authorization.
                if (msg.obj == null) {
                    bindWeixin(null);
                } else {
                    HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
                    LogUtils.log(res.toString());
                    bindWeixin(res);
                }
            }
            break;
        }
        return false;
    }

    private void bindWeixin(HashMap<String, Object> weChatBean) {
        if (weChatBean != null) {
            // The sex entry must be an Integer, because a missing entry fails the unboxing cast.
            // Only 1 is kept and every other value becomes 2; for example, 0 is sent as "2".
            int gender = (int) weChatBean.get("sex");
            if (gender == 1) {
                gender = 1;
            } else {
                gender = 2;
            }
            String genderText = "" + gender;
            String nickname = (String) weChatBean.get("nickname");
            String unionid = (String) weChatBean.get("unionid");
            String province = (String) weChatBean.get("province");
            String heardUrl = (String) weChatBean.get("headimgurl");
            String city = (String) weChatBean.get("city");
            // Sends the session key, unionid and profile fields; the reply is handled by the
            // weixin_bind branch of onSuccess.
            HttpUtil.postForm("https://api.mall.example/appv2.2/index.php?act=member_index&op=weixin_bind",
                    QueryBuilder.getInstance().buildKeyUnionProfile(
                            PrefManager.getInstance().getStringOrNull("key"),
                            unionid, "android", nickname, province, city, genderText, heardUrl),
                    this);
        } else {
            Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
            if (weixin.isValid()) {
                weixin.removeAccount();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume skips the reload. Later resumes, such as returning from
        // BindPhoneActivity, fetch the profile again.
        if (firstResume) {
            firstResume = false;
        } else {
            handleIntent(null);
        }
        // From here on, the stored Bind_phone_flag, not the intent extra, decides which bind row
        // is open, using the same rules as handleIntent.
        bindFlag = PrefManager.getInstance().getStringOrNull("Bind_phone_flag");

        if ("mobile".equals(bindFlag)) {
            mIv_go_weixin.setVisibility(View.VISIBLE);
            mLl_bind_weixin.setClickable(true);
            mTv_weixu.setText("请绑定账号方便你进行提现");
        } else {
            mIv_go_weixin.setVisibility(View.INVISIBLE);
            mLl_bind_weixin.setClickable(false);
        }
        if ("weixin".equals(bindFlag)) {
            mIv_go_mobile.setVisibility(View.VISIBLE);
            mLl_bind_mobile.setClickable(true);
            mTv_phone.setText("请绑定账号方便你进行提现");
        } else {
            mIv_go_mobile.setVisibility(View.INVISIBLE);
            mLl_bind_mobile.setClickable(false);
        }
    }

    /**
     * Cleared by the first onResume.
     */
    private boolean firstResume = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.log("Permission onRequestPermissionsResult = " + requestCode);
        // Code 0 is the camera request and leads to takePhoto.
        if (requestCode == 0) {
            // Rechecks the live permission state instead of reading grantResults.
            if (!PermissionUtils.hasPermissions(this, permissions)) {
                PermissionUtils.showPermissionTip(this, "需要拍照权限才能使用，请到\"设置-权限管理\"中添加权限");
            } else {
                takePhoto();
            }
        }
        // Code 1 is the gallery request.
        if (requestCode == 1) {
            if (!PermissionUtils.hasPermissions(this, permissions)) {
                PermissionUtils.showPermissionTip(this, "需要读取相册权限才能使用，请到\"设置-权限管理\"中添加权限");
            } else {
                CommonUtils.pickImage(UserInfoActivity_vk.this, 16);
            }
        }
        // Codes 0 and 1 are handled above. Other codes are forwarded to EasyPermissions, which may call onPermissionsGranted/onPermissionsDenied.
        if (requestCode != 0 && requestCode != 1) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                CommonUtils.pickImage(UserInfoActivity_vk.this, 16);
                break;
            case 1:
                takePhoto();
                break;
        }
        LogUtils.log("Permission success: requestCode = " + requestCode + "   perms = " + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.log("Permission faile: requestCode = " + requestCode + "   perms = " + perms);
    }
}
