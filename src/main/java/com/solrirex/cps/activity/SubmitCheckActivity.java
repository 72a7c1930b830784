/*
 * Builds an acceptance-submission form from a task's check conditions, gathers the typed answers
 * and the picked images, and posts them with the task id and a stored key. handleIntent must run
 * before anything else. It parses the conditions and adds a title plus either an image row or an
 * EditText for each one, filling contentLayouts and editTexts in condition order. Picked images
 * come back through onActivityResult, keyed by image-condition index, and are added to
 * uploadFiles. The submit button collects texts into uploadTexts, stops if any field is empty,
 * then uploads both lists behind a loading dialog.
 */
package com.solrirex.cps.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.CheckConditions;
import com.solrirex.cps.bean.UploadFile;
import com.solrirex.cps.bean.UploadText;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SubmitCheckActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.head_title)
    public RelativeLayout mHead_title;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.iv_back)
    public ImageView mIv_back;
    @BindView(R.id.tv_back)
    public TextView mTv_back;
    @BindView(R.id.btn_submit)
    public Button mBtn_submit;
    @BindView(R.id.root_view)
    public LinearLayout mRoot_view;

    /**
     * contentLayouts holds one layout per image condition in condition order, and a layout's
     * position is the index later used as its picker request code; editTexts holds one field per
     * non-image condition, also in order.
     */
    public List<LinearLayout> contentLayouts = new ArrayList<>();
    public List<EditText> editTexts = new ArrayList<>();

    private String taskId;
    /**
     * uploadTexts is rebuilt on every submit, while uploadFiles grows as images are picked and
     * shrinks as thumbnails are deleted, so it tracks the thumbnails currently shown.
     */
    private List<UploadText> uploadTexts = new ArrayList<>();
    private List<UploadFile> uploadFiles = new ArrayList<>();
    private List<CheckConditions.CheckCondition> checkConditions = new ArrayList<>();
    public static final String ROOT_DIR =
            Environment.getExternalStorageDirectory().getPath() + "/shopapp/";
    private static final String IMAGE_CACHE_DIR = ROOT_DIR + "image_cache/";
    /**
     * Created lazily by showLoading and then reused for every later show and cancel.
     */
    ProgressDialog progressDialog = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_check;
    }

    @Override
    protected void initViews() {
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_light));
        mHead_title.setBackgroundColor(getResources().getColor(R.color.white_light));
        mTv_title.setText("提交验收");
        mTv_title.setTextColor(getResources().getColor(R.color.default_text_black));
        mIv_back.setImageResource(R.drawable.icon_back_black);
        mIv_back.setVisibility(View.VISIBLE);
        mTv_back.setTextColor(getResources().getColor(R.color.default_text_black));
        mTv_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Text answers are gathered first so uploadTexts matches the current field contents; the
        // first empty field shows a dialog and returns before any upload starts.
        mBtn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectTextInputs();
                for (EditText editText : editTexts) {
                    if (editText.getText().toString() == null || "".equals(editText.getText().toString())) {
                        showEmptyContentDialog();
                        return;
                    }
                }
                submitData();
                showLoading(true);
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        taskId = intent.getExtras().getString("task_id");
        // The extra's raw JSON text becomes the value of a check_condition key so it parses as a
        // CheckConditions wrapper; an extra of [{...}] becomes {"check_condition":[{...}]}.
        String json = "{" +
                "\"check_condition\":"+
                intent.getExtras().getString("check_condition")+
                "}";


        LogUtils.log("submit json: = " + json);
        checkConditions = JsonUtils.fromJson(json, CheckConditions.class)
                .getCheckCondition();
        LogUtils.log("submit json: = " + json);
        // index counts only conditions whose p is "true", so for conditions [text, image, text,
        // image] the two image rows get indexes 0 and 1, and those come back later as requestCode.
        int index = 0;
        for (CheckConditions.CheckCondition checkCondition : checkConditions) {
            if ("true".equals(checkCondition.getP())) {
                View titleLayout = LayoutInflater.from(this).inflate(R.layout.item_submit_title, null);
                // Each view goes in before the root's current last child, so that child stays at
                // the bottom and the added rows keep condition order.
                mRoot_view.addView(titleLayout, mRoot_view.getChildCount() - 1);
                LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_submit_img, null);
                contentLayouts.add(contentLayout);
                mRoot_view.addView(contentLayout, mRoot_view.getChildCount() - 1);
                setAddImageListener((RelativeLayout) contentLayout.findViewById(R.id.rv_btn_add), index);
                index++;
                TextView title = (TextView) titleLayout.findViewById(R.id.tv_tasksum_title);
                title.setText(checkCondition.getC());

            } else {
                View titleLayout = LayoutInflater.from(this).inflate(R.layout.item_submit_title, null);
                mRoot_view.addView(titleLayout, mRoot_view.getChildCount() - 1);
                RelativeLayout contentLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_submit_content, null);
                mRoot_view.addView(contentLayout, mRoot_view.getChildCount() - 1);
                EditText editText = (EditText) contentLayout.findViewById(R.id.edit_text);
                editTexts.add(editText);
                TextView title = (TextView) titleLayout.findViewById(R.id.tv_tasksum_title);
                title.setText(checkCondition.getC());
            }
        }
    }

    // requestCode is the index of the image condition whose picker was opened
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image is read from the result with the value 800 passed to CommonUtils; a
        // null Uri leaves the form and uploadFiles unchanged.
        Uri imgUri = CommonUtils.getImageUriFromIntent(data, this, true, 800);
        if (imgUri != null) {
            addImageView(contentLayouts.get(requestCode), imgUri, requestCode);
            // The conditions are counted the same way handleIntent counted them to find the image
            // condition whose index equals requestCode; requestCode 1 with [text, image, text,
            // image] matches the fourth condition.
            int index = 0;
            for (int i = 0; i < checkConditions.size(); i++) {
                CheckConditions.CheckCondition checkCondition = checkConditions.get(i);
                if ("true".equals(checkCondition.getP())) {
                    if (index == requestCode) {
                        LinearLayout childAt = (LinearLayout) contentLayouts.get(requestCode).getChildAt(0);
                        final int childCount = childAt.getChildCount();
                        // The entry takes the condition's getI value, the first child's child
                        // count minus 2, and the bitmap decoded from the same result.
                        UploadFile uploadFile = new UploadFile(checkCondition.getI(),
                                childCount - 2,
                                CommonUtils.decodeBitmapFromUri(this, CommonUtils.getBitmapFromIntent(data, this, true, 800)));
                        uploadFiles.add(uploadFile);
                        LinearLayout imageRow = (LinearLayout) contentLayouts.get(requestCode)
                                .getChildAt(contentLayouts.get(requestCode).getChildCount() - 2);
                        // After addImageView runs, the row's last child is the new add button, so
                        // its second-last child is the thumbnail just added; the tag lets the
                        // delete dialog find this entry.
                        imageRow.getChildAt(imageRow.getChildCount() - 2).setTag(uploadFile);
                    }
                    index++;
                }
            }
        }
    }

    private void addImageView(LinearLayout contentLayout, Uri imgUri, final int requestCode) {
        // The image row is the content layout's second-last child, and the row's last child is the
        // current add button, which is removed so the thumbnail takes its place.
        LinearLayout childAt1 = (LinearLayout) contentLayout.getChildAt(contentLayout.getChildCount() - 2);
        childAt1.removeView(childAt1.getChildAt(childAt1.getChildCount() - 1));
        SimpleDraweeView draweeView = new SimpleDraweeView(this);
        draweeView.setImageURI(imgUri);

        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                CommonUtils.dp2px(this, 64),
                CommonUtils.dp2px(this, 64));
        layoutParams.setMargins(0, 0, CommonUtils.dp2px(this, 5), 0);
        childAt1.addView(draweeView, layoutParams);
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(v);
            }
        });
        // A fresh add button is appended after the thumbnail and wired to the same requestCode, so
        // further images go to the same condition.
        LinearLayout childAt = (LinearLayout) contentLayout.getChildAt(contentLayout.getChildCount() - 2);
        RelativeLayout rl_add = (RelativeLayout) RelativeLayout.inflate(this, R.layout.icon_submit_check, null);
        childAt.addView(rl_add, layoutParams);
        setAddImageListener(rl_add, requestCode);
    }

    /**
     * position serves as both the picker request code and the permission request code.
     */
    private void setAddImageListener(RelativeLayout addImageView, final int position) {
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // The picker opens only when both storage permissions are already held; otherwise
                // they are requested, and because onPermissionsGranted only logs, the picker opens
                // on a later tap.
                if (EasyPermissions.hasPermissions(SubmitCheckActivity.this, perms)) {
                    CommonUtils.pickImage(SubmitCheckActivity.this, position);
                } else {
                    EasyPermissions.requestPermissions(SubmitCheckActivity.this, "需要读取图片权限才能使用",
                            position, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });
    }

    /**
     * Each condition whose p is "false" is paired with the next EditText in order; conditions with
     * any other p value are skipped and do not move the EditText index forward.
     */
    private void collectTextInputs() {
        uploadTexts.clear();
        int index = 0;
        for (CheckConditions.CheckCondition checkCondition : checkConditions) {
            if ("false".equals(checkCondition.getP())) {
                UploadText uploadText = new UploadText(checkCondition.getI(),
                        checkCondition.getP(), editTexts.get(index).getText().toString());
                uploadTexts.add(uploadText);
                index++;
            }
        }
    }

    private void submitData(){
        // A single request carries the stored key, taskId, the text answers and the image entries.
        HttpUtil.postTaskPictures("https://api.shop.example/appv2.2/index.php?act=task_check&op=postAdd",
                PrefManager.getInstance().getStringOrNull("key"),
                taskId,
                uploadTexts,
                uploadFiles,
                new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                // The callback's url is compared with the same literal that was passed to
                // postTaskPictures.
                if ("https://api.shop.example/appv2.2/index.php?act=task_check&op=postAdd" == url) {
                    LogUtils.log("提交验收" + response);
                    JsonObject result = new JsonParser().parse(response).getAsJsonObject();
                    // The response is read as a JSON object with a boolean succ and a datas object
                    // that holds msg on success and error otherwise.
                    boolean succ = result.get("succ").getAsBoolean();
                    if (succ) {
                        showToast(result.get("datas").getAsJsonObject()
                                .get("msg").getAsString());
                        // The activity closes 2000 ms after the success toast, leaving the message
                        // on screen first.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    } else
                        showToast(result.get("datas").getAsJsonObject()
                                .get("error").getAsString());
                }
                // The loading dialog is dismissed after every successful response, whether or not
                // the url matched.
                showLoading(false);
            }

            @Override
            public void onFailure(String url, String response) {
                showLoading(false);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions routes the result to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.log("Permission success: requestCode = " + requestCode + "   perms = " + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.log("Permission faile: requestCode = " + requestCode + "   perms = " + perms);
    }

    private void showEmptyContentDialog() {
        // The dialog uses the app's current activity as its context and is skipped if that
        // activity is finishing.
        if (!OutSourseApp.currentActivity.isFinishing()) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(OutSourseApp.currentActivity);
            builder.setMessage("提交内容不能为空");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Confirming removes the thumbnail and its upload entry; cancelling leaves both in place.
     */
    private void showDeleteImageDialog(final View imageView) {
        if (!OutSourseApp.currentActivity.isFinishing()) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(OutSourseApp.currentActivity);
            builder.setMessage("是否需要删除该图片？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (imageView.getParent() != null) {
                        LinearLayout parentView = (LinearLayout) imageView.getParent();
                        // Each thumbnail carries its own upload entry as its tag, so exactly that
                        // entry is removed from uploadFiles, whichever image row it belongs to.
                        uploadFiles.remove(imageView.getTag());
                        parentView.removeView(imageView);
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }


    /**
     * true shows a non-cancelable spinner and false cancels it, both on the same lazily created
     * dialog.
     */
    public void showLoading(boolean flag) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (flag) {
            progressDialog.setMessage("图片上传中");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }
}
