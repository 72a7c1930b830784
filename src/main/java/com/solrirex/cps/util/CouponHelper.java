/*
 * Sends user and order data to a remote form endpoint and, for the coupon flow, turns the reply
 * into an on-screen dialog. Each request method reads the stored "key" through PrefManager, builds
 * a form body with QueryBuilder, posts it with HttpUtil and handles the reply in a callback. The
 * coupon path runs from fetchCoupon to downloadCouponImage, which saves the image under a fixed
 * name in the cache directory and, once the download completes, opens showCouponDialog to read
 * that same file back. PrefManager.init must have run before any request method, since each reads
 * the key through its instance.
 */
package com.solrirex.cps.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.bean.VersionCouponEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.widget.LoadingDialog2;
import com.solrirex.cps.widget.LogUtils;

import java.io.File;
import java.util.Map;

public class CouponHelper {
    /**
     * Built against the application object rather than an activity, and shared by every caller of
     * showToast on the single instance.
     */
    protected LoadingDialog2 toaster = new LoadingDialog2(OutSourseApp.getInstance());
    private static CouponHelper instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static CouponHelper getInstance() {
        if (null == instance) {
            instance = new CouponHelper();
        }

        return instance;
    }

    /**
     * A null message is dropped without showing anything.
     */
    public void showToast(String s) {
        if (null != s) {
            toaster.show(s,10);
        }
    }


    /**
     * Passes id, t, qqh and isType straight to QueryBuilder; the reply is only logged and failures
     * are ignored, so callers get no result back.
     */
    public void uploadShareStats(int id, String t, String qqh, final int isType) {

        String url = "https://www.121mai.com/appv2.2/index.php?act=material&op=share_statis";
        // Null when no key has been stored; it is passed on as it is.
        String key = PrefManager.getInstance().getStringOrNull("key");

        HttpUtil.ResponseCallback responseCallback = new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String requestUrl, String msg) {
                LogUtils.log("统计分享接口: " + msg);
            }
            @Override
            public void onFailure(String requestUrl,String msg){

            }
        };
        String params = QueryBuilder.getInstance().buildKeyShareMaterial(key, id, t, qqh, isType);
        HttpUtil.postForm(url, params, responseCallback);

    }

    /**
     * Posts orderId with the stored key and shows the server's answer as a toast: the "msg" field
     * of "datas" on success, its "error" field otherwise.
     */
    public void submitOrderSupplement(String orderId) {
        String url = "https://www.121mai.com/appv2.2/index.php?act=lm_order&op=order_submit";
        String key = PrefManager.getInstance().getStringOrNull("key");

        String params = QueryBuilder.getInstance().buildKeyOrderIdThird(key, orderId);

        HttpUtil.postForm(url, params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                LogUtils.log("订单补录: " + response);

                JsonElement jsonElement;
                // An unparseable reply shows a generic retry toast and stops here, while a network
                // failure in onFailure shows nothing.
                try {
                    jsonElement = new JsonParser().parse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器开小差了，请稍后重试");
                    return;
                }
                // Expects an object with a boolean "succ" and a "datas" object; only the parse
                // above sits inside the try.
                if (jsonElement.getAsJsonObject().get("succ").getAsBoolean()) {
                    showToast(jsonElement.getAsJsonObject().get("datas").getAsJsonObject().get("msg").getAsString());
                } else {
                    showToast(jsonElement.getAsJsonObject().get("datas").getAsJsonObject().get("error").getAsString());
                }
            }

            @Override
            public void onFailure(String url, String response) {
            }
        });
    }

    /**
     * Sends the app's version code with the stored key; a reply whose "succ" is false is only
     * logged with its error, and nothing is shown to the user.
     */
    public static void reportAppVersion() {
        String url = "https://www.121mai.com/appv2.2/index.php?act=util&op=save_user_app_version";
        String key = PrefManager.getInstance().getStringOrNull("key");

        String params = QueryBuilder.getInstance().buildUserVersionKey(
                CommonUtils.getVersionCode(OutSourseApp.getInstance()), key);

        HttpUtil.postForm(url, params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                if (url == "https://www.121mai.com/appv2.2/index.php?act=util&op=save_user_app_version") {
                    LogUtils.log("存储用户当前app版本号" + response);

                    try {
                        // Any parse or field error here is caught below and only printed.
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        if (!jsonObject.get("succ").getAsBoolean()) {
                            LogUtils.log("存储用户当前app版本号错误: = " + jsonObject.get("data").getAsJsonObject().get("error").toString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String url, String response) {
            }
        });
    }

    /**
     * Only when "succ" is true and "open" is "1" does the flow go on; an "is_url" of "1" picks a
     * dialog whose button opens a web page, and any other value picks an image-only dialog.
     * Example: open "1" with is_url "0" calls showCouponImage, so the dialog's OK button just
     * closes it.
     */
    public static void fetchCoupon() {
        String url = "https://www.121mai.com/appv2.2/index.php?act=get_coupon";
        String key = PrefManager.getInstance().getStringOrNull("key");

        String params = QueryBuilder.getInstance().buildVersionKeyType(
                CommonUtils.getVersionCode(OutSourseApp.getInstance()), key);

        HttpUtil.postForm(url, params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                LogUtils.log("升级送券 json : = " + response);

                try {
                    VersionCouponEntity entity = JsonUtils.fromJson(response, VersionCouponEntity.class);
                    if (entity.isSucc()) {
                        if ("1".equals(entity.getDatas().getOpen())) {
                            if ("1".equals(entity.getDatas().getIs_url())) {
                                downloadCouponImage(entity.getDatas().getImg_url(),
                                        entity.getDatas().getUrl(), entity.getDatas().getWap_title());
                            } else {
                                showCouponImage(entity.getDatas().getImg_url());
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any error while parsing or routing the reply shows a short retry toast over
                    // the top activity.
                    Toast.makeText(OutSourseApp.getTopActivity(), "服务器开小差了，请稍后重试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String response) {
            }
        });
    }

    /**
     * Skipped when no activity is in front. The listener set here hears the download started here, and
     * the dialog opens only after the image finishes downloading.
     */
    public static void downloadCouponImage(String imgUrl, final String webUrl, final String webTitle) {
        if (OutSourseApp.getTopActivity() != null) {
            // The listener is a single slot on OutSourseApp, so this replaces any listener set
            // before; only completion is acted on, and a download error leaves no dialog.
            OutSourseApp.setOnDownloadListener(new DownloadManager2.DownloadListener() {
                @Override
                public void onStart(String filename, int totalSize) {
                }

                @Override
                public void onProgress(String filename, int progress, int totalSize) {
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onComplete(String fileFullName) {
                    showCouponDialog(webUrl, webTitle);
                }
            });

            // The image is saved as "coupon_pic.png" in the cache directory, replacing the
            // previous one; showCouponDialog reads from this exact path, so the two must change
            // together.
            OutSourseApp.downloadHelper.setSaveDir(OutSourseApp.getInstance().getCacheDir().getPath());
            OutSourseApp.downloadHelper.download(imgUrl, "coupon_pic.png");
        }
    }

    public static void showCouponImage(String imgUrl) {
        // Null web target and title make the dialog's OK button only close it.
        downloadCouponImage(imgUrl, null, null);
    }

    /**
     * Shows a non-cancelable dialog built from dialog_version_coupon over the current top
     * activity, so it closes only through btn_ok or iv_cancel; it does nothing when no activity is
     * in front.
     */
    public static void showCouponDialog(final String webUrl, final String webTitle) {
        if (OutSourseApp.getTopActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(OutSourseApp.getTopActivity());
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            try {
                // Show runs before the content view is set; a failure here is only printed and the
                // window setup below still runs.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Window window = dialog.getWindow();
            // A transparent background leaves only the layout's own image and buttons visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.dialog_version_coupon);
            // 显示缓存目录中已下载的券图片
            ImageView imgView = (ImageView) window.findViewById(R.id.iv_coupon);
            imgView.setImageURI(Uri.fromFile(new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/coupon_pic.png")));
            window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a web target, OK opens WebActivity carrying "web_url" and "web_title"
                    // extras; in both cases it then closes the dialog.
                    if (webUrl != null) {
                        if (OutSourseApp.getTopActivity() != null) {
                            Bundle data = new Bundle();
                            data.putString("web_url", webUrl);
                            data.putString("web_title", webTitle);
                            Intent it = new Intent(OutSourseApp.getTopActivity(), WebActivity.class);
                            it.putExtras(data);
                            OutSourseApp.getTopActivity().startActivity(it);
                        }
                    }
                    dialog.cancel();
                }
            });
            window.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }
}
