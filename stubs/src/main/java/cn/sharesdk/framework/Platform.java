// Stand-in for ShareSDK (cn.sharesdk.framework): a share/sign-in platform without network. Shares are recorded in SHARES;
// sign-in (showUser) completes with the identity set by setSignInUser, or is cancelled when none is set.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    /**
     * Private here, unlike ShareSDK, where ACTION_SHARE is a public constant; callers of this stub
     * can only match the share action by its number, 9.
     */
    private static final int ACTION_SHARE = 9;

    /** Every share made, oldest first: the share's fields ("text", "title", "url", ...) plus "platform" (its name). */
    public static final List<HashMap<String, Object>> SHARES = Collections.synchronizedList(new ArrayList<HashMap<String, Object>>());

    /**
     * Accounts are held only in memory, keyed by platform name, so every instance of one platform
     * shares one PlatformDb and all are lost when the process ends, unlike ShareSDK, which keeps
     * them on the device.
     */
    private static final HashMap<String, PlatformDb> DBS = new HashMap<>();
    private static final HashMap<String, String> SIGN_IN_IDS = new HashMap<>();
    private static final HashMap<String, HashMap<String, Object>> SIGN_IN_INFOS = new HashMap<>();

    private PlatformActionListener listener;

    /** Sets the account that signing in to that platform yields (userId null: none, sign-in is cancelled). */
    public static synchronized void setSignInUser(String platformName, String userId, HashMap<String, Object> userInfo) {
        SIGN_IN_IDS.put(platformName, userId);
        SIGN_IN_INFOS.put(platformName, userInfo);
    }

    public abstract String getName();

    public PlatformDb getDb() {
        synchronized (Platform.class) {
            PlatformDb db = DBS.get(getName());
            if (db == null) {
                db = new PlatformDb();
                DBS.put(getName(), db);
            }
            return db;
        }
    }

    public boolean isValid() {
        return getDb().getUserId() != null && getDb().getUserId().length() > 0;
    }

    public boolean isAuthValid() {
        return isValid();
    }

    public void removeAccount() {
        getDb().userId = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored here, unlike ShareSDK, where true makes authorization go through the web
     * page instead of the installed client app.
     */
    public void SSOSetting(boolean disabled) {
    }

    /** Signs in and reads the user's profile: completes with the identity set by setSignInUser, else cancels. */
    public void showUser(String account) {
        final String userId;
        final HashMap<String, Object> info;
        synchronized (Platform.class) {
            userId = SIGN_IN_IDS.get(getName());
            info = SIGN_IN_INFOS.get(getName());
        }
        final PlatformActionListener l = listener;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    if (l != null) {
                        l.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                    return;
                }
                getDb().userId = userId;
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR,
                            info == null ? new HashMap<String, Object>() : new HashMap<>(info));
                }
            }
        });
    }

    /** Records the share in SHARES and reports it complete. */
    public void share(ShareParams params) {
        HashMap<String, Object> record = new HashMap<>(params.values);
        record.put("platform", getName());
        SHARES.add(record);
        final PlatformActionListener l = listener;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public ShareParams() {
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
