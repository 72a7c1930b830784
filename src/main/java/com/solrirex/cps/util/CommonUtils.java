/*
 * Static helpers called directly by the app's screens. They share state through two static fields
 * filled by the save methods and through PrefManager keys such as "key", "current_level",
 * "Bind_phone_flag" and the alliance search history. Network work goes through HttpUtil, whose
 * callbacks arrive on the main thread; results reach the UI as toasts, dialogs or EventBus posts
 * under the tags "weixinstate" and "weixinerror". List covers are found again by their view tag,
 * so showing one twice reuses it. Several public methods are aliases that forward to one
 * implementation, so a change belongs in the target method.
 */
package com.solrirex.cps.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.solrirex.cps.activity.VipPrivilegeActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.bean.MyTasksListEntity;
import com.solrirex.cps.bean.PrizePaymentEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.bean.UserInfoEntity;
import com.solrirex.cps.bean.VipPrivilegeEntity;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.widget.ShareCallback;
import com.solrirex.cps.widget.ShareHelper;
import com.solrirex.cps.widget.SharePopup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The app's shared helpers: screen sizes and the status bar, the loading / empty / no-network
 * covers of a list, WeChat sharing and binding, the small dialogs, images and text helpers.
 */
public class CommonUtils {

    /**
     * Called when the positive button of the dialog in showBuyDialog is pressed.
     */
    public interface BuyListener {
        void onBuy();
    }

    /**
     * Receives the "save" (onDownload) and "share" (onShare) buttons of the dialog in
     * showShareAppDialog.
     */
    public interface ShareListener {
        void onDownload();

        void onShare();
    }

    /**
     * Matches unsigned integers or decimals with digits on both sides of the point. "-3" yields
     * "3", ".5" yields "5", and "1." yields "1".
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    /**
     * Each cover kind has its own tag, so loading, no-goods and no-network covers are found and
     * removed independently and can be stacked.
     */
    private static final String TAG_LOADING = "cover_loading";
    private static final String TAG_NO_GOOD = "cover_no_good";
    private static final String TAG_NO_NET = "cover_no_net";
    private static final String WEIXIN_BIND_URL = "https://www.shop.example/appv2.2/index.php?act=member_index&op=weixin_bind";
    private static final String SHARE_URL = "https://www.shop.example/appv2.2/index.php?act=util&op=share";

    /** The partner level data last loaded by the privilege screen. */
    public static VipPrivilegeEntity vipData;
    /** The user info last loaded by the mine screen. */
    public static UserInfoEntity userInfo;

    // ---- screen and status bar

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. At density
        // 2.75, 10 dp gives 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        // The same rounding in reverse: at density 2.75, 28 px gives 10.18 + 0.5, which becomes 10
        // dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The window draws its own status bar background, and so shows the color, only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucent status cleared.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Lays the screen out under a see-through status bar. */
    public static void clearStatusBarColor(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT);
        // These flags let the content extend under the status bar while the layout insets stay
        // stable.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // ---- covers over a list: hide=false shows the cover on top of the frame, hide=true removes it

    public static void toggleLoadingView(Context context, FrameLayout frame, boolean hide) {
        toggleCover(context, frame, TAG_LOADING, null, hide);
    }

    public static void toggleNoGoodView(Context context, FrameLayout frame, boolean hide) {
        toggleCover(context, frame, TAG_NO_GOOD, "暂无相关商品", hide);
    }

    public static void toggleNoNetView(Context context, FrameLayout frame, boolean hide) {
        toggleCover(context, frame, TAG_NO_NET, "网络不给力，请检查网络后下拉刷新", hide);
    }

    /**
     * A null text selects a ProgressBar cover; otherwise the cover is the text in gray, centered
     * on a white box that fills the frame.
     */
    private static void toggleCover(Context context, FrameLayout frame, String tag, String text, boolean hide) {
        // Does nothing without a context or frame, so callers can use it after their screen has
        // gone.
        if (context == null || frame == null) {
            return;
        }
        // findViewWithTag checks the frame and its descendants, so an earlier cover of this kind
        // is found again.
        View cover = frame.findViewWithTag(tag);
        if (hide) {
            if (cover != null) {
                // Hiding a cover that is not shown is a no-op.
                frame.removeView(cover);
            }
            return;
        }
        if (cover == null) {
            FrameLayout box = new FrameLayout(context);
            box.setTag(tag);
            box.setBackgroundColor(Color.WHITE);
            // A clickable cover takes the taps, so touches do not reach the list underneath it.
            box.setClickable(true);
            View content;
            if (text == null) {
                content = new ProgressBar(context);
            } else {
                TextView textView = new TextView(context);
                textView.setText(text);
                textView.setTextColor(Color.GRAY);
                content = textView;
            }
            box.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Added as the last child, the cover draws above the frame's other content.
            frame.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // An existing cover is raised instead of duplicated, so repeated show calls keep
            // exactly one cover of each kind.
            cover.bringToFront();
        }
    }

    // ---- text and app facts

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String urlEncode(String text) {
        try {
            // Uses form encoding, so a space becomes "+": "a b&c" turns into "a+b%26c". A null
            // text makes encode throw, and the catch then returns the null as is.
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // Falls back to "" when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // The version code is returned as a string, with "0" when the info is unavailable.
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * Flags 0 ask only for basic info. isPackageInstalled depends on the null returned for an
     * unknown package.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager, no active network or a network that is not connected all give "none".
        // Any connected network that is not Wi-Fi, ethernet included, is reported as "mobile".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The SIM's own number, or null when the phone does not tell or may not be asked. */
    public static String getPhoneNumber(Activity activity) {
        try {
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM may not store its number, so a null or empty result is possible even with
            // permission. Without permission the SecurityException is turned into null.
            return manager == null ? null : manager.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The bind flag for a login whose other account is not bound yet: nobind "mobile" (no phone)
     * gives "weixin" (bind a phone), nobind "weixin" gives "mobile" (bind WeChat).
     */
    public static String switchLoginType(String nobind) {
        if ("mobile".equals(nobind)) {
            return "weixin";
        }
        if ("weixin".equals(nobind)) {
            return "mobile";
        }
        // Any other value, including null, is returned unchanged.
        return nobind;
    }

    /** The sum of every number in the text, e.g. "满10.5减2" gives "12.5". */
    public static String sumDecimals(String text) {
        // BigDecimal keeps the sum exact and keeps the largest scale: "1.50 and 1" gives "2.50".
        // Text with no number gives "0". A null text throws from matcher().
        BigDecimal sum = BigDecimal.ZERO;
        Matcher matcher = NUMBER.matcher(text);
        while (matcher.find()) {
            sum = sum.add(new BigDecimal(matcher.group()));
        }
        return sum.toPlainString();
    }

    /** The first number in the text, or "" when there is none. */
    public static String extractFirstNumber(String text) {
        Matcher matcher = NUMBER.matcher(text);
        // Takes one fractional part at most: "v2.3.1" gives "2.3".
        return matcher.find() ? matcher.group() : "";
    }

    /** Sets every null String field of a bean, and of the beans and lists inside it, to "". */
    public static void initEmptyStrings(Object bean) {
        // The identity map compares objects by reference, so cycles stop and an object reached
        // twice is walked only once.
        initEmptyStrings(bean, new IdentityHashMap<Object, Boolean>());
    }

    private static void initEmptyStrings(Object bean, Map<Object, Boolean> seen) {
        // put() returns the earlier value, which is non-null for an object already visited.
        if (bean == null || seen.put(bean, true) != null) {
            return;
        }
        // Items of lists and sets are walked. Maps and arrays are neither collections nor app
        // classes, so their contents are left alone.
        if (bean instanceof Collection) {
            for (Object item : (Collection<?>) bean) {
                initEmptyStrings(item, seen);
            }
            return;
        }
        // Reflection is applied only to the app's own classes. Strings, boxed numbers and library
        // types stop here.
        if (!bean.getClass().getName().startsWith("com.solrirex.cps.")) {
            return;
        }
        // Climbs the superclass chain up to Object so that inherited fields are also reached.
        for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Constants, final fields and synthetic fields such as an inner class's outer
                // reference are skipped.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    // Only String-typed fields are filled. A null field of another type goes to
                    // the recursion, which returns at once on null.
                    if (value == null && field.getType() == String.class) {
                        field.set(bean, "");
                    } else {
                        initEmptyStrings(value, seen);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void saveVipData(VipPrivilegeEntity data) {
        vipData = data;
    }

    public static void saveUserInfo(UserInfoEntity info) {
        userInfo = info;
    }

    /** Keeps the task list as JSON in the app's cache folder. */
    public static void cacheTasks(MyTasksListEntity entity) {
        try {
            // Each call overwrites tasks.txt with the Gson form of the whole entity. Failures are
            // only printed.
            OutputStream out = new FileOutputStream(new File(OutSourseApp.getInstance().getCacheDir(), "tasks.txt"));
            try {
                out.write(new Gson().toJson(entity).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens a web page in the app. */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", url);
        // The title extra is set to empty on purpose; only the url extra carries data.
        intent.putExtra("web_title", "");
        context.startActivity(intent);
    }

    /** Puts the keyword first in the alliance search history, which keeps six at most. */
    public static void saveSearchRecord(String keyword) {
        // The history is stored as one string of entries joined by ";-;" under a single
        // PrefManager key.
        String raw = PrefManager.getInstance().getString("save_old_record_alliance", "");
        ArrayList<String> records = new ArrayList<>();
        // The new keyword goes first and older entries follow in their saved order, with any copy
        // of the keyword skipped, up to six in total. For example, "a;-;b" saved with keyword "b"
        // becomes "b;-;a".
        records.add(keyword);
        if (!raw.isEmpty()) {
            for (String record : raw.split(";-;")) {
                if (!record.equals(keyword) && records.size() < 6) {
                    records.add(record);
                }
            }
        }
        StringBuilder joined = new StringBuilder();
        for (String record : records) {
            // The separator is placed only between entries, so one entry is stored without it.
            joined.append(joined.length() == 0 ? "" : ";-;").append(record);
        }
        PrefManager.getInstance().putString("save_old_record_alliance", joined.toString());
    }

    // ---- files and images

    public static void copyFile(File from, File to) {
        try {
            // Creates any missing parent folders of the target before opening it. Every failure is
            // caught and printed, so the caller gets no signal.
            to.getParentFile().mkdirs();
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The files of a folder as file URIs, in name order. */
    public static ArrayList<Uri> listImageUris(String dir) {
        ArrayList<Uri> uris = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            // File sorting compares path names as strings, so "img10" comes before "img2".
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders are skipped. A missing folder makes listFiles() return null and gives
                // an empty list.
                if (file.isFile()) {
                    uris.add(Uri.fromFile(file));
                }
            }
        }
        return uris;
    }

    /** Fetches the image into Fresco's disk cache, only on WiFi. */
    public static void prefetchImageOnWifi(Context context, String url) {
        if ("wifi".equals(getNetworkType(context))) {
            // Any answer other than "wifi" from getNetworkType, including "mobile" and "none",
            // skips the prefetch.
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), context);
        }
    }

    /** Shows the image screen wide, with the height that keeps its proportions. */
    public static void loadImageForScreenWidth(final SimpleDraweeView view, String url, final Activity activity) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        // Without image info or with a zero width the layout is left alone, which
                        // also avoids a division by zero.
                        if (info == null || info.getWidth() == 0) {
                            return;
                        }
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.width = getScreenWidth(activity);
                        // Integer math, multiplying before dividing: a 600×400 image on a 1080 px
                        // wide screen gets 1080 × 400 / 600 = 720 px of height.
                        params.height = params.width * info.getHeight() / info.getWidth();
                        view.setLayoutParams(params);
                    }
                })
                .build());
    }

    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Crops the image in place: the result overwrites the same file. */
    public static void cropImage(Uri uri, Activity activity, int requestCode, int outputX, int outputY, int aspectX, int aspectY) {
        // The same uri is used as both source and destination, so the crop overwrites the
        // original.
        startCrop(uri, uri, activity, requestCode, outputX, outputY, aspectX, aspectY);
    }

    /** Crops the picked image of a picker result into output; nothing happens when none was picked. */
    public static void cropImageFromIntent(Intent data, Uri output, Activity activity, int requestCode, int outputX, int outputY, int aspectX, int aspectY) {
        if (data != null && data.getData() != null) {
            startCrop(data.getData(), output, activity, requestCode, outputX, outputY, aspectX, aspectY);
        }
    }

    private static void startCrop(Uri input, Uri output, Activity activity, int requestCode, int outputX, int outputY, int aspectX, int aspectY) {
        // This intent is answered only if some installed app handles the crop action; when none
        // does, the catch below shows a toast.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false the result is written to EXTRA_OUTPUT instead of coming back as a
        // bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // These grants let the cropping app read the input uri and write the output uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            showMessage(activity, "没有可以裁剪图片的应用");
        }
    }

    /** Adds the picture file to the gallery and gives its new content URI (or the file's). */
    public static String insertImageToMedia(Activity activity, String path) {
        File file = new File(path);
        try {
            // insertImage copies the file into the media store and returns the new content uri
            // string, or null, in which case the file uri below is used.
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, file.getName(), null);
            if (uri != null) {
                return uri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file).toString();
    }

    /**
     * The picked image of a picker result, copied into the app's cache; when compress is set it is
     * scaled down to maxSize px on its longer side. Null when nothing was picked.
     */
    public static Uri getImageUriFromIntent(Intent data, Activity activity, boolean compress, int maxSize) {
        if (data == null || data.getData() == null) {
            return null;
        }
        try {
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            // The whole picture is decoded at full size before any scaling; data that cannot be
            // decoded gives null.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            // Scaling keeps the aspect ratio: with maxSize 1000, a 4000×3000 image becomes
            // 1000×750.
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Without compress, or when the image is already small enough, the size is kept, but
            // the image is still re-encoded as JPEG 90.
            if (compress && longer > maxSize) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longer,
                        bitmap.getHeight() * maxSize / longer, true);
            }
            // Each pick gets a file named by the current time in the cache folder, so earlier
            // picks are not overwritten.
            File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            // A read or write failure returns null, the same result as when nothing was picked.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a file Uri, not a Bitmap: it is the same result as getImageUriFromIntent.
     */
    public static Uri getBitmapFromIntent(Intent data, Activity activity, boolean compress, int maxSize) {
        return getImageUriFromIntent(data, activity, compress, maxSize);
    }

    public static Bitmap decodeBitmapFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                // BitmapFactory gives null for data it cannot decode; the stream is closed either
                // way.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void uploadFile(File file, String url, String key, HttpUtil.ResponseCallback callback) {
        // Sends the file as the "member_avatar" part of a multipart form, next to the key.
        HttpUtil.postAvatar(url, key, file, callback);
    }

    // ---- WeChat: binding, sharing, paying

    /**
     * Signs in to WeChat and binds the account to the user; the screens waiting on it hear
     * "weixinstate" when it ends, and "weixinerror" too when it failed. An activity that listens to
     * the platform itself is told the result and makes the bind request on its own.
     */
    public static void authorizeWeixin(final Activity activity, Platform wechat) {
        // If the activity itself listens to the platform, it receives the raw results, and no bind
        // request is sent from here.
        final PlatformActionListener own = activity instanceof PlatformActionListener ? (PlatformActionListener) activity : null;
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, final HashMap<String, Object> res) {
                if (own != null) {
                    own.onComplete(platform, action, res);
                    // "complete" is posted as not failed, so subscribers hear only "weixinstate".
                    postWeixinState("complete", false);
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindWeixin(activity, res);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (own != null) {
                    own.onError(platform, action, throwable);
                }
                // Both error and cancel post to both tags, with state "error" or "cancel".
                postWeixinState("error", true);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (own != null) {
                    own.onCancel(platform, action);
                }
                postWeixinState("cancel", true);
            }
        });
        wechat.SSOSetting(false);
        // Asks ShareSDK for the signed-in user's profile, which comes back as res in onComplete.
        wechat.showUser(null);
    }

    public static void authorizeWechat(Activity activity, Platform wechat) {
        authorizeWeixin(activity, wechat);
    }

    private static void bindWeixin(final Activity activity, HashMap<String, Object> res) {
        // Only a sex value that prints as "1" stays "1"; anything else, including a missing value,
        // is sent as "2".
        String sex = "1".equals(String.valueOf(res.get("sex"))) ? "1" : "2";
        // The user key comes from PrefManager and may be null; the profile fields are cast
        // straight to String.
        HttpUtil.postForm(WEIXIN_BIND_URL, QueryBuilder.getInstance().buildKeyUnionProfile(
                PrefManager.getInstance().getStringOrNull("key"), (String) res.get("unionid"), "android",
                (String) res.get("nickname"), (String) res.get("province"), (String) res.get("city"), sex,
                (String) res.get("headimgurl")), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                try {
                    // Expects {"succ": boolean, "datas": {"error": text}}. Anything else throws
                    // and falls through to the failure path.
                    JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                    if (json.get("succ").getAsBoolean()) {
                        // On success the flag "Bind_phone_flag" is stored as "bind", and the whole
                        // response is posted as the state.
                        PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                        showMessage(activity, "绑定成功");
                        postWeixinState(response, false);
                        return;
                    }
                    // The server's error text is shown, then the code below removes the local
                    // WeChat sign-in and posts a failure.
                    showMessage(activity, json.get("datas").getAsJsonObject().get("error").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After any failed bind the WeChat authorization is removed, so the next attempt
                // signs in again.
                unbind(activity);
                postWeixinState(response, true);
            }

            @Override
            public void onFailure(String url, String error) {
                unbind(activity);
                postWeixinState(error, true);
            }
        });
    }

    private static void unbind(Context context) {
        Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        // removeAccount is called only when the platform still holds a valid authorization.
        if (wechat.isValid()) {
            wechat.removeAccount();
        }
    }

    private static void postWeixinState(final String state, final boolean failed) {
        // Posting through the main looper makes subscribers run on the UI thread whatever thread
        // calls this. "weixinstate" is always sent before "weixinerror".
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The simple EventBus routes by tag, and the state string is the event itself.
                EventBus.getDefault().post(state, "weixinstate");
                if (failed) {
                    EventBus.getDefault().post(state, "weixinerror");
                }
            }
        });
    }

    /** Opens the share popup on a goods item. */
    public static void share(Activity activity, SharePopup popup, ShareForWeixinEntity entity) {
        // The popup gets the item type "goods", followed by the entity's name, text, image, link
        // and copy text.
        popup.show("goods", entity.getShare_name(), entity.getShare_text(), entity.getShare_img(),
                entity.getShare_url(), entity.getCopy_text());
    }

    /** Sends the card (title, text, image, link) to one WeChat chat. */
    public static void shareToWeixinFriend(Activity activity, ShareForWeixinEntity entity) {
        shareWebpage(activity, Wechat.NAME, entity);
    }

    public static void shareToWeixin(Activity activity, ShareForWeixinEntity entity) {
        shareToWeixinFriend(activity, entity);
    }

    public static void shareToWechat(Activity activity, ShareForWeixinEntity entity) {
        shareToWeixinFriend(activity, entity);
    }

    /** Posts the card to the WeChat moments. */
    public static void shareToWeixinTimeline(Activity activity, ShareForWeixinEntity entity) {
        shareWebpage(activity, WechatMoments.NAME, entity);
    }

    private static void shareWebpage(final Activity activity, String platformName, ShareForWeixinEntity entity) {
        if (entity == null) {
            return;
        }
        // The SDK is initialised before the platform is looked up, and the call is repeated on
        // every share.
        ShareSDK.initSDK(activity);
        Platform.ShareParams params = new Platform.ShareParams();
        // A webpage share sends a card that links to share_url, shown with the title, text and
        // image url.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(entity.getShare_name());
        params.setText(entity.getShare_text());
        params.setImageUrl(entity.getShare_img());
        params.setUrl(entity.getShare_url());
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // The result arrives through the listener; the toast is posted to the activity's
                // UI thread.
                toastOnUi(activity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                toastOnUi(activity, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toastOnUi(activity, "分享已取消");
            }
        });
        platform.share(params);
    }

    private static void toastOnUi(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(activity, message);
            }
        });
    }

    /** The share menu with the partner's income from the item shown above it. */
    public static void shareToWeixinWithTag(Activity activity, ShareForWeixinEntity entity, String income) {
        // share_url is given for both of the two link arguments of the menu.
        new ShareHelper(activity).showIncomeShareMenu(entity.getShare_name(), entity.getShare_text(),
                entity.getShare_img(), entity.getShare_url(), entity.getShare_url(), income);
    }

    /** The same menu for an alliance item, under the given title. */
    public static void shareToWeixinWithImageUrl(Activity activity, ShareForWeixinEntity entity, String income, String title) {
        // Unlike the method above, the title comes from the argument instead of the entity's share
        // name.
        new ShareHelper(activity).showIncomeShareMenu(title, entity.getShare_text(),
                entity.getShare_img(), entity.getShare_url(), entity.getShare_url(), income);
    }

    /** The Taobao coupon share: the text carries the Taobao code, the picture is the saved image. */
    public static void shareMessageWithFields(Activity activity, String title, String taobaoCode, String imageUrl,
                                              String imagePath, String income, String couponPrice, String price) {
        new ShareHelper(activity).showCouponDialog(title, taobaoCode, imageUrl, imagePath, income, couponPrice, price);
    }

    /** Shares the pictures to the WeChat moments with the text, through WeChat's own share screen. */
    public static void shareImagesToTimeline(Activity activity, String text, ArrayList<Uri> uris) {
        // The text is copied to the clipboard as well as sent in the "Kdescription" extra.
        copyText(activity, text);
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The intent targets WeChat's timeline screen directly; if WeChat is not installed,
        // startActivity throws and the toast below is shown.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("Kdescription", text);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage(activity, "请先安装微信");
        }
    }

    /** Copies the short form of the share link, or the link itself when none comes back. */
    public static void copyShareText(final Activity activity, String key, final String shareUrl) {
        HttpUtil.postForm(SHARE_URL, QueryBuilder.getInstance().buildKeyUrl(key, shareUrl), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                // The original link is used unless "datas.copy_text" is present and non-empty; a
                // parse error also keeps the link.
                String text = shareUrl;
                try {
                    JsonObject datas = new JsonParser().parse(response).getAsJsonObject().get("datas").getAsJsonObject();
                    if (datas.has("copy_text") && !datas.get("copy_text").getAsString().isEmpty()) {
                        text = datas.get("copy_text").getAsString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                copyText(activity, text);
                showMessage(activity, "已复制到你的粘贴板");
            }

            @Override
            public void onFailure(String url, String error) {
                // A failed request still copies the raw link and shows the same toast as a
                // success.
                copyText(activity, shareUrl);
                showMessage(activity, "已复制到你的粘贴板");
            }
        });
    }

    private static void copyText(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }

    /** Pays a lottery order in the WeChat app with the payment the server prepared. */
    public static void payPrizeWithWeixin(Context context, PrizePaymentEntity.DatasEntity datas) {
        // A new API object is made on each call, and the server-signed fields are copied into the
        // request unchanged.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = datas.getAppid();
        request.partnerId = datas.getPartnerid();
        request.prepayId = datas.getPrepayid();
        request.packageValue = datas.getPackageX();
        request.nonceStr = datas.getNoncestr();
        request.timeStamp = datas.getTimestamp();
        request.sign = datas.getSign();
        api.sendReq(request);
    }

    // ---- dialogs

    /** The price difference of a goods item at each partner level: price - level price. */
    public static void showIdentityDialog(Activity activity, String price, String level4, String level3,
                                          String level2, String level1, String level0) {
        // Levels are ordered from 4 down to 0 so that index i matches the name at index i in
        // showLevelDialog.
        String[] levels = {level4, level3, level2, level1, level0};
        String[] values = new String[levels.length];
        for (int i = 0; i < levels.length; i++) {
            try {
                // For example, price "99" minus level price "80" gives "19", and "9.90" minus "10"
                // gives "-0.10". A null or non-numeric price or level throws a RuntimeException
                // and becomes "--"; a bad price turns every row into "--".
                values[i] = new BigDecimal(price).subtract(new BigDecimal(levels[i])).toPlainString();
            } catch (RuntimeException e) {
                // A level the item has no price for.
                values[i] = "--";
            }
        }
        showLevelDialog(activity, values);
    }

    public static void showAllianceDialog(Activity activity, String price, String level4, String level3,
                                          String level2, String level1, String level0) {
        // Has the same meaning as showIdentityDialog; only the five-argument overload below takes
        // amounts without a price.
        showIdentityDialog(activity, price, level4, level3, level2, level1, level0);
    }

    /** The commission of an alliance item at each partner level. */
    public static void showAllianceDialog(Activity activity, String level4, String level3, String level2,
                                          String level1, String level0) {
        // The five amounts are shown as given, without any arithmetic.
        showLevelDialog(activity, new String[]{level4, level3, level2, level1, level0});
    }

    /** values: the amounts of levels 4 down to 0; the user's own level is marked. */
    private static void showLevelDialog(final Activity activity, String[] values) {
        String[] names = {"白金合伙人", "金牌合伙人", "银牌合伙人", "铜牌合伙人", "普通会员"};
        // "current_level" holds a level from "0" to "4" as text. A null or unknown value marks no
        // line.
        String current = PrefManager.getInstance().getStringOrNull("current_level");
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            // Index i shows level 4 - i, so a stored level "3" marks the second line.
            boolean mine = String.valueOf(4 - i).equals(current);
            // Each line is an optional marker, the level name, a full-width colon, "¥" and the
            // amount.
            message.append(mine ? "▶ " : "").append(names[i]).append("：¥").append(values[i]).append("\n");
        }
        message.append("提升合伙人级别，享受更高佣金返利");
        new AlertDialog.Builder(activity)
                .setTitle("合伙人佣金")
                .setMessage(message.toString())
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button opens the privilege screen from the same activity.
                        activity.startActivity(new Intent(activity, VipPrivilegeActivity.class));
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }

    /** After paying for an order: what the partner earns from it. */
    public static void showPayFinishDialog(final Activity activity, String commission, String fanCoupon) {
        StringBuilder message = new StringBuilder("订单已提交");
        // A null or empty amount leaves its line out; with both missing only the first line is
        // shown.
        if (commission != null && !commission.isEmpty()) {
            message.append("\n本单佣金：¥").append(commission);
        }
        if (fanCoupon != null && !fanCoupon.isEmpty()) {
            message.append("\n返券：¥").append(fanCoupon);
        }
        new AlertDialog.Builder(activity)
                .setMessage(message.toString())
                .setPositiveButton("我知道了", null)
                .show();
    }

    /** Offers a plain member the way to buy before inviting friends. */
    public static void showBuyDialog(Activity activity, String promoText, final BuyListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(promoText)
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog only forwards the click; what buying means is up to the
                        // listener.
                        listener.onBuy();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Shows the invitation QR code (dir/fileName) with "save" and "share" buttons. */
    public static void showShareAppDialog(Activity activity, String dir, String fileName, final ShareListener listener) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        // A missing or undecodable file gives a null bitmap, and the dialog then shows with an
        // empty image.
        image.setImageBitmap(BitmapFactory.decodeFile(new File(dir, fileName).getPath()));
        new AlertDialog.Builder(activity)
                .setTitle("邀请好友")
                .setView(image)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onShare();
                    }
                })
                .setNeutralButton("保存图片", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Asks whether to share the Taobao text (confirm) or the picture (cancel). */
    public static void showTaobaoShareDialog(Activity activity, String text, String imageUrl, final ShareCallback callback) {
        SimpleDraweeView image = new SimpleDraweeView(activity);
        // An aspect ratio of 1 makes the view as tall as it is wide, so the picture has room
        // inside the dialog.
        image.setAspectRatio(1f);
        image.setImageURI(imageUrl);
        new AlertDialog.Builder(activity)
                .setTitle(text)
                .setView(image)
                .setPositiveButton("分享文案", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button shares the text through onConfirm; the negative
                        // button shares the picture through onCancel.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("分享图片", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
