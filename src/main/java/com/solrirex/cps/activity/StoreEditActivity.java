/*
 * Lets the user edit a store's name, description, square logo and wide banner picture, then send
 * them to the server. handleIntent requests the current settings, and onSuccess fills the views
 * with them. The click handler either opens a camera-or-gallery dialog or posts the form. Each
 * picture moves through activity results keyed by request code: capture (10/11) or pick (16/17),
 * then crop (30/31 or 20/21). Only a crop result sets finalPath or finalPathG, and a null path at
 * commit means that picture is unchanged. The paths and isLogo go into the instance state so the
 * chain survives recreation.
 */
package com.solrirex.cps.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.StoreDesEntity;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.ResponseTipDialog;

import java.io.File;

public class StoreEditActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {
    @BindView(R.id.et_store_name_edit)
    public EditText mEt_store_name;
    @BindView(R.id.et_store_des_edit)
    public EditText mEt_store_des;
    @BindView(R.id.tv_add_pic_edit)
    public TextView mTv_add_pic;
    @BindView(R.id.tv_hint_store_edit)
    public TextView mTv_hint;
    @BindView(R.id.btn_commit_store_edit)
    public Button mBtn_commit;
    @BindView(R.id.ll_add_logo)
    public LinearLayout mLl_logo;
    @BindView(R.id.sdv_store_edit)
    public SimpleDraweeView mSdv_store_icon;
    /**
     * Root folder on external storage for cached pictures. prepareCacheFiles creates it before
     * iconCacheDir because File.mkdir makes only one level.
     */
    public static final String accountDir = Environment.getExternalStorageDirectory().getPath() + "/account/";
    private static final String iconCacheDir = accountDir + "icon_cache/";
    /**
     * Assigned in prepareCacheFiles. The capture and crop steps rebuild the same paths from
     * iconCacheDir rather than reading these fields.
     */
    private File faceImageFile = null;
    private File faceImageGFile = null;
    private File tmpFaceImageFile = null;
    private File tmpFaceImageGFile = null;
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.sdv_store_big_pic)
    public SimpleDraweeView mSdv_store_big_pic;
    /**
     * Filesystem path of the gallery image picked for the logo (picturePathG for the banner).
     * Codes 20 and 21 in onActivityResult derive the crop output path from its folder.
     */
    private String picturePath = null;
    private String picturePathG = null;
    /**
     * Path of the finished cropped logo (finalPathG for the banner), which commit uploads. It
     * stays null until a crop result arrives.
     */
    private String finalPath = null;
    private String finalPathG = null;
    //上传图片的时候哪一个是logo，yes代表logo图片，no代表广告图片
    private String isLogo = PrefManager.getInstance().getString("islogo", "");

    /**
     * Restores the picture-chain paths so that a result delivered after recreation still finds
     * them. On a first launch the fields keep their initial values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString("picturePath");
            picturePathG = savedInstanceState.getString("picturePath_g");
            finalPath = savedInstanceState.getString("final_path");
            finalPathG = savedInstanceState.getString("final_path_g");
            isLogo = savedInstanceState.getString("isLogo");
        }
    }

    /**
     * Writes the same five keys that onCreate reads back, so the key strings must match in both
     * methods.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picturePath", picturePath);
        outState.putString("picturePath_g", picturePathG);
        outState.putString("final_path", finalPath);
        outState.putString("final_path_g", finalPathG);
        outState.putString("isLogo", isLogo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_edit;
    }

    @Override
    protected void initViews() {
    }

    /**
     * One shared listener serves every clickable view, and onClick tells them apart by id.
     */
    @Override
    protected void initEvents() {

        mIv_back.setOnClickListener(this);
        mTv_title.setText("编辑店铺");

        // Html.fromHtml renders the leading asterisk in red before the size hint. The 720×200 size
        // equals the banner crop output requested by cropBigPic and startCropBigPic.
        mTv_hint.setText(Html.fromHtml("<font color=\"#DD2817\">*</font>" + "店招图片尺寸建议为720×200"));

        /*提交数据事件*/
        mBtn_commit.setOnClickListener(this);
        /*增加店招图*/
        mTv_add_pic.setOnClickListener(this);
        /*店铺logo*/
        mSdv_store_icon.setOnClickListener(this);
        mLl_logo.setOnClickListener(this);
    }

    /**
     * Ignores the intent and requests the store's current settings with the stored session key,
     * passing this activity as the callback. onSuccess calls this again with null after a save
     * succeeds, which reloads the form.
     */
    @Override
    protected void handleIntent(Intent intent) {
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=store&op=get_store_app_setting",

                QueryBuilder.getInstance().buildKeyOnlyD(PrefManager.getInstance().getStringOrNull("key")), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                setResult(RESULT_OK);//取得返回结果
                finish();//执行此方法，会自动回传上面setResult设置的值，然后关闭当前窗口
                break;
            // Both logo views mark the next picture as the logo, in the preference and in the
            // field, before the dialog opens.
            case R.id.ll_add_logo:
            case R.id.sdv_store_edit:
                PrefManager.getInstance().putString("islogo", "yes");
                isLogo = "yes";
                //弹出对话框运行用户选择上传图片或者拍照上传
                //点击了选择logo事件
                showPicDialog(isLogo);
                break;
            // The banner text marks the next picture as the banner instead.
            case R.id.tv_add_pic_edit:
                PrefManager.getInstance().putString("islogo", "no");
                isLogo = "no";
                showPicDialog(isLogo);
                break;
            case R.id.btn_commit_store_edit:
                // A null file means that picture was not changed; a path is set only after a crop
                // has finished.
                File iconFile = null;
                if (null != finalPath) {
                    iconFile = new File(finalPath);
                }
                File bigPicFile = null;
                if (null != finalPathG) {
                    bigPicFile = new File(finalPathG);
                }
                // Sends the name, the description and up to two files in one request, with this
                // activity as the callback. Each file argument is null when that picture was not
                // re-cropped.
                HttpUtil.postStoreInfo("https://www.shop.example/appv2.2/index.php?act=store&op=store_app_setting", PrefManager.getInstance()
                                .getStringOrNull("key"), mEt_store_name.getText().toString(), mEt_store_des
                                .getText().toString(), iconFile, bigPicFile,
                        this);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a three-choice dialog. type decides which capture or pick method runs: "yes" for the
     * logo, "no" for the banner. Any other value only closes the dialog.
     */
    private void showPicDialog(final String type) {
        // The cache folders and files must exist before a camera app is asked to write into them.
        prepareCacheFiles();

        AlertDialog.Builder picDialog = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_store_pic_layout, null);
        picDialog.setView(dialogView);
        final TextView takePhotoView = (TextView) (dialogView.findViewById(R.id.tv_take_photo));
        final TextView galleryView = (TextView) (dialogView.findViewById(R.id.tv_gallery));
        final TextView cancelView = (TextView) (dialogView.findViewById(R.id.tv_cancel));
        //必须写在点击事件前面，要不编译不通过说没有赋值
        final Dialog dialog = picDialog.show();
        //点击拍照上传事件
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Probes the camera first; if the probe fails, a toast is shown and no capture
                // starts.
                if (isCameraAvailable()) {
                    //yes代表拍照上传logo
                    if ("yes".equals(type)) {
                        captureFaceImage();
                    } else if ("no".equals(type)) {
                        //no代表拍照上传广告滚动图
                        captureFaceImageG();
                    }

                } else {
                    showToast("请确认您是否允许调用系统相机");
                }
                // The dialog closes after either outcome.
                dialog.dismiss();
            }
        });

        //点击图库上传事件
        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //yes代表图库上传logo
                if ("yes".equals(type)) {
                    //图库上传logo图片
                    pickFaceImage();
                } else if ("no".equals(type)) {
                    //图库上传广告图
                    pickFaceImageG();
                }
                dialog.dismiss();
            }
        });
        //点击取消事件
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Makes the two cache folders and the four cache files whose names the capture and crop steps
     * rebuild on their own. The files are created only when none of the four exists; if some
     * exist, the missing ones are not created. Any exception here is ignored.
     */
    public void prepareCacheFiles() {
        File accountDirFile = new File(accountDir);
        File iconDirFile = new File(iconCacheDir);

        if (!accountDirFile.exists()) {
            accountDirFile.mkdir();
        }

        if (!iconDirFile.exists()) {
            iconDirFile.mkdir();
        }
        faceImageFile = new File(iconCacheDir, "faceImage.jpeg");
        tmpFaceImageFile = new File(iconCacheDir, "tmp_faceImage.jpeg");
        faceImageGFile = new File(iconCacheDir, "faceImage_g.jpeg");
        tmpFaceImageGFile = new File(iconCacheDir, "tmp_faceImage_g.jpeg");

        try {

            if (!faceImageFile.exists() && !tmpFaceImageFile.exists() && !faceImageGFile.exists() && !tmpFaceImageGFile.exists()) {
                faceImageFile.createNewFile();
                tmpFaceImageFile.createNewFile();
                faceImageGFile.createNewFile();
                tmpFaceImageGFile.createNewFile();
            }
        } catch (Exception c) {
            ;
        }

    }

    /**
     * Asks a camera app to write the logo photo to faceImage.jpeg. Request code 10 later crops
     * that same file in place.
     */
    public void captureFaceImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //faceImageFile表示存在哪个路径下
        Uri pathUrl = Uri.fromFile(new File(iconCacheDir, "faceImage.jpeg"));
        //将拍摄的照片保存在相应的文件夹下
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pathUrl);
        startActivityForResult(intent, 10);

    }

    /**
     * Banner counterpart of captureFaceImage: the photo goes to faceImage_g.jpeg and returns under
     * code 11.
     */
    public void captureFaceImageG() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //faceImageGFile表示存在哪个路径下
        Uri pathUrl = Uri.fromFile(new File(iconCacheDir, "faceImage_g.jpeg"));
        //将拍摄的照片保存在相应的文件夹下
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pathUrl);
        startActivityForResult(intent, 11);
    }

    /**
     * Opens an image picker whose result, under code 16, goes to onIconPicked.
     */
    public void pickFaceImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 16);
    }

    /**
     * Same picker for the banner, returning under code 17 to onBigPicPicked.
     */
    public void pickFaceImageG() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 17);
    }

    // 获取拍照或选择照片的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is RESULT_CANCELED. A cancelled camera, picker or crop step is
        // therefore dropped here, and no path changes.
        if (resultCode != 0) {
            switch (requestCode) {

                // Camera photo for the logo: it is cropped in place and comes back as code 30.
                case 10:
                    // 拍照技术图像保存在fulFilepath变量中的路径
                    Uri fulFilepath = Uri.fromFile(new File(iconCacheDir, "faceImage.jpeg"));
                    startCropIcon(fulFilepath);
                    break;
                // The crop overwrote faceImage.jpeg, so that fixed file becomes the logo to upload
                // and is shown in the logo view.
                case 30:
                    if (resultCode == RESULT_OK) {
                        //faceImageFile表示存在哪个路径下
                        finalPath = iconCacheDir + "/faceImage.jpeg";
                        //将拍摄的照片保存在相应的文件夹下
                        //将图片设置进傻姑凉的图片中
                        mSdv_store_icon.setImageURI(Uri.fromFile(new File(finalPath)));
                    }
                    break;

                // Camera photo for the banner: it is cropped in place and comes back as code 31.
                case 11:
                    // 拍照技术图像保存在fulFilepath变量中的路径
                    Uri fulFilepathG = Uri.fromFile(new File(iconCacheDir, "faceImage_g.jpeg"));
                    startCropBigPic(fulFilepathG);
                    break;

                // The banner crop overwrote faceImage_g.jpeg, which becomes the banner to upload.
                case 31:
                    if (resultCode == RESULT_OK) {
                        //faceImageFile表示存在哪个路径下
                        finalPathG = iconCacheDir + "/faceImage_g.jpeg";
                        //将拍摄的照片保存在相应的文件夹下
                        //将图片设置进傻姑凉的图片中
                        mSdv_store_big_pic.setImageURI(Uri.fromFile(new File(finalPathG)));
                    }
                    break;
                // The crop output sits beside the picked image, whose path survives recreation
                // through onSaveInstanceState, so it can be read here.
                case 20:
                    // Example: picturePath /sdcard/DCIM/a.jpg gives /sdcard/DCIM/temp_cropped.jpg,
                    // the same name cropIcon chose as its crop output.
                    finalPath = picturePath.substring(0, picturePath.lastIndexOf("/")) + "/" + "temp_cropped.jpg";
                    //将图片设置进傻姑凉的图片中
                    mSdv_store_icon.setImageURI(Uri.fromFile(new File(finalPath)));
                    break;
                // finalPathG is set once the banner crop has finished.
                case 21:
                    // Example: picturePathG /sdcard/DCIM/b.jpg gives
                    // /sdcard/DCIM/temp_cropped_g.jpg, matching the output name in cropBigPic.
                    finalPathG = picturePathG.substring(0, picturePathG.lastIndexOf("/")) + "/" + "temp_cropped_g.jpg";
                    //将图片设置进傻姑凉的图片中
                    mSdv_store_big_pic.setImageURI(Uri.fromFile(new File(finalPathG)));
                    break;
                case 16:
                    //将从手机相册选择的照片文件路径进行裁剪
                    onIconPicked(data);
                    break;
                case 17:
                    //将从手机相册选择的照片文件路径进行裁剪
                    onBigPicPicked(data);
                    break;
            }
        }
    }

    /**
     * Resolves the picked content to a filesystem path and keeps it in picturePath, which the code
     * 20 result needs later. If the URI cannot be resolved, the chain ends silently. The path is
     * split at its last slash, so /sdcard/DCIM/a.jpg becomes folder /sdcard/DCIM and name a.jpg,
     * and the crop output can sit beside the source.
     */
    private void onIconPicked(Intent data) {
        picturePath = getRealPathFromUri(data.getData());
        if (null == picturePath) {
            return;
        }

        String suffixion = picturePath.substring(picturePath.lastIndexOf("/") + 1, picturePath.length());

        String fileName = suffixion;
        String folder = picturePath.substring(0, picturePath.lastIndexOf("/"));

        cropIcon(Uri.fromFile(new File(folder, fileName)), folder, fileName);
    }

    /**
     * Banner counterpart of onIconPicked: it stores the path in picturePathG and crops with
     * cropBigPic at the banner size.
     */
    private void onBigPicPicked(Intent data) {
        picturePathG = getRealPathFromUri(data.getData());
        if (null == picturePathG) {
            return;
        }

        String suffixion = picturePathG.substring(picturePathG.lastIndexOf("/") + 1, picturePathG.length());

        String fileName = suffixion;
        String folder = picturePathG.substring(0, picturePathG.lastIndexOf("/"));

        cropBigPic(Uri.fromFile(new File(folder, fileName)), folder, fileName);
    }

    /**
     * Turns a picked URI into a filesystem path, or returns null when it cannot. From API 19 on,
     * document URIs are handled by provider authority. Other content URIs read the DATA column
     * directly, and file URIs return their own path.
     */
    public String getRealPathFromUri(Uri uri) {
        //兼容性处理
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 19 && DocumentsContract.isDocumentUri(this, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // External-storage document ids take the form root:relative. For example,
                // primary:DCIM/a.jpg becomes the external storage directory plus /DCIM/a.jpg. Any
                // other root falls through to null.
                String[] divide = docId.split(":");
                String root = divide[0];
                if ("primary".equalsIgnoreCase(root)) {
                    return Environment.getExternalStorageDirectory() + "/" + divide[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                Uri uri1;
                // The downloads document id is appended to the public downloads URI as a number. A
                // non-numeric id returns null.
                try {
                    uri1 = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }

                return getDataColumn(uri1, null, null);
            } else if (isMediaDocument(uri)) {
                // Media document ids look like image:42. The type part picks the image, video or
                // audio collection, and 42 becomes the argument of the _id selection.
                String docId = DocumentsContract.getDocumentId(uri);
                String[] divide = docId.split(":");
                String type = divide[0];
                Uri mediaUri = null;
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = "_id=?";
                String[] selectionArg = new String[]{divide[1]};
                return getDataColumn(mediaUri, selection, selectionArg);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Authority checks that pick the branch in getRealPathFromUri for the external storage,
     * downloads and media document providers.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Queries only the DATA column and returns its value from the first row. It returns null when
     * the query gives no cursor or no rows. The finally block closes the cursor on every path,
     * including the early returns.
     */
    public String getDataColumn(Uri uri, String selection, String[] selectionArg) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = getContentResolver().query(uri, projection, selection, selectionArg, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;

    }

    //裁剪图像
    public void cropIcon(Uri uri, String folder, String fileName) {
        //输出的路径
        String croppedPath = folder + "/" + "temp_cropped.jpg";
        // Starts an activity for the crop action on the picked image, with its output written as
        // temp_cropped.jpg in that image's folder. Code 20 rebuilds that path from picturePath, so
        // the two names must stay equal.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //crop为true是设置在开启的intent中设置显示的view可以剪辑
        intent.putExtra("crop", "true");

        //进行放大缩小
        intent.putExtra("scale", true);

        // 裁剪图片保存在原图所在文件夹，文件名为temp_cropped.jpg
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(croppedPath)));

        // Unlike the other three crop requests, this one asks for returned data. For code 20,
        // onActivityResult reads only the output file, never data.
        intent.putExtra("return-data", true);

        // 输出图片的宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);

        //宽高比例 1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("scaleUpIfNeeded", true);//黑边
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true); // no face detection

        // The square 120×120 output matches startCropIcon, so a logo has the same size whether it
        // came from the camera or the gallery.
        startActivityForResult(intent, 20);
    }

    /*图片裁剪*/
    public void cropBigPic(Uri uri, String folder, String suffix) {
        // Must equal the name that the code 21 case derives from picturePathG.
        String croppedPathG = folder + "/" + "temp_cropped_g.jpg";
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //crop为true是设置在开启的intent中设置显示的view可以剪辑
        intent.putExtra("crop", "true");
        //进行放大缩小的支持
        intent.putExtra("scale", true);
        /*裁剪后输出保存的路径*/
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(croppedPathG)));

        // The result is taken from the output file rather than from returned data.
        intent.putExtra("return-data", false);

        intent.putExtra("crop", "true");
        //宽高比例 36:10
        intent.putExtra("aspectX", 72);
        intent.putExtra("aspectY", 20);
        // 裁剪区域的宽高
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 200);

        // scaleUpIfNeeded是为了保证
        //截图区域宽高比例不变
        intent.putExtra("scaleUpIfNeeded", true);//黑边

        //return-data为true时，会直接返回bitmap对象，大图片会出现崩溃，所以适合小图片
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true); // no face detection

        // Code 21 sets finalPathG in onActivityResult.
        startActivityForResult(intent, 21);
    }

    //图像裁剪
    private void startCropIcon(Uri uri) {
        // Crops the camera photo in place. EXTRA_OUTPUT is the input URI itself, so faceImage.jpeg
        // is overwritten, and code 30 can treat that fixed path as the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //crop为true是设置在开启的intent中设置显示的view可以剪辑
        intent.putExtra("crop", "true");

        //宽高比例 1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪区域的宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);

        //进行缩放
        intent.putExtra("scale", true);

        intent.putExtra("scaleUpIfNeeded", true);//黑边
        //return-data为true时 会返回bitmap对象，不适合大图片
        intent.putExtra("return-data", false);
        // 裁剪图片覆盖保存到原路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, 30);
    }

    /**
     * Banner counterpart of startCropIcon: it overwrites faceImage_g.jpeg at 720×200 and returns
     * as code 31.
     */
    private void startCropBigPic(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //crop为true是设置在开启的intent中设置显示的view可以剪辑
        intent.putExtra("crop", "true");
        //宽高比例 36:10
        intent.putExtra("aspectX", 72);
        intent.putExtra("aspectY", 20);
        //裁剪区域的宽高
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 200);
        //进行缩放
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        //return-data为true时 会返回bitmap对象，不适合大图片
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, 31);
    }

    /**
     * Handles responses to both requests, branching on the URL each was sent to. A successful load
     * fills the name, description, logo and banner from the server's data. The save response is
     * parsed as JSON with a succ flag and a datas object, which holds msg on success or error on
     * failure.
     */
    @Override
    public void onSuccess(final String url, String entity) {
        if (entity != null && "https://www.shop.example/appv2.2/index.php?act=store&op=get_store_app_setting" == url) {
            StoreDesEntity storeDesBean = JsonUtils.fromJson(entity, StoreDesEntity.class);
            if (storeDesBean.isSucc()) {
                mEt_store_name.setText(storeDesBean.getDatas().getStore_name());
                mEt_store_des.setText(storeDesBean.getDatas().getApp_description());
                mSdv_store_icon.setImageURI(storeDesBean.getDatas().getStore_label());
                mSdv_store_big_pic.setImageURI(storeDesBean.getDatas().getMb_title_img());
            }
        }
        // Runs for every response, whatever its URL.
        ResponseTipDialog.show(entity);
        if ("https://www.shop.example/appv2.2/index.php?act=store&op=store_app_setting" == url) {
            JsonObject aJsonObject = new JsonParser().parse(entity).getAsJsonObject();
            if (Boolean.valueOf(aJsonObject.get("succ").getAsBoolean())) {
                showToast(aJsonObject.get("datas").getAsJsonObject().get("msg").getAsString());
                // Reloads the settings so the form shows what the server now holds.
                handleIntent(null);
            } else {
                showToast(aJsonObject.get("datas").getAsJsonObject().get("error").getAsString());
            }
        }
    }

    @Override
    public void onFailure(String url, String msg) {

    }


    // 判断相机是否可用
    public boolean isCameraAvailable() {
        // Probes the camera by opening it and writing its own parameters back. Any exception, such
        // as the camera being held by another app, yields false.
        Camera mCamera = null;
        boolean isCanUse = true;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        // A camera that was opened is released, so the camera app started next can open it. A
        // failing release is only logged.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }
}
