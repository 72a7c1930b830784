/*
 * Lets the user edit a store's name, description, logo and banner image. handleIntent loads the
 * current values with a form post, and onSuccess fills the fields from the parsed reply. Tapping
 * the logo area or the add-picture text saves a flag ("yes" for logo, "" for banner) to
 * preferences and to logoFlag, then shows a dialog. That dialog starts a camera capture or an
 * image pick after a permission check. onActivityResult turns each capture or pick into a crop
 * step; once cropped, it stores the file path in logoPath or bigPicPath and shows the image.
 * Commit posts the edited text plus any image files produced, and onSuccess then either returns to
 * the caller or opens StoreActivity.
 */
package com.solrirex.cps.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.StoreDesEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 店铺信息修改页面
 */
public class StoreEditActivity_vk extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback, EasyPermissions.PermissionCallbacks {
    /**
     * Root of external storage; the image cache folder and every working image path below are
     * built from it.
     */
    public static final String externalDir = Environment.getExternalStorageDirectory().getPath() + "";
    /**
     * Folder holding the two working files, faceImage.jpeg for the logo and faceImage_g.jpeg for
     * the banner, which are replaced on each new capture or crop.
     */
    private static final String imageCacheDir = externalDir + "/image_cache/";

    @BindView(R.id.btn_commit_store_edit)
    public Button mBtn_commit;
    @BindView(R.id.et_store_des_edit)
    public EditText mEt_store_des;
    @BindView(R.id.et_store_name_edit)
    public EditText mEt_store_name;
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.ll_add_logo)
    public LinearLayout mLl_logo;
    @BindView(R.id.sdv_store_big_pic)
    public SimpleDraweeView mSdv_store_big_pic;
    @BindView(R.id.sdv_store_edit)
    public SimpleDraweeView mSdv_store_icon;
    @BindView(R.id.tv_add_pic_edit)
    public TextView mTv_add_pic;
    @BindView(R.id.tv_hint_store_edit)
    public TextView mTv_hint;
    @BindView(R.id.tv_title)
    public TextView mTv_title;

    /**
     * Set from the from_store extra; after a successful save it decides between returning a result
     * and opening StoreActivity.
     */
    private boolean fromStore;

    private File tempFileOne = null;
    private File tempFileTwo = null;
    private File tempFileThree = null;
    private File tempFileFour = null;
    private String tempTextOne = null;
    private String tempTextTwo = null;
    /**
     * Stays null until a crop result (20 or 30) arrives, so commit sends no logo file unless one
     * was made in this session; bigPicPath works the same way with 21 and 31.
     */
    private String logoPath = null;//店铺logo
    private String bigPicPath = null;//大图
    /**
     * Read from preferences when the activity is built and rewritten on each picture tap; the
     * permission callbacks use it to choose logo or banner after the dialog is gone.
     */
    private String logoFlag = PrefManager.getInstance().getString("islogo", "");//区分logo与横幅


    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_edit;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        this.mIv_back.setOnClickListener(StoreEditActivity_vk.this);

        this.mTv_title.setText("");
        this.mTv_hint.setText(Html.fromHtml(""));

        this.mBtn_commit.setOnClickListener(this);
        // The add-picture text opens the banner dialog, while both the logo image and its
        // surrounding row open the logo dialog.
        this.mTv_add_pic.setOnClickListener(this);
        this.mSdv_store_icon.setOnClickListener(this);
        this.mLl_logo.setOnClickListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {

        // Without extras fromStore stays false, so a successful save opens StoreActivity instead
        // of returning.
        if ((intent != null) && (intent.getExtras() != null)) {
            this.fromStore = intent.getExtras().getBoolean("from_store");
        }
        // Loads the current store details with the saved key; the reply arrives in onSuccess,
        // which matches it by the same string as tag and fills the form.
        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyOnlyD(PrefManager.getInstance().getStringOrNull("key")), this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                // Back hands the current text to the caller as RESULT_OK rather than cancelling,
                // so edits made here still reach the previous screen even without saving.
                setResult(Activity.RESULT_OK, new Intent().putExtra("store_name", mEt_store_name.getText()
                        .toString()).putExtra("store_des", mEt_store_des.getText()
                        .toString()));
                finish();
                break;
            case R.id.ll_add_logo:
            case R.id.sdv_store_edit:
                // The flag is stored both in preferences and in the field so a later permission
                // callback can tell which image is being replaced.
                PrefManager.getInstance().putString("islogo", "yes");
                logoFlag = "yes";
                showPhotoDialog(logoFlag);
                // The old logo file is removed so an earlier image is not shown or sent again for
                // this new choice.
                File image_g_one = new File(imageCacheDir + "/faceImage.jpeg");
                if (image_g_one.exists()) {
                    image_g_one.delete();
                }
                break;
            case R.id.tv_add_pic_edit:
                // An empty flag marks the banner; it later selects the faceImage_g.jpeg capture
                // (request 11) or pick request 17.
                PrefManager.getInstance().putString("islogo", "");
                logoFlag = "";
                showPhotoDialog(logoFlag);
                File image_g_two = new File(imageCacheDir + "/faceImage_g.jpeg");
                if (image_g_two.exists()) {
                    image_g_two.delete();
                }
                break;
            case R.id.btn_commit_store_edit:
                // Either file stays null when no new image was cropped in this session; the two
                // text fields are always sent.
                File f_logo = null;
                File file_right = null;
                if (logoPath != null) {
                    f_logo = new File(this.logoPath);
                }
                if (bigPicPath != null) {
                    file_right = new File(this.bigPicPath);
                }

                // The reply comes back to onSuccess with this same string as its tag.
                HttpUtil.postVkStoreInfo("https://www.shop.example/appv2.2/index.php?act=wk_store&op=EditStoreInfo", PrefManager.getInstance().getStringOrNull("key"), mEt_store_name.getText().toString()
                        , mEt_store_des.getText().toString(), f_logo, file_right, StoreEditActivity_vk.this);
                break;
            default:
                break;

        }
    }

    /**
     * 选择摄影或者图片
     */
    private void showPhotoDialog(final String flag) {
        // The cache folder must exist before the camera or the crop is told to write into it.
        createImageDirs();
        AlertDialog.Builder builder = new AlertDialog.Builder(StoreEditActivity_vk.this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_store_pic_layout, null);
        builder.setView(view);
        TextView tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tv_gallery = (TextView) view.findViewById(R.id.tv_gallery);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // show() returns the dialog so each choice can dismiss it; it stays open while a
        // permission is being requested.
        final Dialog dialog = builder.show();

        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] perms = {Manifest.permission.CAMERA};
                // With CAMERA granted, flag "yes" captures into the logo file (request 10) and ""
                // captures into the banner file (request 11); otherwise request code 0 makes
                // onRequestPermissionsResult repeat the same choice from logoFlag.
                if (PermissionUtils.hasPermissions(StoreEditActivity_vk.this, perms)) {
                    // Already have permission, do the thing

                    if ("yes".equals(flag)) {
                        //拍照
                        openCamera();

                    } else if ("".equals(flag)) {
                        openGallery();
                    }

                    dialog.dismiss();
                } else {
                    // Do not have permissions, request them now
                    PermissionUtils.requestPermissions(StoreEditActivity_vk.this, perms, 0,
                            "需要拍照权限才能使用");
                }
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] perms = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};

                // With storage access, the picker starts with request 16 for the logo or 17 for
                // the banner; otherwise request code 1 leads to the same choice in
                // onRequestPermissionsResult.
                if (PermissionUtils.hasPermissions(StoreEditActivity_vk.this, perms)) {
                    // Already have permission, do the thing

                    if ("yes".equals(flag)) {
                        //相册选取logo
                        CommonUtils.pickImage(StoreEditActivity_vk.this, 16);

                    } else if ("".equals(flag)) {
                        CommonUtils.pickImage(StoreEditActivity_vk.this, 17);

                    }

                    dialog.dismiss();
                } else {
                    // Do not have permissions, request them now
                    PermissionUtils.requestPermissions(StoreEditActivity_vk.this, perms, 1,
                            "需要读取相册权限才能使用");
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 手动创建一个图片缓存目录
     */
    public void createImageDirs() {
        // mkdir creates only one level, so the parent is made first; a failed mkdir is not
        // reported.
        File parentfile = new File(externalDir);//父目录
        File childFile = new File(imageCacheDir);//父目录下的子目录
        if (!parentfile.exists()) {
            parentfile.mkdir();
        }
        if (!childFile.exists()) {
            childFile.mkdir();
        }
    }

    /**
     * 打开相机拍摄logo
     */
    public void openCamera() {
        // The camera writes its full picture into this file through EXTRA_OUTPUT, and
        // onActivityResult reads it back under request 10 to crop it.
        File file = new File(imageCacheDir + "/faceImage.jpeg");
        if (file.exists()) {
            file.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 10);
    }

    /**
     * 打开相机拍摄横幅大图
     */
    public void openGallery() {
        // Same flow as openCamera but for the banner: the capture goes to faceImage_g.jpeg and
        // returns under request 11.
        File file = new File(imageCacheDir + "/faceImage_g.jpeg");
        if (file.exists()) {
            file.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 11);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture, pick or crop ends the chain here, leaving logoPath and bigPicPath
        // as they were.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Each image takes two rounds: a capture (10, 11) or pick (16, 17) starts a crop, and the
        // crop result (30, 31 after a capture; 20, 21 after a pick) sets the preview and the path
        // used by commit.
        switch (requestCode) {
            case 10:  //拍照后 设置头像
                //拍照结束后，进行剪切操作
                CommonUtils.cropImage(Uri.fromFile(new File(imageCacheDir, "faceImage.jpeg")), this, 30, 240, 240, 1, 1);//头像
                break;
            case 11://拍照 背景图
                //拍照结束后，进行剪切操作
                CommonUtils.cropImage(Uri.fromFile(new File(imageCacheDir, "faceImage_g.jpeg")), this, 31, 750, 500, 4, 3);
                break;
            // For picks the chosen image comes from data, and the crop writes into the same
            // working file the camera would have used.
            case 16://相册logo
                CommonUtils.cropImageFromIntent(data, Uri.fromFile(new File(imageCacheDir, "faceImage.jpeg")), this, 20, 240, 240, 1, 1);
                break;
            case 17://相册 背景图
                CommonUtils.cropImageFromIntent(data, Uri.fromFile(new File(imageCacheDir, "faceImage_g.jpeg")), this, 21, 750, 500, 4, 3);
                break;
            case 20: //剪切相册图片之后结果  设置头像
                // After a gallery crop the file is shown directly; after a camera crop (30, 31) it
                // goes through insertImageToMedia and the returned Uri is shown.
                mSdv_store_icon.setImageURI(Uri.fromFile(new File(imageCacheDir, "faceImage.jpeg")));
                logoPath = imageCacheDir + "faceImage.jpeg";
                break;
            case 21: // 背景图
                mSdv_store_big_pic.setImageURI(Uri.fromFile(new File(imageCacheDir, "faceImage_g.jpeg")));
                bigPicPath = imageCacheDir + "faceImage_g.jpeg";
                break;
            case 30: //剪切拍照之后结果  设置头像
                // The result is checked again here, so any code other than RESULT_OK leaves the
                // preview and path unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    logoPath = imageCacheDir + "/faceImage.jpeg";
                    mSdv_store_icon.setImageURI(CommonUtils.insertImageToMedia(this, logoPath));
                }
                break;
            case 31: //剪切拍照之后结果  背景图
                if (resultCode == Activity.RESULT_OK) {
                    bigPicPath = imageCacheDir + "/faceImage_g.jpeg";
                    mSdv_store_big_pic.setImageURI(CommonUtils.insertImageToMedia(this, bigPicPath));
                }
                break;

            default:
                break;

        }


    }

    @Override
    public void onSuccess(String tag, String response) {
        if ((response != null) && ("" == tag)) {
            StoreDesEntity storeDesEntity;
            JsonParser gson = new JsonParser();
            try {
                // Parsing first checks that the reply is JSON; any exception while parsing or
                // mapping leaves the form as it was.
                gson.parse(response);
                storeDesEntity = JsonUtils.fromJson(response, StoreDesEntity.class);
                // initEmptyStrings runs on the parsed entity before its values go into the views.
                CommonUtils.initEmptyStrings(storeDesEntity);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Only a reply marked as successful fills the four views; the two images load from the
            // addresses the reply returns.
            if (storeDesEntity.isSucc()) {
                mEt_store_name.setText(storeDesEntity.getDatas().getWk_store_name());
                mEt_store_des.setText(storeDesEntity.getDatas().getWk_app_description());
                mSdv_store_icon.setImageURI(storeDesEntity.getDatas().getWk_store_label());
                mSdv_store_big_pic.setImageURI(storeDesEntity.getDatas().getWk_mb_title_img());
            }
        }
        LogUtils.log(response);
        // Save reply: succ true shows datas.msg and leaves the screen, false shows datas.error and
        // keeps the user here with the edits intact.
        if ("https://www.shop.example/appv2.2/index.php?act=wk_store&op=EditStoreInfo" == tag) {//修改
            JsonParser parse = new JsonParser();
            //创建json对象
            JsonObject json = parse.parse(response).getAsJsonObject();
            Boolean isSucc = Boolean.valueOf(json.get("succ").getAsBoolean());
            if (isSucc) {
                String msg = json.get("datas").getAsJsonObject().get("msg").getAsString();
                showToast(msg);
                // When opened from the store screen, the new name is returned to it; otherwise
                // StoreActivity is opened through openActivity.
                if (fromStore) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("store_name", mEt_store_name.getText()
                            .toString()));
                    finish();
                } else {
                    openActivity(StoreActivity.class, true);
                }
            } else {
                String error = json.get("datas").getAsJsonObject().get("error").getAsString();
                showToast(error);
            }

        }


    }

    @Override
    public void onFailure(String tag, String error) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogUtils.log("Permission onRequestPermissionsResult = " + requestCode);
        // Code 0 is the camera request from the dialog; the grant is checked again and logoFlag
        // picks logo or banner capture.
        if (requestCode == 0) {
            if (PermissionUtils.hasPermissions(StoreEditActivity_vk.this, permissions)) {
                // Already have permission, do the thing
                if ("yes".equals(logoFlag)) {
                    //拍照
                    openCamera();
                } else if ("".equals(logoFlag)) {
                    openGallery();
                }
            } else {
                // 权限被拒绝，提示到设置中开启
                PermissionUtils.showPermissionTip(this, "需要拍照权限才能使用，请到\"设置-权限管理\"中添加权限");
            }
        }

        // Code 1 is the storage request; the same check leads to pick request 16 or 17.
        if (requestCode == 1) {
            if (PermissionUtils.hasPermissions(StoreEditActivity_vk.this, permissions)) {
                // Already have permission, do the thing
                if ("yes".equals(logoFlag)) {
                    //相册选取logo
                    CommonUtils.pickImage(this, 16);
                } else if ("".equals(logoFlag)) {
                    CommonUtils.pickImage(this, 17);
                }
            } else {
                // 权限被拒绝，提示到设置中开启
                PermissionUtils.showPermissionTip(this, "需要读取相册权限才能使用，请到\"设置-权限管理\"中添加权限");
            }
        }
        // Forwarding lets EasyPermissions also call onPermissionsGranted or onPermissionsDenied
        // for this request.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera (0) and gallery (1) requests are answered in onRequestPermissionsResult.
        if (requestCode == 0 || requestCode == 1) {
            return;
        }
        // Other codes are compared with values built from a flag's hashCode plus 1 (capture) or
        // plus 2 (pick); the requests made in this class use 0 and 1, which return above.
        if (("yes".hashCode() % 100000 + 1) == requestCode) {
            //拍照
            openCamera();
        } else if (("".hashCode() % 100000 + 1) == requestCode) {
            openGallery();
        }


        if (("yes".hashCode() % 100000 + 2) == requestCode) {
            //相册选取logo
            CommonUtils.pickImage(this, 16);
        } else if (("".hashCode() % 100000 + 2) == requestCode) {
            CommonUtils.pickImage(this, 17);
        }
        LogUtils.log("Permission success: requestCode = " + requestCode + "   perms = " + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials are only logged here; the tip pointing to settings comes from
        // onRequestPermissionsResult.
        LogUtils.log("Permission faile: requestCode = " + requestCode + "   perms = " + perms);
    }
}
