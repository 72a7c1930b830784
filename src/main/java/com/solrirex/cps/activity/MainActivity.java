/*
 * Hosts the app's main screen, where a bottom RadioGroup switches among five fragments kept in one
 * container by hiding all of them and then adding or showing the chosen one. On start it selects
 * the market tab, checks for updates and reports the cached region to the server; the reply to
 * that report leads to setting the push alias and tags. A WeChat binding flow turns ShareSDK
 * callbacks into numbered messages for handleMessage, which then posts the profile to the bind
 * endpoint. EventBus events drive first-run tip layers and a numbered guide balloon whose progress
 * persists under step_count. Two back presses within two seconds finish the activity.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.CouponHelper;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.fragment.AllianceFragment;
import com.solrirex.cps.fragment.MarketFragment;
import com.solrirex.cps.fragment.MineFragment;
import com.solrirex.cps.fragment.MyTaskFragment;
import com.solrirex.cps.fragment.StoreFragment;
import com.solrirex.cps.widget.AppUpdateChecker;
import com.solrirex.cps.widget.LogUtils;
import com.mob.tools.utils.UIHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the Handler.Callback for auth messages, the PlatformActionListener for ShareSDK
 * results and the ResponseCallback for the bind request; the region request uses its own anonymous
 * callback instead.
 */
public class MainActivity extends BaseActivity implements Handler.Callback, PlatformActionListener, HttpUtil.ResponseCallback {
    /**
     * Computed once, when the class loads, from the external storage root plus a fixed folder
     * name.
     */
    public final static String appDir = Environment.getExternalStorageDirectory().getPath() + "/shopapp/";

    private RadioGroup bottomTabs;
    private FrameLayout bottomTipLayout;
    private Button bottomTipButton;

    private FrameLayout homeListTipLayout;

    private ImageView homeListTipImage;
    private RelativeLayout homeListTipRoot;
    private Button homeListTipButton;

    /**
     * Static, so every instance shares it and it survives activity recreation; true means a first
     * back press happened within the last two seconds.
     */
    private static boolean exitPending = false;
    /**
     * Every message this handler receives clears exitPending; handleBackPress sends one after a
     * 2000 ms delay, which closes the exit window.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };

    /**
     * Each tab fragment is created lazily on first selection and after that is only hidden or
     * shown, so it keeps its state; null means the tab has not been opened or restored yet.
     */
    private StoreFragment storeFragment;
    private MineFragment mineFragment;
    private MarketFragment marketFragment;
    private MyTaskFragment taskFragment;
    private AllianceFragment allianceFragment;
    private FragmentManager fragmentManager;
    /**
     * Reassigned by every switchTab call, so it holds the most recently begun transaction.
     */
    FragmentTransaction transaction;


    private String userType;
    private String bindPhoneFlag;
    /**
     * Session-only flags that reset when the activity is recreated; showAddTip must be false
     * before showHomeTipView can show its layer.
     */
    private boolean showAddTip =true;
    private boolean showHomeTip =true;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation the fragment manager already holds fragments under these tags; finding
        // them here stops switchTab from adding duplicates. Each lookup runs only if
        // fragmentManager was assigned, and only initEvents assigns it.
        if (savedInstanceState != null) {
            if (fragmentManager != null) {
                marketFragment = (MarketFragment) fragmentManager.findFragmentByTag("market");
            }
            if (fragmentManager != null) {
                storeFragment = (StoreFragment) fragmentManager.findFragmentByTag("store");
            }
            if (fragmentManager != null) {
                allianceFragment = (AllianceFragment) fragmentManager.findFragmentByTag("alliance");
            }
            if (fragmentManager != null) {
                mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine");
            }
            if (fragmentManager != null) {
                taskFragment = (MyTaskFragment) fragmentManager.findFragmentByTag("tasks");
            }
        }

        // Guide progress is loaded before switchTab so the market case can decide whether the
        // indicator should be visible.
        stepCount= PrefManager.getInstance().getInt("step_count",0);
        // switchTab begins its transaction on fragmentManager, so initEvents must already have run
        // at this point.
        switchTab(R.id.rb_market);

        AppUpdateChecker.checkVersion();

        // On a network failure, and on any reply that parses, the region report ends in
        // updateJPushTags, so push tags refresh after each start.
        loadRegionInfo();
        CouponHelper.fetchCoupon();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // All three flags lead to the market tab. Checking the tab that is already selected fires
        // no change event, so switchTab runs only when another tab was showing.
        if (intent.getExtras() != null) {
            boolean isNotificationClick = intent.getExtras().getBoolean("isNotificationClick", false);
            boolean isOrderListClick = intent.getExtras().getBoolean("isOrderListClick", false);
            boolean isGoBuyClick = intent.getExtras().getBoolean("isGoBuyClick", false);

            if (isNotificationClick) {
                bottomTabs.check(R.id.rb_market);
            } else if (isOrderListClick) {
                bottomTabs.check(R.id.rb_market);
            } else if (isGoBuyClick) {
                bottomTabs.check(R.id.rb_market);
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void initEvents() {
        // Must be set before switchTab first runs, because switchTab opens its transaction on this
        // manager.
        fragmentManager = getSupportFragmentManager();
        // Every user tab change goes through switchTab with the RadioButton id as the tab key.
        bottomTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
                switchTab(viewId);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initViews() {
        CommonUtils.clearStatusBarColor(this);
        // Stores the fixed value wk under type and reads it straight back, so userType holds that
        // value.
        PrefManager.getInstance().putString("type","wk");
        userType = PrefManager.getInstance().getStringOrNull("type");
        bindPhoneFlag = PrefManager.getInstance().getStringOrNull("Bind_phone_flag");

        bottomTabs = (RadioGroup) findViewById(R.id.rg_bottom_main);
        // initEvents attaches its listener to this same view, so it has no listener yet, and this
        // check by itself switches no fragment.
        bottomTabs.check(R.id.rb_market);

        bottomTipLayout = (FrameLayout) findViewById(R.id.fl_tip_bottom);
        bottomTipButton = (Button) findViewById(R.id.btn_tip_bottom);

        homeListTipImage = (ImageView) findViewById(R.id.iv_tip_homelist);
        homeListTipLayout = (FrameLayout) findViewById(R.id.fl_tip_homelist);
        homeListTipRoot = (RelativeLayout) findViewById(R.id.rl_tip_homelist);
        homeListTipButton = (Button) findViewById(R.id.btn_tip_homelist);
        rootLayout=(FrameLayout)findViewById(R.id.root_layout);
        // Inflated without a parent; it appears on screen only when showGuideStep adds it to
        // rootLayout with layout params for the step.
        indicatorView = LayoutInflater.from(this).inflate(R.layout.indicator_layout,null);
        balloonView=(ImageView)indicatorView.findViewById(R.id.image_balloon);
    }

    /**
     * Builds one transaction that hides every created fragment and then adds the chosen one under
     * its tag on first use, or shows it otherwise. These tags match the ones initData looks up. An
     * unknown id hides everything and shows nothing.
     */
    private void switchTab(int viewId) {
        transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);

        switch (viewId) {
            case R.id.rb_market:
                if (marketFragment == null) {
                    marketFragment = MarketFragment.newInstance();
                    transaction.add(R.id.fl_main_expand, marketFragment, "market");
                } else {
                    transaction.show(marketFragment);
                    // This analytics event fires only when the market fragment is shown again, not
                    // when it is first added.
                    TCAgent.onEvent(this,"页底导航|认领市场");
                }
                if (null != indicatorView)
                    indicatorView.setVisibility(View.GONE);
                // The indicator is hidden first and made visible again when the stored step is 1,
                // 2 or 3, so a pending guide reappears on this tab. Example: stepCount 2 gives
                // visible, stepCount 7 leaves it hidden.
                if(2==stepCount||1==stepCount||(3==stepCount&&null!=indicatorView)){
                    indicatorView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_store_expand:
                if (storeFragment == null) {
                    storeFragment = StoreFragment.newInstance();
                    transaction.add(R.id.fl_main_expand, storeFragment, "store");
                } else {
                    transaction.show(storeFragment);
                }
                // Unlike the market tab, the store tab reports its event on every selection and
                // leaves the indicator's visibility untouched.
                TCAgent.onEvent(this,"页底导航|我的店铺");
                break;

            case R.id.rb_mine_expand:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.fl_main_expand, mineFragment, "mine");
                } else {
                    transaction.show(mineFragment);
                }
                if (null != indicatorView)
                    indicatorView.setVisibility(View.GONE);
                // On the mine tab only steps 1 and 3 keep the indicator; at step 2 it stays
                // hidden.
                if(1==stepCount||(3==stepCount&&null!=indicatorView)){
                    indicatorView.setVisibility(View.VISIBLE);
                }
                TCAgent.onEvent(this,"页底导航|我的");

                break;

            case R.id.rb_good_expand:
                if (allianceFragment == null) {
                    allianceFragment = AllianceFragment.newInstance();
                    transaction.add(R.id.fl_main_expand, allianceFragment, "alliance");
                } else {
                    transaction.show(allianceFragment);
                }
                break;

            case R.id.rb_task_expand:
                if (taskFragment == null) {
                    taskFragment = MyTaskFragment.newInstance();
                    transaction.add(R.id.fl_main_expand, taskFragment, "tasks");
                } else {
                    transaction.show(taskFragment);
                }
                break;
            default:
                break;
        }

        // A single commit applies all the hides and the one add or show together.
        transaction.commit();
    }


    /**
     * Only fragments that already exist are hidden, so the first switch with nothing created hides
     * nothing.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (marketFragment != null) transaction.hide(marketFragment);
        if (mineFragment != null) transaction.hide(mineFragment);
        if (taskFragment != null) transaction.hide(taskFragment);
        if (allianceFragment != null) transaction.hide(allianceFragment);
        if (storeFragment != null) transaction.hide(storeFragment);
    }

    @Override
    public void onSuccess(String url, String response) {
        if (response != null) {
            if ("https://www.shop.example/appv2.2/index.php?act=member_index&op=weixin_bind" == url) {
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                boolean succStatus = Boolean.valueOf(jsonObject.get("succ").getAsBoolean());
                // The bind endpoint reports its outcome in a boolean succ field at the top of the
                // reply.
                if (succStatus) {
                    Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                    // Records that the account is bound, then opens the next screen with request
                    // code 0; its result comes back through onActivityResult.
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                    startActivityForResult(new Intent(MainActivity.this,
                            GetGoods_P_Activity_vk.class), 0);

                } else {
                    // On failure the server's datas.error text is shown and the WeChat
                    // authorization is removed, so the next attempt must authorize again.
                    Toast.makeText(this, jsonObject.get("datas").getAsJsonObject().get("error").getAsString(), Toast.LENGTH_SHORT).show();
                    Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
                    if (wechat.isValid()) {
                        wechat.removeAccount();
                    }
                }
            }

        }
    }

    /**
     * Sends the cached region names and ids with the stored key. When a reply arrives, it caches
     * the server's region and refreshes push tags. On a first run these values may be null, and
     * QueryBuilder receives them as they are.
     */
    public void loadRegionInfo() {
        String city_name = PrefManager.getInstance().getStringOrNull("region_city_name");
        String city_id = PrefManager.getInstance().getStringOrNull("region_city_id");
        // This key name is the one the success branch below writes, so the read and the write
        // match.
        String county_name = PrefManager.getInstance().getStringOrNull("region_county_i=name");
        String county_id = PrefManager.getInstance().getStringOrNull("region_county_id");

        String key = PrefManager.getInstance().getStringOrNull("key");
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=city&op=mark_city",
                QueryBuilder.getInstance().buildKeyBdCityCounty(key, county_name, city_id, city_name, county_id),
                new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                if (response != null) {
                    if ("https://www.shop.example/appv2.2/index.php?act=city&op=mark_city" == url) {
                        LogUtils.log("极光标签:    " + response);
                        JsonParser jsonParser = new JsonParser();
                        JsonElement jsonElement = null;
                        try {
                            // If the reply cannot be parsed, tags are still refreshed from the
                            // region cached earlier, and the method returns before the field
                            // reads.
                            jsonElement = jsonParser.parse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            updateJPushTags();
                            return;
                        }
                        try {
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            boolean succStatus = jsonObject.get("succ").getAsBoolean();
                            // Only a true succ overwrites the six cached region values; a false
                            // one keeps the old values for updateJPushTags.
                            if (succStatus) {
                                String province_id = jsonObject.get("datas").getAsJsonObject().get("province_id").getAsString();
                                String province_name = jsonObject.get("datas").getAsJsonObject().get("province_name").getAsString();
                                String city_id = jsonObject.get("datas").getAsJsonObject().get("city_id").getAsString();
                                String city_name = jsonObject.get("datas").getAsJsonObject().get("city_name").getAsString();
                                String county_id = jsonObject.get("datas").getAsJsonObject().get("county_id").getAsString();
                                String county_name = jsonObject.get("datas").getAsJsonObject().get("county_name").getAsString();

                                PrefManager.getInstance().putString("region_province_id", province_id);
                                PrefManager.getInstance().putString("region_province_name", province_name);
                                PrefManager.getInstance().putString("region_county_id", county_id);
                                PrefManager.getInstance().putString("region_county_i=name", county_name);
                                PrefManager.getInstance().putString("region_city_id", city_id);
                                PrefManager.getInstance().putString("region_city_name", city_name);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether the fields were read or a lookup threw, so every parsed
                            // reply leads to a tag refresh.
                            updateJPushTags();
                        }
                    }

                }
            }

            @Override
            public void onFailure(String url, String response) {
                // A failed request still refreshes tags using whatever region is already cached.
                updateJPushTags();
            }
        });
    }

    /**
     * Turns the cached user id, level and region ids into a push alias and tag set. Example:
     * userid 42, current_level 2, county 10, city 9 and no province give alias shopapp_42 and tags
     * region_10, region_9, silver and version_ plus the version name.
     */
    public void updateJPushTags() {
        String userId = PrefManager.getInstance().getStringOrNull("userid");
        String currentLevel = PrefManager.getInstance().getStringOrNull("current_level");
        String level =null;
        if (currentLevel != null){
            // Levels 0 and 1 both map to copper; any other string leaves level null.
            switch (currentLevel){
                case "0":
                    level="copper";
                    break;
                case "1":
                    level="copper";
                    break;
                case "2":
                    level="silver";
                    break;
                case "3":
                    level="gold";
                    break;
            }
        }

        String county = PrefManager.getInstance().getStringOrNull("region_county_id");
        String city = PrefManager.getInstance().getStringOrNull("region_city_id");
        String province = PrefManager.getInstance().getStringOrNull("region_province_id");

        // A set, so a county id equal to the city id collapses into one region tag.
        Set<String> tags = new HashSet<>();
        // Nothing is sent unless both a user id and a mapped level exist, so in that case the
        // alias and tags set earlier stay in place.
        if (userId != null && level != null) {
            if (county != null) {
                tags.add("region_" + county);
            }
            if (city != null) {
                tags.add("region_" + city);
            }
            if (province != null) {
                tags.add("region_" + province);
            }

            tags.add(level);
            tags.add("version_" + CommonUtils.getVersionName(this));
            JPushInterface.setAliasAndTags(this, "shopapp_" + userId, tags,
                    new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                            // The result is only logged; a failed registration is not retried
                            // here.
                            LogUtils.log("setAliasAndTags: = " + i + "   " + s + "   " + set);
                        }
                    });
        }
    }

    @Override
    public void onFailure(String url, String response) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ShareSDK and removes this activity's Subscriber methods from the default EventBus.
        ShareSDK.stopSDK(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发送事件，发送授权结果
     */
    private void sendAuthResult(String provider, String opendId, HashMap<String, Object> res) {
        // Only res goes on the message; provider and opendId are not copied into it. Code 2 is the
        // one handleMessage treats as a bind request.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = res;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action is handled. Message 5 (the completion toast) is queued first,
        // then message 2 carrying the profile.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(5, this);
            String opendId = platform.getDb().getUserId();
            LogUtils.log("coid=" + opendId);
            sendAuthResult(platform.getName(), opendId, res);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Code 4 is the auth-error toast. The stack trace is printed for every action, not
            // only user info.
            UIHandler.sendEmptyMessage(4, this);
        }
        throwable.printStackTrace();
    }


    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Code 3 is the auth-cancel toast.
            UIHandler.sendEmptyMessage(3, this);
        }
    }


    /**
     * 处理成功失败状态
     * @param msg 消息对象
     */
    @Override
    public boolean handleMessage(Message msg) {
        // These codes match those the ShareSDK callbacks send through UIHandler: 1 user found, 2
        // bind, 3 cancel, 4 error, 5 complete. Returning false reports the message as not
        // consumed.
        switch (msg.what) {
            case 1: {
                Toast.makeText(this, getString(R.string.userid_found), Toast.LENGTH_SHORT).show();
            }
            break;

            case 2: {
                // A message with no profile goes to the branch of bindWeixinAccount that drops the
                // WeChat authorization.
                if (msg.obj == null) {
                    bindWeixinAccount(null);
                } else {
                    // The object is cast without checks to the profile map that onComplete
                    // received.
                    HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
                    LogUtils.log(res.toString());
                    bindWeixinAccount(res);
                }
            }
            break;
            case 3: {
                Toast.makeText(this, getString(R.string.auth_cancel), Toast.LENGTH_SHORT).show();
            }
            break;
            case 4: {
                Toast.makeText(this, getString(R.string.auth_error), Toast.LENGTH_SHORT).show();
            }
            break;
            case 5: {
                Toast.makeText(this, getString(R.string.auth_complete), Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    /**
     * Reads the WeChat profile fields and posts them with the stored key to the bind endpoint, or
     * removes the WeChat authorization when there is no profile.
     */
    private void bindWeixinAccount(HashMap<String, Object> res) {
        if (res != null) {
            int sex = (int)res.get("sex");
            // any value other than 1 is sent as 2
            if (sex != 1) {
                sex = 2;
            }
            // Sent as text, so a profile with sex 1 posts 1 and one with 0 posts 2.
            String chSex = sex + "";

            String nickname = (String) res.get("nickname");
            String unionid = (String) res.get("unionid");
            String province = (String) res.get("province");
            String headimgurl = (String) res.get("headimgurl");
            String city = (String) res.get("city");

            String key = PrefManager.getInstance().getStringOrNull("key");
            // The reply returns to this activity's onSuccess, which acts only on this same URL.
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=member_index&op=weixin_bind",
                    QueryBuilder.getInstance()
                            .buildKeyUnionProfile(key, unionid, "android", nickname, province, city, chSex, headimgurl),
                    this);

        } else {
            // With no profile, any stored WeChat authorization is removed so a later attempt
            // starts fresh.
            Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
            if (wechat.isValid()) {
                wechat.removeAccount();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscriber(tag = "showTip")
    public void forTip(String msg){
        showHomeAddTip();
    }

    /**
     * Shows the bottom tip only while the persisted first_tip_home_add flag is true and it has not
     * been dismissed in this session.
     */
    private void showHomeAddTip(){
        if(PrefManager.getInstance().getBooleanOrFalse("first_tip_home_add") && showAddTip){
            bottomTipLayout.setVisibility(View.VISIBLE);
        }else {
            bottomTipLayout.setVisibility(View.GONE);
        }

        // The listener is set again on each call and replaces the earlier one.
        bottomTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomTipLayout.setVisibility(View.GONE);
                PrefManager.getInstance().putBoolean("first_tip_home_add",false);
                showAddTip = false;
                // Dismissing clears both the persisted and the session flag, so later calls keep
                // the tip hidden, and moves app_tip_step to 1.
                PrefManager.getInstance().putInt("app_tip_step",1);
            }
        });
    }

    public void showHomeTipView(){
        // All five conditions must hold: the first-home flag, no dismissal this session, the add
        // tip already dismissed this session, first_tip_get false and app_tip_step equal to 2.
        if(PrefManager.getInstance().getBooleanOrFalse("first_tip_home") && showHomeTip && !showAddTip && !PrefManager.getInstance().getBooleanOrFalse("first_tip_get") && PrefManager.getInstance().getIntOrZero("app_tip_step") == 2){
            homeListTipLayout.setVisibility(View.VISIBLE);
        }else {
            homeListTipLayout.setVisibility(View.GONE);
        }

        homeListTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeListTipLayout.setVisibility(View.GONE);
                PrefManager.getInstance().putBoolean("first_tip_home", false);
                showHomeTip = false;
                // Dismissing this tip posts the startLocation event for its subscribers.
                EventBus.getDefault().post("startLocation","startLocation");
            }
        });
    }


    private FrameLayout rootLayout;
    View indicatorView;
    ImageView balloonView;
    /**
     * In-memory copy of step_count; each guide handler reloads it from preferences first, so the
     * stored value wins over this field.
     */
    int stepCount=0;
    /**
     * Shared by showGuideStep and showGuideBalloon; each placement replaces it.
     */
    FrameLayout.LayoutParams balloonParams;
    View storeExpandView;
    @Subscriber(tag="guideStep")
    public void guide(int step){
        stepCount=PrefManager.getInstance().getInt("step_count",0);
        if(0==step){
            showGuideStep(0);
        }
        if(step >= stepCount && step-stepCount<=1){
            showGuideStep(step);
            stepCount=step;
            PrefManager.getInstance().putInt("step_count",stepCount);
        }
    }

    public void showGuideStep(int step){
        // Detaches the shared indicator first, so each step re-adds it once with new params
        // instead of adding it twice.
        if(-1!=rootLayout.indexOfChild(indicatorView)){
            rootLayout.removeView(indicatorView);
        }
        indicatorView.setVisibility(View.VISIBLE);
        ImageView drawable1=(ImageView)indicatorView.findViewById(R.id.image_click1);
        ImageView drawable2=(ImageView)indicatorView.findViewById(R.id.image_click2);
        ImageView drawable4=(ImageView)indicatorView.findViewById(R.id.image_click4);
        ImageView drawable5=(ImageView)indicatorView.findViewById(R.id.image_click5);
        // Tapping any hand image closes the guide and stores 7. After that switchTab keeps the
        // indicator hidden, and only steps 7 or 8 pass the adjacency check.
        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                indicatorView.setVisibility(View.GONE);
                stepCount=7;
                PrefManager.getInstance().putInt("step_count",stepCount);
            }
        };
        drawable1.setOnClickListener(listener);
        drawable2.setOnClickListener(listener);
        drawable4.setOnClickListener(listener);
        drawable5.setOnClickListener(listener);

        // Only steps 2 through 5 attach the indicator; other steps leave it detached from
        // rootLayout. Each case shows the one hand image that fits its position.
        switch (step){
            case 0:
                if(null!=indicatorView)
                    indicatorView.setVisibility(View.GONE);
                break;
            case 2:
                balloonParams = new FrameLayout.LayoutParams( CommonUtils.dp2px(this,300), CommonUtils.dp2px(this,300));
                balloonParams.setMargins(CommonUtils.dp2px(this,170),CommonUtils.dp2px(this,30),0, 0);
                drawable1.setVisibility(View.GONE);
                drawable2.setVisibility(View.VISIBLE);
                drawable4.setVisibility(View.GONE);
                drawable5.setVisibility(View.GONE);
                rootLayout.addView(indicatorView,balloonParams);
                break;
            case 3:
                storeExpandView=this.findViewById(R.id.rb_store_expand);
                if(null!=storeExpandView){
                    int[] xy=new int[2];
                    storeExpandView.getLocationOnScreen(xy);
                    balloonParams = new FrameLayout.LayoutParams( CommonUtils.dp2px(this,300), CommonUtils.dp2px(this,300));
                    // Positions the balloon relative to the store tab's on-screen corner, offset
                    // left by dp2px(105) and up by dp2px(155).
                    balloonParams.setMargins(xy[0]-CommonUtils.dp2px(this,105), xy[1]-CommonUtils.dp2px(this,155), 0, 0);
                    drawable1.setVisibility(View.VISIBLE);
                    drawable2.setVisibility(View.GONE);
                    drawable4.setVisibility(View.GONE);
                    drawable5.setVisibility(View.GONE);
                    rootLayout.addView(indicatorView,balloonParams);
                }else {
                    // If the store tab is missing, this returns before the balloon animation
                    // starts.
                    return;
                }
                break;
            case 4:balloonParams = new FrameLayout.LayoutParams( CommonUtils.dp2px(this,500), CommonUtils.dp2px(this,300));
                balloonParams.setMargins(CommonUtils.dp2px(this,90), CommonUtils.dp2px(this,280),0, 0);
                drawable1.setVisibility(View.GONE);
                drawable2.setVisibility(View.GONE);
                drawable4.setVisibility(View.VISIBLE);
                drawable5.setVisibility(View.GONE);
                rootLayout.addView(indicatorView,balloonParams);
                break;
            case 5:
                balloonParams = new FrameLayout.LayoutParams( CommonUtils.dp2px(this,300), CommonUtils.dp2px(this,300));
                // A negative left margin lets the 300-wide balloon extend past the left edge of
                // rootLayout.
                balloonParams.setMargins(-CommonUtils.dp2px(this,70), CommonUtils.dp2px(this,275), 0, 0);
                drawable1.setVisibility(View.GONE);
                drawable2.setVisibility(View.GONE);
                drawable4.setVisibility(View.GONE);
                drawable5.setVisibility(View.VISIBLE);
                rootLayout.addView(indicatorView,balloonParams);
                break;
        }

        // The animation runs on the shared indicator's balloon even for steps where the indicator
        // was not attached.
        Animation balloonScale = AnimationUtils.loadAnimation(this,R.anim.balloonscale);
        balloonView.setAnimation(balloonScale);
        balloonScale.start();
    }

    @Subscriber(tag="guideStepView")
    public void guide(Map<Integer,FrameLayout> map){
        if(-1!=rootLayout.indexOfChild(indicatorView)){
            rootLayout.removeView(indicatorView);
        }
        stepCount=PrefManager.getInstance().getInt("step_count",0);
        for(Map.Entry<Integer,FrameLayout> entry:map.entrySet()){
            // Keys 8 and 5 remove the last child of their layout and store 8 without updating the
            // local stepCount, so later entries in this loop still compare against the earlier
            // value.
            if(entry.getKey()==8||entry.getKey()==5){
                removeGuideBalloon(entry.getValue());
                PrefManager.getInstance().putInt("step_count",8);
                continue;
            }
            // Same rule as the int handler. Example: stored 4, key 5 is removed above, key 6 gives
            // a gap of 2 and is skipped, key 4 is shown and stored.
            if(entry.getKey()>=stepCount && entry.getKey()-stepCount<=1){
                showGuideBalloon(entry.getValue());
                stepCount=entry.getKey();
                PrefManager.getInstance().putInt("step_count",stepCount);
            }
        }
    }

    public void showGuideBalloon(FrameLayout layout){

        // A fresh indicator is inflated for each call, so every shown balloon is a separate view
        // in its own layout.
        final View indicator = LayoutInflater.from(this).inflate(R.layout.indicator_layout,null);
        ImageView balloonImage=(ImageView)indicator.findViewById(R.id.image_balloon);
        if(-1!=layout.indexOfChild(indicator)){
            layout.removeView(indicator);
        }
        ImageView drawable1=(ImageView)indicator.findViewById(R.id.image_click1);
        ImageView drawable2=(ImageView)indicator.findViewById(R.id.image_click2);
        ImageView drawable4=(ImageView)indicator.findViewById(R.id.image_click4);
        ImageView drawable5=(ImageView)indicator.findViewById(R.id.image_click5);
        // Dismissal hides only this balloon and stores 7, the same closed state that showGuideStep
        // uses.
        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                indicator.setVisibility(View.GONE);
                stepCount=7;
                PrefManager.getInstance().putInt("step_count",stepCount);
            }
        };
        drawable1.setOnClickListener(listener);
        drawable2.setOnClickListener(listener);
        drawable4.setOnClickListener(listener);
        drawable5.setOnClickListener(listener);

        balloonParams = new FrameLayout.LayoutParams( CommonUtils.dp2px(this,300), CommonUtils.dp2px(this,300));
        // Margins scale with the target layout. Example: a width of 600 gives a left margin of -50
        // and a top margin of dp2px(225) minus 600.
        balloonParams.setMargins(-layout.getWidth()/12,CommonUtils.dp2px(this,225)-layout.getWidth(),0, 0);
        drawable1.setVisibility(View.GONE);
        drawable2.setVisibility(View.GONE);
        drawable4.setVisibility(View.GONE);
        drawable5.setVisibility(View.VISIBLE);
        // Added as the layout's last child, which is the child that removeGuideBalloon later
        // removes.
        layout.addView(indicator,balloonParams);


        Animation balloonScale = AnimationUtils.loadAnimation(this,R.anim.balloonscale);
        balloonImage.setAnimation(balloonScale);
        balloonScale.start();
    }

    public void removeGuideBalloon(FrameLayout layout){
        // Removes the last child on the assumption that the balloon was added last; an empty
        // layout is left alone.
        if(0!=layout.getChildCount()){
            layout.removeViewAt(layout.getChildCount()-1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies; only an OK result with an is_get extra set to true shows the
        // home-list tip.
        if (resultCode == RESULT_OK && data!=null && data.getBooleanExtra("is_get",false)){
            showHomeTipView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to handleBackPress and are not passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        // The first press arms exitPending and starts a 2000 ms window; a second press inside that
        // window finishes the activity.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000L);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.log("Permission onRequestPermissionsResult = " + requestCode);
        // Each update request code resumes its own check once PermissionUtils reports that the
        // requested permissions are held: the forced-update code runs the quiet check, the normal
        // code runs the regular one.
        if (requestCode == AppUpdateChecker.requestCodeForceUpdate&& PermissionUtils.hasPermissions(this, permissions)) {
            AppUpdateChecker.checkVersionQuietly();
        }
        if (requestCode == AppUpdateChecker.requestCodeUpdate && PermissionUtils.hasPermissions(this, permissions)) {
            AppUpdateChecker.checkVersion();
        }
    }

}
