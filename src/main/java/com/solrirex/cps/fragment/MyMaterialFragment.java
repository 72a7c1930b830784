/*
 * Fragment that lists the signed-in user's own materials for one goods item, pages them from the
 * server into an XRecyclerView, and lets the user edit, delete, preview and share each one.
 * initEvents reads the goods identifiers from the fragment arguments, starts the first page load,
 * and asks the server to turn the share URL into share text and a WeChat share card. The fields
 * page, loadMode and hasMore are shared by the list's pull listeners and the response callbacks.
 * The share dialog offers four routes: material images gathered into a per-goods directory and
 * shared to the timeline, the goods card sent to a WeChat friend, text copied to the clipboard,
 * and a QR-code poster rendered from a server response. The sharing routes share one progress
 * dialog that onDetach releases.
 */
package com.solrirex.cps.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.MaterialEditActivity;
import com.solrirex.cps.adapter.MyMaterialAdapter;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.MyMaterialEntity;
import com.solrirex.cps.bean.ShareEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.bean.ShareQrCodeEntity;
import com.solrirex.cps.util.DownloadManager2;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.CouponHelper;
import com.solrirex.cps.util.FileDownloader;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.QrCodeUtil;
import com.solrirex.cps.utilclasses.MyPictureConfig;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.ShareHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.Subscriber;

/**
 * The materials list is owned here and passed to the adapter by reference, so every change to it
 * is followed by notifyDataSetChanged or setItems on that adapter.
 */
public class MyMaterialFragment extends BaseFragment {


    @BindView(R.id.xrv_official)
    public XRecyclerView mXrv_official;
    @BindView(R.id.no_datas)
    public RelativeLayout mNo_datas;
    @BindView(R.id.tv_no_datas)
    public TextView mTv_no_datas;
    /**
     * 0 is the first load from initEvents, 1 a refresh and 2 a load-more; it decides which
     * XRecyclerView completion call the response callbacks make, and 0 makes neither.
     */
    private int loadMode = 0;
    /**
     * One-based page number sent with each list request: refresh resets it to 1, load-more raises
     * it before the request, and a failed load-more lowers it again.
     */
    private int page = 1;
    private MyMaterialAdapter adapter;
    /**
     * Goods common id from the arguments; it selects the list on the server and is reported with
     * every share statistic.
     */
    private String commonId = null;
    /**
     * Used as the share text when no share_url argument is given, and as the URL re-shortened
     * before a material or link share.
     */
    private String wapGoodsId = null;
    /**
     * Taken from every parsed list response; onLoadMore requests nothing while it is false.
     */
    private boolean hasMore;
    /**
     * Bound to the looper of the thread that constructs the fragment; used to run dialog and share
     * work there, often after a delay.
     */
    private Handler handler = new Handler();
    /**
     * Set by any download error so that a later onComplete cannot start a share; cleared at the
     * start of each downloadAndShare.
     */
    private boolean cancelDownload = false;
    /**
     * Images of the current share that missed the Fresco disk cache and were queued for download;
     * its size is how many completions the listener waits for.
     */
    List<Uri> pendingUris = new ArrayList<>();
    /**
     * Created lazily by showLoading, reused by every share route, and dismissed and cleared in
     * onDetach.
     */
    ProgressDialog progressDialog = null;
    private String goodsName;
    private String cacheDir;
    private String goodsIncome;
    private String goodsId;
    /**
     * Text placed after the material content in shares: the share_url argument, else wapGoodsId,
     * replaced by the server's copy_text whenever shortenShareUrl gets a non-empty one.
     */
    private String shareText = null;
    /**
     * Stays null until a shortenShareUrl response is parsed; the goods share button checks it
     * first.
     */
    private ShareForWeixinEntity shareEntity;

    /**
     * Points at the fragment made by the latest newInstance call; each call replaces it.
     */
    public static MyMaterialFragment instance;

    /**
     * No arguments are set here; the caller must set them, since initEvents reads them without a
     * null check.
     */
    public static MyMaterialFragment newInstance() {
        instance = new MyMaterialFragment();
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_official_material;
    }

    private List<MyMaterialEntity.DatasEntity.MaterialEntity> materials;

    @Override
    protected void bindViews(View view) {
        materials = new ArrayList<>();
        // Text shown by the placeholder layout when the list is empty.
        mTv_no_datas.setText("您还没有上传这个商品的素材，点击右上角编辑按钮，发布自己的素材吧！");
    }

    @Override
    protected void initViews() {
        // cacheDir ends with a slash; the QR and poster paths still add one, while the title image
        // path does not.
        cacheDir = OutSourseApp.storageDir + "file_cache/";
        adapter = new MyMaterialAdapter(getContext(), R.layout.item_material_mine, materials);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mXrv_official.setLayoutManager(manager);
        mXrv_official.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the response clear the list before adding, so a refresh replaces
                // rather than appends.
                page = 1;
                loadMode = 1;
                loadMaterials();
            }

            @Override
            public void onLoadMore() {
                loadMode = 2;
                // With no more pages no request is sent, so the footer is completed right away
                // here instead of in a callback.
                if (hasMore) {
                    page++;
                    loadMaterials();
                } else {
                    showToast("没有更多数据了");
                    mXrv_official.loadMoreComplete();
                }
            }
        });
        adapter.setOnItemButtonClickListener(new MyMaterialAdapter.OnItemButtonClickListener() {
            @Override
            public void onShareClick(View v, int position) {
                // A bind flag of "mobile" sends the user to WeChat binding first; any other value,
                // including null, opens the share dialog.
                if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    requestWechatBind();
                }else {
                    showShareDialog(position);
                }
            }

            @Override
            public void onEditClick(View v, int position) {
                // The edit screen gets the material id, its raw image JSON, its text and the goods
                // name; this fragment reloads only when a materialAddSuccess event arrives.
                Bundle bundle = new Bundle();
                bundle.putString("material_id", materials.get(position).getId());
                bundle.putString("img_json", materials.get(position).getNative_img_json());
                bundle.putString("content", materials.get(position).getContent());
                bundle.putString("goods_name", goodsName);
                openActivity(MaterialEditActivity.class, false, bundle);
            }

            @Override
            public void onDeleteClick(View v, int position) {
                confirmDelete(v, materials.get(position).getId(), position);
            }

            @Override
            public void onImageClick(List<Uri> uris, int position) {
                // Each image URI becomes an uncompressed, uncropped LocalMedia whose path is the
                // URI string, so the preview can show and download the remote images.
                List<LocalMedia> localMedia = new ArrayList<LocalMedia>();
                for (Uri uri : uris) {
                    LocalMedia media = new LocalMedia();
                    media.setCompressed(false);
                    media.setCut(false);
                    media.setPath(uri.toString());
                    localMedia.add(media);
                }
                MyPictureConfig.getPictureConfig().externalPicturePreviewWithDownLoad(activity, position, localMedia);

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
        // getArguments must not be null here; a missing key yields null, and a null goods_income
        // later breaks the share dialog title.
        wapGoodsId = getArguments().getString("goods_id_wap");
        commonId = getArguments().getString("goods_commonid");
        goodsName = getArguments().getString("goods_name");
        goodsIncome = getArguments().getString("goods_income");
        goodsId = getArguments().getString("goods_id");
        // The first load runs with loadMode 0, so it triggers neither refreshComplete nor
        // loadMoreComplete.
        loadMaterials();

        shareText = getArguments().getString("share_url");
        if (shareText == null) shareText = wapGoodsId;
        // Started at once so shareEntity and the copy text are ready before the user opens the
        // share dialog.
        shortenShareUrl(PrefManager.getInstance().getStringOrNull("key"), shareText);

    }

    /**
     * An EventBus event with a true payload reloads page 1 as a refresh; false is ignored.
     */
    @Subscriber(tag = "materialAddSuccess")
    public void onMaterialAddSuccess(boolean refresh) {
        if (refresh) {
            page = 1;
            loadMode = 1;
            loadMaterials();
        }
    }


    /**
     * 加载素材列表
     */
    private void loadMaterials() {

        // Posts the user key, commonId and page; the callback fills materials, sets hasMore and
        // toggles the empty placeholder, then completes the list's refresh or load-more state.
        HttpUtil.postForm("https://www.shopmall.example/appv2.2/index.php?act=material&op=my_material_list", QueryBuilder.getInstance().buildKeyGoodsCommonPage(PrefManager.getInstance().getStringOrNull("key"),
                commonId, page), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                if (response != null) {
                    // 1.验证json的有效性
                    try {
                        // The parse only checks that the body is JSON; on failure the method
                        // returns before the completion calls at the end of this callback.
                        new JsonParser().parse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("服务器数据格式化异常");
                        return;
                    }
                    LogUtils.log("我的素材" + response);
                    try {
                        MyMaterialEntity entity = JsonUtils.fromJson(response, MyMaterialEntity.class);
                        CommonUtils.initEmptyStrings(entity);
                        // hasMore is stored even when succ is false, so an error reply can still
                        // stop further load-more requests.
                        hasMore = entity.isHasmore();
                        if (entity.isSucc()) {
                            // Page 1 replaces the list and later pages append: a refresh with 10
                            // items leaves 10, and a load-more of page 2 with 10 more leaves 20.
                            if (page == 1) materials.clear();

                            if (entity.getDatas().getMy_material_lists() != null) {
                                materials.addAll(entity.getDatas().getMy_material_lists());
                            }
                            adapter.notifyDataSetChanged();
                            // The placeholder follows the list after every successful page,
                            // showing for zero items and hiding otherwise.
                            if (materials.size() == 0) mNo_datas.setVisibility(View.VISIBLE);
                            else mNo_datas.setVisibility(View.GONE);
                        } else {
                            showToast(entity.getDatas().getError());
                        }
                    } catch (Exception e) {
                        // A body that parses as JSON but not as MyMaterialEntity lands here; the
                        // completion calls below still run.
                        e.printStackTrace();
                    }
                }
                if (loadMode == 1) {
                    mXrv_official.refreshComplete();
                } else if (loadMode == 2) {
                    mXrv_official.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                if (loadMode == 1) {
                    mXrv_official.refreshComplete();
                } else if (loadMode == 2) {
                    // Undoes the increment from onLoadMore: a failed request for page 3 puts page
                    // back to 2, so the next load-more asks for page 3 again.
                    if (page > 1) {
                        page--;
                    }
                    mXrv_official.loadMoreComplete();
                }
            }
        });

    }

    /**
     * 删除素材
     */

    private void deleteMaterial(String id, final int position) {

        // Sends the user key and material id; position is the index the row had when its delete
        // button was tapped.
        HttpUtil.getRequest("https://www.shopmall.example/appv2.2/index.php?act=material&op=del_my_material", QueryBuilder.getInstance().buildKeyId(PrefManager.getInstance().getStringOrNull("key"),
                id), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                if (response != null) {
                    // 1.验证json的有效性
                    JsonElement json = null;
                    try {
                        json = new JsonParser().parse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("服务器数据格式化异常");
                        return;
                    }
                    LogUtils.log("删除我的素材" + response);
                    try {
                        JsonObject object = json.getAsJsonObject();
                        // Needs succ, and datas with state and msg on success or error on failure;
                        // a missing field throws into the catch below and the list is left as it
                        // was.
                        if (object.get("succ").getAsBoolean()) {
                            String state = object.get("datas").getAsJsonObject().get("state").getAsString();
                            showToast(object.get("datas").getAsJsonObject().get("msg").getAsString());
                            // state is compared as the string "true"; only then is the row removed
                            // from the shared list.
                            if ("true".equals(state)) {
                                materials.remove(position);
                                adapter.setItems(materials);
                                // The placeholder is only shown here, since a delete can only make
                                // the list shorter.
                                if (materials.size() == 0) mNo_datas.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast(object.get("datas").getAsJsonObject().get("error").getAsString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String tag, String message) {
            }
        });

    }

    private void updateShareCount(String id, int num) {
        // Reports num shares of one material; the reply is only logged and failures are ignored.
        HttpUtil.getRequest("https://www.shopmall.example/appv2.2/index.php?act=material&op=update_my_material_num", QueryBuilder.getInstance().buildKeyIdFlagInt(PrefManager.getInstance().getStringOrNull("key"), id, num), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                LogUtils.log("统计分享素材次数" + response);

            }

            @Override
            public void onFailure(String tag, String message) {

            }
        });
    }


    /**
     * 下载图片后分享
     */
    private void downloadAndShare(ArrayList<Uri> uris, String title, String goodsId) {
        // The ten-second delayed hide closes the dialog even if downloads never finish or report.
        showLoading(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoading(false);
            }
        }, 10000);
        cancelDownload = false;
        // One directory per goods id under external storage; it is emptied below so only this
        // share's images are listed.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopmall/image_cache/" + goodsId;

        // A new list is made before the listener is built, so the listener's first count is 0
        // until onStart recounts it.
        pendingUris = new ArrayList<>();
        OutSourseApp.setOnDownloadListener(new DownloadManager2.DownloadListener() {
            int totalCount = pendingUris.size();
            int downloadedCount = 0;

            @Override
            public void onStart(String fileName, int totalLength) {
                // Recounted at the first start because URIs are queued after the listener exists:
                // with 3 images of which 1 was cached, pendingUris holds 2 and sharing waits for 2
                // completions.
                totalCount = pendingUris.size();
            }

            @Override
            public void onProgress(String fileName, int progress, int totalLength) {
            }

            @Override
            public void onComplete(String fileName) {

                ++downloadedCount;
                // Shares only after every queued download has completed and no error has been
                // reported.
                if (downloadedCount == totalCount&&!cancelDownload) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(false);
                        }
                    }, 2000);
                    // Shares all images listed from the directory, both copied cache files and
                    // fresh downloads.
                    CommonUtils.shareImagesToTimeline(getActivity(), title, CommonUtils.listImageUris(path));
                }
            }

            @Override
            public void onError(String fileName) {
                // One failure cancels every remaining download, keeps later completions from
                // sharing, and hides the dialog through the handler.
                cancelDownload = true;
                OutSourseApp.downloadHelper.cancelAll();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                    }
                });
                showToast("网络不太好，请稍后重试");

            }
        });
        // The directory is created if needed and then emptied so files from an earlier share do
        // not join this one.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                f.delete();
            }
        }
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            uri.toString().split("/");
            // Files are named by index, 0.jpg, 1.jpg and so on, keeping the order of uris.
            String fileName = i + ".jpg";

            // Fresco's main disk cache is keyed by the URI string; a hit is copied into the
            // directory at once, a miss is queued on the shared download helper.
            if (Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(uri.toString()))) {
                FileBinaryResource res = (FileBinaryResource) Fresco.getImagePipelineFactory()
                        .getMainFileCache()
                        .getResource(new SimpleCacheKey(uri.toString()));

                CommonUtils.copyFile(res.getFile(), new File(path, fileName));


            } else {
                pendingUris.add(uri);
                OutSourseApp.downloadHelper.setSaveDir(path);
                OutSourseApp.downloadHelper.download(uri.toString(), fileName);
            }
        }


        // Every image came from the cache and nothing was queued, so no onComplete will arrive;
        // share straight away.
        if (pendingUris.size() == 0) {
            // The dialog is hidden two seconds after the share is started.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading(false);
                }
            }, 2000);
            CommonUtils.shareImagesToTimeline(getActivity(), title, CommonUtils.listImageUris(path));
        }
    }


    /**
     * One dialog serves every caller; hiding before any show still creates the dialog and then
     * cancels it.
     */
    public void showLoading(boolean show) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(activity);
        if (show) {
            progressDialog.setMessage("加载图片需要3-5秒，请耐心等待");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else
            progressDialog.cancel();

    }

    /**
     * A null url returns without a request; on success shareEntity is rebuilt and shareText may
     * change, while a parse error or failure leaves both as they were.
     */
    public void shortenShareUrl(String key, String url) {
        if (url == null) return;
        HttpUtil.postForm("https://www.shopmall.example/appv2.2/index.php?act=util&op=share", QueryBuilder.getInstance().buildKeyUrl(
                key, url), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                LogUtils.log("url2ShortUrl : " + response);
                try {
                    ShareEntity entity = JsonUtils.fromJson(response, ShareEntity.class);
                    // shareEntity stays null until this response is parsed; sharing the goods
                    // before that only asks the user to retry.
                    shareEntity = new ShareForWeixinEntity(entity.getDatas().getShare_name(),
                            entity.getDatas().getShare_text(), entity.getDatas().getShare_img(),
                            entity.getDatas().getShare_url(), entity.getDatas().getCopy_text());
                    // Only a non-empty copy_text replaces shareText, so an empty reply keeps the
                    // URL or earlier text.
                    if (entity.getDatas().getCopy_text() != null && !"".equals(entity.getDatas().getCopy_text()))
                        shareText = entity.getDatas().getCopy_text();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String tag, String message) {

            }
        });
    }


    /**
     * Only the positive button deletes; the dialog cannot be dismissed by back or outside taps.
     */
    private void confirmDelete(View v, final String materialId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确认删除该素材？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMaterial(materialId, position);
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
     * Without storage permission it only requests it with code 1 and returns, so the user has to
     * tap share again after granting.
     */
    private void shareMaterial(int position) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!PermissionUtils.hasPermissions(getActivity(), permissions)) {
            PermissionUtils.requestPermissions(getActivity(), permissions, 1, "需要您开启存储权限才能分享图片");
        } else {
            JsonElement jsonObject;
            try {
                // native_img_json must be a JSON object whose values are image URL strings; its
                // keys are ignored and the values are taken in the object's entry order.
                jsonObject = new JsonParser().parse(materials.get(position).getNative_img_json());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            Set<Map.Entry<String, JsonElement>> set = jsonObject.getAsJsonObject().entrySet();
            ArrayList<Uri> imageUris = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : set) {
                imageUris.add(Uri.parse(entry.getValue().getAsString()));
            }
            // The response comes back later, so shareContent below uses shareText as it is at this
            // moment.
            shortenShareUrl(PrefManager.getInstance().getStringOrNull("key"), wapGoodsId);

            showLoading(true);
            // Share text is the material content, three spaces, then shareText.
            String shareContent = materials.get(position).getContent() + "   " + shareText;
            downloadAndShare(imageUris, shareContent, materials.get(position).getGoods_id());
            // The share is counted once as soon as it starts, whatever the download outcome.
            updateShareCount(materials.get(position).getId(), 1);

        }
    }


    /**
     * Confirming starts WeChat authorization through the ShareSDK Wechat platform; cancelling does
     * nothing.
     */
    private void requestWechatBind() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("为了您更好的体验优选商城，需要绑定微信账号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Wechat wechat = new Wechat(activity);
                CommonUtils.authorizeWeixin(activity, wechat);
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
     * The state value is ignored; any weixinstate event hides the WeChat progress dialog.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String state) {
        showWechatLoading(false);
    }

    /**
     * Kept apart from progressDialog so WeChat authorization and image loading have separate
     * spinners.
     */
    ProgressDialog wechatDialog = null;

    public void showWechatLoading(boolean show) {
        if (wechatDialog == null)
            wechatDialog = new ProgressDialog(activity);
        if (show) {
            wechatDialog.setMessage("微信授权中");
            wechatDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            wechatDialog.setCancelable(false);
            wechatDialog.show();
        } else
            wechatDialog.cancel();

    }

    /**
     * Chain: request QR data, validate and parse it, write a 600 by 600 QR image, download the
     * goods image on a new thread, then build the poster; each failure step hides the loading
     * dialog and shows a toast.
     */
    public void fetchShareQrCode(String id, String shareUrl) {
        HttpUtil.getRequest("https://www.shopmall.example/appv2.2/index.php?act=special_topic&op=share_qrcode", QueryBuilder.getInstance().buildKeyGoodsId(
                PrefManager.getInstance().getStringOrNull("key"), id), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                // 1.验证json的有效性
                LogUtils.log("商品二维码信息 json：= " + response);
                try {
                    new JsonParser().parse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器开小差了，请稍后重试");
                    showLoading(false);
                    return;
                }
                ShareQrCodeEntity entity;
                try {
                    entity = JsonUtils.fromJson(response, ShareQrCodeEntity.class);
                } catch (Exception e) {
                    showToast("服务器数据异常, 请稍后重试");
                    showLoading(false);
                    e.printStackTrace();
                    return;
                }


                if (entity.isSucc()) {
                    // The QR image and downloaded goods image are written into cacheDir, so it
                    // must exist first.
                    File dir = new File(cacheDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    final String url = entity.getDatas().getGoods_image();
                    // The QR encodes qrcode_url and is written to a fixed file name, replacing the
                    // previous poster's QR.
                    QrCodeUtil.generateQrCode(entity.getDatas().getQrcode_url(), 600, 600,
                            null, cacheDir + "/" + "share_goods_qrcode" + ".jpg");

                    // The download runs on its own thread; the poster is built through the handler
                    // because it inflates and draws views.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileDownloader.download(url, cacheDir, "share_goods_title_img" + ".jpg", new FileDownloader.DownloadCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    if (success) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The title image path has no added slash because
                                                // cacheDir already ends with one.
                                                saveShareGoodsImage(Uri.parse(cacheDir + "/" + "share_goods_qrcode" + ".jpg"),
                                                        Uri.parse(cacheDir + "share_goods_title_img" + ".jpg"),
                                                        entity.getDatas().getGoods_name(),
                                                        entity.getDatas().getGoods_price(),
                                                        entity.getDatas().getTips());
                                            }
                                        });

                                    } else {
                                        showToast("服务器开小差了，请稍后重试");
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showLoading(false);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }).start();


                } else {
                    showToast("服务器开小差了，请稍后重试");
                    showLoading(false);
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                showLoading(false);
                showToast("服务器开小差了，请稍后重试");
            }
        });
    }

    /**
     * The dialog is shown before its content view is set, so the dialog's own layout, installed on
     * show, does not replace the custom one.
     */
    private void showShareDialog(int position) {

        final android.support.v7.app.AlertDialog dlgShareCoupon
                = new android.support.v7.app.AlertDialog.Builder(this.activity).create();
        try {
            dlgShareCoupon.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window window = dlgShareCoupon.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_share_store);
        // goodsIncome must not be null; for "12.5" the title is "佣金 ¥12.5", with span 0 to 3
        // small, 3 to 4 big for the sign, and 4 to 8 small.
        String goodsIncome = this.goodsIncome;
        final SpannableString str = new SpannableString("佣金 ¥" + goodsIncome);
        TextAppearanceSpan colorAndSize = new TextAppearanceSpan(this.activity, R.style.text_white_20);
        int start = "佣金 ".length();
        str.setSpan(colorAndSize, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan bigSize = new TextAppearanceSpan(this.activity, R.style.text_white_big);
        int end = start + "¥".length();
        str.setSpan(bigSize, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new TextAppearanceSpan(this.activity, R.style.text_white_20), end, end + goodsIncome.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) window.findViewById(R.id.tv_title)).setText(str);

        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgShareCoupon.cancel();
            }
        });
        // Material image share; statistics use type 2 here and type 1 for the other three routes.
        window.findViewById(R.id.rv_share_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgShareCoupon.cancel();
                shareMaterial(position);
                CouponHelper.getInstance().uploadShareStats(2, commonId, materials.get(position).getId(), 1);
                TCAgent.onEvent(activity, "弹窗分享|分享素材图");
            }
        });
        window.findViewById(R.id.rv_share_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareEntity is null until the first shortenShareUrl reply is parsed; the dialog
                // stays open so the user can retry.
                if (shareEntity == null) {
                    showToast("请稍后重试");
                    return;
                }
                dlgShareCoupon.cancel();
                CommonUtils.shareToWeixinFriend(activity, shareEntity);
                CouponHelper.getInstance().uploadShareStats(1, commonId, materials.get(position).getId(), 1);
                TCAgent.onEvent(activity, "弹窗分享|分享商品");
            }
        });
        window.findViewById(R.id.rv_share_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-second delay gives the fresh shortening reply time to update shareText
                // before it is copied; a detached fragment skips the copy.
                shortenShareUrl(PrefManager.getInstance().getStringOrNull("key"),wapGoodsId);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        dlgShareCoupon.cancel();
                        ClipboardManager mClipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the same text a material share would use: content, three spaces,
                        // shareText.
                        mClipboardManager.setText(materials.get(position).getContent() + "   " + shareText);
                        showToast("已复制到你的粘贴板");
                    }
                }, 1000);

                CouponHelper.getInstance().uploadShareStats(1, commonId, materials.get(position).getId(), 1);
                TCAgent.onEvent(activity, "弹窗分享|分享链接");
            }
        });
        // The QR poster route asks for storage permission with request code 0 and does nothing
        // more until it is granted.
        window.findViewById(R.id.rv_share_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgShareCoupon.cancel();
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!PermissionUtils.hasPermissions(activity, permissions)) {
                    PermissionUtils.requestPermissions(activity, permissions, 0, "需要您开启存储权限才能分享图片");
                } else {
                    showLoading(true);
                    fetchShareQrCode(goodsId, shareText);
                    CouponHelper.getInstance().uploadShareStats(1, commonId, materials.get(position).getId(), 1);
                    TCAgent.onEvent(activity, "弹窗分享|分享二维码");
                }
            }
        });
    }


    /**
     * Inflates the poster layout off screen, forces it to 800 by 1100, fills in images and text,
     * draws it into a bitmap, writes it as PNG data under a .jpg name, then opens the share menu
     * with that path.
     */
    public void saveShareGoodsImage(Uri qrUri, Uri imageUri, String goodsName, String goodsPrice, String tips) {
        View viewToSave = LayoutInflater.from(activity).inflate(R.layout.screenshots_share_goods, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The second layout uses the exact measured size, 800 by 1100, so every child view has a
        // position before the drawing cache is built.
        viewToSave.layout(0, 0, 800, 1100);//（0，0）表示左上角的位置
        viewToSave.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        //计算layout的大小
        viewToSave.layout(0, 0, viewToSave.getMeasuredWidth(), viewToSave.getMeasuredHeight());//同样表示左上角的位置
        ImageView iv_good_image = (ImageView) viewToSave.findViewById(R.id.iv_good_image);
        iv_good_image.setImageURI(imageUri);
        ImageView iv_qr_image = (ImageView) viewToSave.findViewById(R.id.iv_qr_image);
        iv_qr_image.setImageURI(qrUri);
        TextView tv_good_title = (TextView) viewToSave.findViewById(R.id.tv_good_title);
        tv_good_title.setText(goodsName);
        TextView tv_good_price = (TextView) viewToSave.findViewById(R.id.tv_good_price);
        tv_good_price.setText("¥ " + goodsPrice);
        TextView tv_tips = (TextView) viewToSave.findViewById(R.id.tv_tips);
        tv_tips.setText(tips);
        viewToSave.setDrawingCacheEnabled(true);
        viewToSave.buildDrawingCache();
        Bitmap bmapWithTitle = viewToSave.getDrawingCache();
        // If no bitmap is drawn or writing fails, the share menu still opens with whatever file is
        // at that path.
        if (bmapWithTitle != null) {
            try {
                FileOutputStream fos = new FileOutputStream(cacheDir + "/" + "share_goods_img" + ".jpg");
                bmapWithTitle.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showLoading(false);
        ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.showPlatformShareMenu(goodsName, cacheDir + "/" + "share_goods_img" + ".jpg");
    }


    @Override
    public void onDetach() {
        // Clearing the reference makes the next showLoading build a dialog for the current
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDetach();
    }
}
