/*
 * Shows a paged list of official marketing materials for one goods item, and lets the user save a
 * material's images to the camera folder, copy its text with a share link, or cache its images and
 * share them to a timeline. initEvents reads the goods identifiers from the arguments, starts the
 * first page load, and requests a short share link whose reply fills copyText and shareEntity. The
 * XRecyclerView listener drives later loads through page and loadMode, and loadMaterials refills
 * the shared materials list that the adapter displays. Both image flows register their callbacks
 * through OutSourseApp.setOnDownloadListener and share the downloadFailed flag.
 */
package com.solrirex.cps.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.OfficialMaterialAdapter;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.OfficialMaterialEntity;
import com.solrirex.cps.bean.ShareEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.DownloadManager2;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.utilclasses.MyPictureConfig;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.Subscriber;

public class OfficialMaterialFragment extends BaseFragment {
    /**
     * Set by newInstance to the most recently created fragment; the plain constructor leaves it
     * untouched.
     */
    public static OfficialMaterialFragment instance = null;
    @BindView(R.id.xrv_official)
    public XRecyclerView mXrv_official;
    @BindView(R.id.no_datas)
    public RelativeLayout mNo_datas;
    @BindView(R.id.tv_no_datas)
    public TextView mTv_no_datas;
    /**
     * Copied from every parsed response, and onLoadMore only advances page while it is true.
     */
    private boolean hasMore;
    private OfficialMaterialAdapter adapter;
    private List<OfficialMaterialEntity.DatasEntity.MaterialEntity> materials;
    /**
     * Stays 0 for the first load from initEvents, which ends neither indicator; the listener sets
     * it before each later load so the callbacks know which indicator to complete.
     */
    private int loadMode = 0;//1表示下拉刷新，2表示加载更多
    /**
     * One-based page index sent to the server: page 1 replaces the list, higher pages append, and
     * a failed load-more steps it back by one.
     */
    private int page = 1;
    private String goodsIdWap = null;
    private String goodsCommonId = null;
    private String goodsIncome;
    private String goodsId;
    private Handler handler = new Handler();
    private String cacheDir;
    /**
     * Shared by both download flows; reset when a batch starts and set by onError so that later
     * completions in that batch do not report success.
     */
    private boolean downloadFailed = false;
    /**
     * Holds only the URIs that cacheAndShare had to download, not those copied from the Fresco
     * disk cache.
     */
    List<Uri> pendingUris = new ArrayList<>();
    ProgressDialog downloadDialog = null;
    ProgressDialog loadingDialog5 = null;
    /**
     * Link text appended after the material content when copying or sharing; it starts from the
     * share_url argument or goodsIdWap and is overwritten by any non-empty copy_text from
     * shortenShareUrl.
     */
    private String copyText = null;
    private ShareForWeixinEntity shareEntity;
    ProgressDialog wechatDialog = null;
    public OfficialMaterialFragment() {

    }

    /**
     * initEvents calls getArguments() without a null check, so the returned fragment needs an
     * arguments bundle before it runs.
     */
    public static OfficialMaterialFragment newInstance()  {
        instance = new OfficialMaterialFragment();

        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_official_material;
    }

    @Override
    protected void bindViews(View view) {
        // The adapter built in initViews is given this same list object, and loadMaterials changes
        // it in place rather than replacing it, so notifyDataSetChanged shows the new rows.
        materials = new ArrayList<>();
        mTv_no_datas.setText("运营的小伙伴们，正在努力中制作中，敬请期待！");
    }

    @Override
    protected void initViews() {
        cacheDir = OutSourseApp.storageDir + "file_cache/";
        adapter = new OfficialMaterialAdapter(getContext(), R.layout.item_material_official, materials);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mXrv_official.setLayoutManager(layoutManager);

        mXrv_official.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1, so the response clears the list before
                // adding rows.
                page = 1;
                loadMode = 1;
                loadMaterials();
            }

            @Override
            public void onLoadMore() {
                loadMode = 2;
                // With no more pages, no request is made and the footer is completed at once.
                if (hasMore) {
                    page++;
                    loadMaterials();
                } else {
                    showMessage("没有更多数据了");
                    mXrv_official.loadMoreComplete();
                }
            }
        });

        adapter.setOnItemButtonClickListener(new OfficialMaterialAdapter.ItemButtonListener() {
            @Override
            public void onSaveClick(View view, int position) {
                // Without both storage permissions the request is made with code 1 and this click
                // does nothing more, so the user has to tap again after granting.
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
                    JsonElement jsonElement = null;
                    try {
                        // The JSON is read as an object whose values are image URL strings; keys
                        // are ignored. For example, {"a":"x/1.jpg_mt800","b":"x/2.jpg"} yields two
                        // URIs. A parse failure returns without any message.
                        jsonElement = new JsonParser().parse(materials.get(position).getNative_img_json());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonElement.getAsJsonObject().entrySet();
                    List<Uri> images = new ArrayList<>();
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        images.add(Uri.parse(entry.getValue().getAsString()));
                    }
                    downloadToAlbum(images);
                } else {
                    PermissionUtils.requestPermissions(getActivity(), permissions, 1, "需要您开启存储权限才能保存图片");
                }
            }

            @Override
            public void onCopyClick(View view, int position) {
                // Requests a fresh short link for goodsIdWap, then reads copyText one second later
                // to give the reply time to update it; if the reply is slower, the previous
                // copyText is used.
                shortenShareUrl(PrefManager.getInstance().getStringOrNull("key"), goodsIdWap);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the fragment has been detached, when
                        // there is no activity whose clipboard could be used.
                        if (getActivity() == null) {
                            return;
                        }
                        ClipboardManager clipboardManager = (ClipboardManager) (getActivity().getSystemService(Context.CLIPBOARD_SERVICE));
                        clipboardManager.setText(materials.get(position).getContent() + "   " + copyText);
                        showMessage("已复制到你的粘贴板");
                    }
                }, 1000);
            }

            @Override
            public void onShareClick(View view, int position) {
                // Accounts whose Bind_phone_flag is "mobile" are asked to bind Wechat instead of
                // sharing.
                if("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))){
                    showBindWechatDialog();
                }else{
                    shareMaterial(position);
                }

            }

            @Override
            public void onImageClick(List<Uri> images, int position) {
                // Each URI becomes an uncompressed, uncropped LocalMedia whose path is the URI
                // string; position selects the image the preview opens on.
                List<LocalMedia> previews = new ArrayList<>();
                for (Uri u : images) {
                    LocalMedia preview = new LocalMedia();
                    preview.setCompressed(false);
                    preview.setCut(false);
                    preview.setPath(u.toString());
                    previews.add(preview);
                }
                MyPictureConfig.getPictureConfig().externalPicturePreviewWithDownLoad(activity,position,previews);
            }
        });
        mXrv_official.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initEvents() {
        // loadMaterials does not read copyText, so it can start before copyText is resolved below.
        goodsIdWap = getArguments().getString("goods_id_wap");
        goodsCommonId = getArguments().getString("goods_commonid");
        goodsIncome = getArguments().getString("goods_income");
        goodsId = getArguments().getString("goods_id");
        loadMaterials();
        copyText = getArguments().getString("share_url");
        // share_url is preferred and goodsIdWap is the fallback; when both are null, no short-link
        // request is made.
        if (copyText == null) {
            copyText = goodsIdWap;
        }
        if(copyText != null){
            shortenShareUrl(PrefManager.getInstance().getStringOrNull("key"), copyText);
        }

    }


    private void loadMaterials() {
        String url = "https://www.shopapp.example/appv2.2/index.php?act=material&op=official_material_list";
        // The form carries the user key, goodsCommonId and the current page.
        String paramsMap = QueryBuilder.getInstance().buildKeyGoodsCommonCurpage(PrefManager.getInstance().getStringOrNull("key"), goodsCommonId, page);
        HttpUtil.postForm(url, paramsMap, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String resp) {
                // A null response skips the list update but still completes the indicator below.
                if (resp != null) {
                    try {
                        // This parse only checks that the reply is JSON: a syntax error shows a
                        // message, while a failure to map the reply to the entity returns
                        // silently.
                        new JsonParser().parse(resp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("服务器数据格式化异常");
                        return;
                    }

                    LogUtils.log("官方素材" + resp);
                    OfficialMaterialEntity obj = null;
                    try {
                        obj = JsonUtils.fromJson(resp, OfficialMaterialEntity.class);
                        CommonUtils.initEmptyStrings(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // hasMore is taken even when succ is false.
                    hasMore = obj.isHasmore();
                    if (obj.isSucc()) {
                        // For example, a refresh after three pages clears all rows and leaves only
                        // page 1's rows.
                        if (page == 1) {
                            materials.clear();
                        }
                        if (obj.getDatas().getLists() != null) {
                            materials.addAll(obj.getDatas().getLists());
                        }
                        adapter.notifyDataSetChanged();
                        // The empty-state view depends on the combined list, so it appears only
                        // when no page has produced any rows.
                        if (materials.size() == 0) {
                            mNo_datas.setVisibility(View.VISIBLE);
                        } else {
                            mNo_datas.setVisibility(View.GONE);
                        }
                    } else {
                        showMessage(obj.getDatas().getError());
                    }
                }

                // loadMode 0, the initial load, ends neither indicator.
                if (loadMode == 1) {
                    mXrv_official.refreshComplete();
                } else if (loadMode == 2) {
                    mXrv_official.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String tag, String msg) {
                if (loadMode == 1) {
                    mXrv_official.refreshComplete();
                } else if (loadMode == 2) {
                    // Undoes onLoadMore's increment so the next attempt asks for the same page;
                    // the guard keeps page at 1 or above.
                    if (page > 1) {
                        page--;
                    }
                    mXrv_official.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 更新分享统计
     */
    private void updateMaterialCount(String id, int type) {
        // Sends the user key, material id and type (shareMaterial passes 1); the reply is only
        // logged and failures are ignored.
        HttpUtil.getRequest("https://www.shopapp.example/appv2.2/index.php?act=material&op=update_my_material_num", QueryBuilder.getInstance().buildKeyIdFlagInt(PrefManager.getInstance().getStringOrNull("key"), id, type), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String resp) {
                LogUtils.log("统计分享素材次数" + resp);
            }

            @Override
            public void onFailure(String tag, String msg) {

            }
        });
    }

    /**
     * 保存到相册
     */
    private void downloadToAlbum(final List<Uri> images) {

        // Cleared so that an error left over from an earlier batch does not suppress this batch's
        // success message.
        downloadFailed = false;

        showDownloadDialog(true);
        // Closes the non-cancelable dialog after ten seconds even if downloads are still running,
        // so a stalled batch cannot keep it open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDownloadDialog(false);
            }
        }, 10000);

        // The maximum is the image count and each onComplete advances the bar by one; for example,
        // three images step through 1/3, 2/3 and 3/3.
        downloadDialog.setProgress(0);
        downloadDialog.setMax(images.size());

        OutSourseApp.setOnDownloadListener(new DownloadManager2.DownloadListener() {
            // A new listener is built on each call, so count starts from zero per batch while
            // limitCount is fixed at the image count.
            int count = 0;
            int limitCount = images.size();

            @Override
            public void onStart(String tag, int percent) {

            }

            @Override
            public void onProgress(String tag, int errCode, int errMsg) {

            }

            @Override
            public void onComplete(String tag) {
                count++;
                downloadDialog.setProgress(count);
                LogUtils.log("downloadEnd: = count = " + count + "    limitCount = " + limitCount);
                String cameraDir = (Environment.getExternalStorageDirectory()).getAbsolutePath() + "/DCIM/Camera/";
                //通知相册更新
                String[] tmp = tag.toString().split("/");
                // Derives the file name from the tag's last path segment in the same way the loop
                // below derives it from the URL; for example, ".../abc.jpg_mt800" gives "abc.jpg".
                String fileName = tmp[tmp.length - 1].replace("jpg_mt800", "jpg");
                try {
                    // Registers the saved file with the media store; failures are only logged, and
                    // the scan broadcast below is still sent.
                    MediaStore.Images.Media.insertImage(getContext().getContentResolver(), cameraDir + fileName, fileName, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(cameraDir));
                intent.setData(uri);
                getContext().sendBroadcast(intent);

                // Success is reported only when every image has completed and no error was seen.
                if (count == limitCount && !downloadFailed) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDownloadDialog(false);
                        }
                    });
                    showMessage("图片下载成功，请到相册查看");
                }
            }

            @Override
            public void onError(String tag) {
                // Cancels every remaining download of the shared helper and closes the dialog, so
                // the batch ends on the first error.
                downloadFailed = true;
                OutSourseApp.downloadHelper.cancelAll();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadDialog(false);
                    }
                });
                showMessage("图片下载失败，请重试");
            }
        });

        // Each image is saved under DCIM/Camera with the renamed name; the save directory is set
        // again before every download call.
        for (Uri image : images) {
            String[] tmp = image.toString().split("/");
            String fileName = tmp[tmp.length - 1].replace("jpg_mt800", "jpg");
            String cameraDir = (Environment.getExternalStorageDirectory()).getAbsolutePath() + "/DCIM/Camera/";
            File dir = new File(cameraDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            OutSourseApp.downloadHelper.setSaveDir(cameraDir);
            OutSourseApp.downloadHelper.download(image.toString(), fileName);
        }

    }

    /**
     * 把图片先缓存下来再分享
     */
    private void cacheAndShare(ArrayList<Uri> images, final String content, final String goodId) {
        // Same ten-second fallback close as the album download, for the spinner dialog.
        showLoadingDialog(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(false);
            }
        }, 10000);

        downloadFailed = false;
        // Each goods id gets its own cache folder, which is emptied below so that the timeline
        // share lists only this batch's files.
        final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp/image_cache/" + goodId;
        // This list must be replaced before the listener below is created. The listener's
        // limitCount starts at 0 and is refreshed from this list in onStart as downloads begin.
        pendingUris = new ArrayList<>();

        OutSourseApp.setOnDownloadListener(new DownloadManager2.DownloadListener() {
            int count = 0;
            int limitCount = pendingUris.size();

            @Override
            public void onStart(String tag, int percent) {
                limitCount = pendingUris.size();
            }

            @Override
            public void onProgress(String tag, int errCode, int errMsg) {

            }

            @Override
            public void onComplete(String tag) {
                count++;
                // Once the completions reach the number of recorded downloads with no error, every
                // file in cacheDir is shared with content, and the spinner closes two seconds
                // later.
                if (count == limitCount && !downloadFailed) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog(false);
                        }
                    }, 2000);
                    CommonUtils.shareImagesToTimeline(getActivity(), content, CommonUtils.listImageUris(cacheDir));
                }
            }

            @Override
            public void onError(String tag) {
                downloadFailed = true;
                OutSourseApp.downloadHelper.cancelAll();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog(false);
                    }
                });
                showMessage("网络不太好，请稍后重试");
            }
        });

        // Creates the folder if needed, then deletes its old files.
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }



        for (int i = 0; i < images.size(); i++) {

        }

        // Files are named by index rather than by URL, so three images give 0.jpg, 1.jpg and
        // 2.jpg.
        for (int i = 0; i < images.size(); i++) {
            Uri image = images.get(i);
            String[] tmp = image.toString().split("/");
            String fileName = (i) + ".jpg";
            // Fresco's main disk cache is keyed by the URI string; a cached entry is copied
            // instead of downloaded, and an entry with a key but no resource falls back to
            // downloading.
            if (!Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(image.toString()))) {
                pendingUris.add(image);
                OutSourseApp.downloadHelper.setSaveDir(cacheDir);
                OutSourseApp.downloadHelper.download(image.toString(), fileName);
            } else {
                FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(image.toString()));
                if (resource != null) {
                    CommonUtils.copyFile(resource.getFile(), new File(cacheDir, fileName));
                } else {
                    pendingUris.add(image);
                    OutSourseApp.downloadHelper.setSaveDir(cacheDir);
                    OutSourseApp.downloadHelper.download(image.toString(), fileName);
                }

            }
        }


        // When every image came from the Fresco cache, no download callback will fire, so the
        // share starts here instead.
        if (pendingUris.size() == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog(false);
                }
            }, 2000);
            CommonUtils.shareImagesToTimeline(getActivity(), content, CommonUtils.listImageUris(cacheDir));
        }


    }

    /**
     * 保存到相册进度条
     */
    public void showDownloadDialog(boolean isshow) {
        // Created once and reused; onDetach dismisses it and clears the field, so the next call
        // builds a dialog for the activity attached at that time.
        if (downloadDialog == null) {
            downloadDialog = new ProgressDialog(activity);
        }
        if (isshow) {
            // getActivity() is dereferenced here, so showing the dialog requires an attached
            // fragment.
            LogUtils.log("isFinishing: " + getActivity().isFinishing());
            downloadDialog.setMessage("下载图片需要3-5秒，请耐心等待");
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setCancelable(false);
            downloadDialog.show();
        } else {
            downloadDialog.cancel();
        }
    }

    /**
     * 分享进度条
     */
    public void showLoadingDialog(boolean isshow) {
        if (loadingDialog5 == null) {
            loadingDialog5 = new ProgressDialog(activity);
        }
        if (isshow) {
            LogUtils.log("isFinishing: " + getActivity().isFinishing());
            loadingDialog5.setMessage("加载图片需要3-5秒，请耐心等待");
            loadingDialog5.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog5.setCancelable(false);
            loadingDialog5.show();
        } else {
            loadingDialog5.cancel();
        }
    }

    /**
     * 短链接
     */
    public void shortenShareUrl(String key, String url) {
        // Posts the key and the long URL; on success, shareEntity is rebuilt from the reply's
        // share fields, and copyText is replaced only by a non-empty copy_text. Any parse error or
        // request failure leaves both fields unchanged.
        String murl = "https://www.shopapp.example/appv2.2/index.php?act=util&op=share";
        String paramsMap = QueryBuilder.getInstance().buildKeyUrl(key, url);
        HttpUtil.postForm(murl, paramsMap, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String resp) {
                LogUtils.log("url2ShortUrl : " + resp);
                try {
                    ShareEntity shareEntity = JsonUtils.fromJson(resp, ShareEntity.class);
                    OfficialMaterialFragment.this.shareEntity = new ShareForWeixinEntity(shareEntity.getDatas().getShare_name(), shareEntity.getDatas().getShare_text(), shareEntity.getDatas().getShare_img(), shareEntity.getDatas().getShare_url(), shareEntity.getDatas().getCopy_text());
                    if (shareEntity.getDatas().getCopy_text() != null && !"".equals(shareEntity.getDatas().getCopy_text())) {
                        copyText = shareEntity.getDatas().getCopy_text();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String tag, String msg) {
            }
        });
    }

    private void shareMaterial(int position) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtils.hasPermissions(getActivity(), permissions)) {

            JsonElement jsonElement = null;
            try {
                jsonElement = new JsonParser().parse(materials.get(position).getNative_img_json());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            Set<Map.Entry<String, JsonElement>> entrySet = jsonElement.getAsJsonObject().entrySet();
            ArrayList<Uri> images = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                images.add(Uri.parse(entry.getValue().getAsString()));
            }

            // cacheAndShare below reads copyText immediately, so the shared text uses the current
            // copyText, not this request's reply.
            shortenShareUrl(PrefManager.getInstance().getStringOrNull("key"), goodsIdWap);

            showLoadingDialog(true);
            // The content is the material text, three spaces, then copyText; the material's goods
            // id names the cache subfolder.
            cacheAndShare(images, materials.get(position).getContent() + "   " + copyText, materials.get(position).getGoods_id());
            updateMaterialCount(materials.get(position).getId(), 1);

        } else {
            PermissionUtils.requestPermissions(getActivity(), permissions, 1, "需要您开启存储权限才能分享图片");
        }
    }

    /**
     * 弹框提示绑定微信账号
     */
    private void showBindWechatDialog() {
        // The dialog cannot be dismissed by tapping outside it; confirming starts Wechat
        // authorization and shows a spinner that weixinState later closes, and cancelling does
        // nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("为了您更好的体验好物小店，需要绑定微信账号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWechatAuthDialog(true);
                CommonUtils.authorizeWeixin(activity,new Wechat(activity));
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


    /**
     * 微信授权进度条
     */
    public void showWechatAuthDialog(boolean isshow) {
        // Created lazily on first use and reused for later authorizations.
        if (wechatDialog == null) {
            wechatDialog = new ProgressDialog(activity);
        }
        if (isshow) {
            wechatDialog.setMessage("微信授权中");
            wechatDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            wechatDialog.setCancelable(false);
            wechatDialog.show();
        } else {
            wechatDialog.cancel();
        }
    }


    @Override
    public void onDetach() {
        // Dismisses both dialogs and drops them, so that later show calls create new ones for the
        // next attached activity.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        if (loadingDialog5 != null) {
            loadingDialog5.dismiss();
            loadingDialog5 = null;
        }
        super.onDetach();
    }

    /**
     * Receives events posted with the "weixinstate" tag and closes the authorization spinner
     * whatever the state value is.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String state){
        showWechatAuthDialog(false);
    }

}
