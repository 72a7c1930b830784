/*
 * Hosts the home screen: a RadioGroup of tabs drives showFragment, which hides every cached
 * fragment in one transaction and then shows or adds the fragment for the checked tab, choosing
 * the Expand/_vk variants when userType is "wk". On startup it posts the stored region to the
 * mark_city endpoint, and CityMarkCallback saves the returned region before calling setPushAlias
 * to register JPush alias and tags. ShareSDK callbacks for the Wechat platform are passed to
 * handleMessage, where user info leads to bindWeixinAccount and its bind request, whose answer
 * arrives in onSuccess. It also manages two one-time tip overlays through PrefManager flags and a
 * two-press back exit guarded by the static exitPending.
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
import android.view.View;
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.fragment.ExpandFragment;
import com.solrirex.cps.fragment.GetGoodsFragment;
import com.solrirex.cps.fragment.GetTaskFragment;
import com.solrirex.cps.fragment.MineFragment;
import com.solrirex.cps.fragment.MineFragment_vk;
import com.solrirex.cps.fragment.PartnerFragment;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.ToastUtil;
import com.mob.tools.utils.UIHandler;
import com.taobao.hotfix.HotFixManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class MainActivity_test extends BaseActivity implements Handler.Callback, View.OnClickListener,PlatformActionListener,HttpUtil.ResponseCallback {


    /**
     * Read back from preferences right after initViews stores "wk"; showFragment and refreshHeader
     * use it to choose between the plain and _vk fragment variants.
     */
    private String userType;

    //查找页面
    private RadioGroup tabGroup;
    /**
     * Each tab fragment is created lazily on first show and kept for reuse; hideAllFragments hides
     * every non-null one, and initData re-finds them by tag after a restore.
     */
    private PartnerFragment partnerFragment;
    private MineFragment mineFragment;
    private MineFragment_vk mineVkFragment;
    private ExpandFragment expandFragment;
    private GetGoodsFragment goodsFragment;
    private GetTaskFragment taskFragment;
    private String bindPhoneFlag;

    private RelativeLayout containerLayout;
    private ImageView headerImage;
    private Button homeTipButton;

    private FragmentManager fragmentManager;
    /**
     * Holds the most recent transaction built by showFragment; refreshHeader adds to this same
     * object when the partner-tab fragment is missing.
     */
    FragmentTransaction transaction;


    /**
     * Evaluated once when the class loads, so it reflects the external storage path at that
     * moment.
     */
    public static final String appDir = Environment.getExternalStorageDirectory().getPath() + "/mallapp/";

    //退出控制
    Handler handler = new MainHandlerCallback(this);
    /**
     * Static, so the pending-exit state is shared by all instances; the first back press sets it
     * and MainHandlerCallback clears it 2000 ms later.
     */
    static boolean exitPending = false;


    /**
     * In-memory half of the add-tip rule: cleared when that tip is dismissed, and updateHomeTip
     * only shows the home tip once it is false.
     */
    boolean showHomeAddTip = true;
    FrameLayout homeAddTipView;
    private Button homeAddTipButton;

    /**
     * Cleared when the home tip is dismissed, so updateHomeTip keeps that overlay hidden for the
     * rest of this instance.
     */
    boolean showHomeTip = true;
    FrameLayout homeTipView;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void initViews() {

        CommonUtils.setStatusBarColor(this,getResources().getColor(R.color.orange));

        // The type pref is overwritten with "wk" before it is read, so userType ends up "wk" and
        // the ExpandFragment/MineFragment_vk branches are the ones taken.
        PrefManager.getInstance().putString("type","wk");
        userType = PrefManager.getInstance().getStringOrNull("type");

        bindPhoneFlag = PrefManager.getInstance().getStringOrNull("Bind_phone_flag");

        tabGroup = (RadioGroup) findViewById(R.id.rg_tab_radio);
        // Selects the partner tab so the radio state matches the fragment that initData shows.
        tabGroup.check(R.id.tab_partner);


        homeAddTipView = (FrameLayout) findViewById(R.id.home_add_tip_view);
        homeAddTipButton = (Button) findViewById(R.id.home_add_tip_button);



        headerImage = (ImageView) findViewById(R.id.header);
        homeTipView = (FrameLayout) findViewById(R.id.home_tip_view);
        containerLayout = (RelativeLayout) findViewById(R.id.container_layout);
        homeTipButton = (Button) findViewById(R.id.home_tip_button);
    }

    @Override
    protected void initEvents() {
        // fragmentManager is assigned here, which is why initData guards each restore lookup
        // against it still being null.
        fragmentManager = getSupportFragmentManager();
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After a restore the framework re-creates the fragments, so looking them up by the same
        // tags showFragment uses keeps the fields pointing at them and no duplicate gets added;
        // the tags here must stay in step with showFragment and refreshHeader.
        if (savedInstanceState != null) {
            if (fragmentManager != null) {
                partnerFragment = (PartnerFragment) fragmentManager.findFragmentByTag("store");
            }
            if (fragmentManager != null) {
                expandFragment = (ExpandFragment) fragmentManager.findFragmentByTag("store_vk");
            }
            if (fragmentManager != null) {
                mineFragment = (MineFragment)fragmentManager.findFragmentByTag("mine");
            }
            if (fragmentManager != null) {
                mineVkFragment = (MineFragment_vk)fragmentManager.findFragmentByTag("mine_vk");
            }
            if (fragmentManager != null) {
                goodsFragment = (GetGoodsFragment)fragmentManager.findFragmentByTag("goods");
            }
            if (fragmentManager != null) {
                taskFragment = (GetTaskFragment)fragmentManager.findFragmentByTag("tasks");
            }
        }

        // Starts on the partner tab in every case, matching the check made in initViews.
        showFragment(R.id.tab_partner);


        // Starts the region request; its callback goes on to set the push alias.
        markCity();

    }

    /**
     * Builds one transaction per tab switch: hide all, then show the existing fragment or add a
     * new one under its tag, then commit. Example: tab_mine with userType "wk" and no
     * mineVkFragment adds MineFragment_vk tagged "mine_vk"; a later switch back shows that same
     * instance.
     */
    private void showFragment(int id) {

        // 开启一个Fragment事务
        transaction = fragmentManager.beginTransaction();
        // 先隐藏所有Fragment
        hideAllFragments(transaction);


        //查询热修复补丁
        HotFixManager.getInstance().queryNewHotPatch();
        // An id outside the four cases leaves every fragment hidden and commits only the hides.
        switch (id) {
            case R.id.tab_partner:
                if ("wk".equals(userType)) {
                    if (expandFragment == null) {
                        expandFragment = ExpandFragment.newInstance();
                        transaction.add(R.id.fragment_container_layout, expandFragment, "store_vk");
                    } else {
                        transaction.show(expandFragment);
                    }
                } else {
                    if (partnerFragment == null) {
                        partnerFragment = PartnerFragment.newInstance();
                        transaction.add(R.id.fragment_container_layout, partnerFragment, "store");
                    } else {
                        transaction.show(partnerFragment);
                    }
                }
                break;
            case R.id.tab_getgs:
                if (goodsFragment == null) {
                    goodsFragment = GetGoodsFragment.newInstance();
                    transaction.add(R.id.fragment_container_layout, goodsFragment, "goods");
                } else {
                    transaction.show(goodsFragment);
                }
                break;
            case R.id.tab_gettk:
                if (taskFragment == null) {
                    taskFragment = new GetTaskFragment();
                    transaction.add(R.id.fragment_container_layout, taskFragment, "tasks");
                } else {
                    transaction.show(taskFragment);
                }
                break;
            //我的
            case R.id.tab_mine:
                if ("wk".equals(userType)) {
                    if (mineVkFragment == null) {
                        mineVkFragment = MineFragment_vk.newInstance();
                        transaction.add(R.id.fragment_container_layout, mineVkFragment, "mine_vk");
                    } else {
                        transaction.show(mineVkFragment);
                    }
                } else {
                    if (mineFragment == null) {
                        mineFragment = MineFragment.newInstance();
                        transaction.add(R.id.fragment_container_layout, mineFragment, "mine");
                    } else {
                        transaction.show(mineFragment);
                    }
                }
                break;
        }
        transaction.commit();
    }



    /**
     * Hides every fragment created so far, whichever tab owns it, so only the one showFragment
     * then shows stays visible; null fields are skipped because those fragments were never added.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (partnerFragment != null) {
            transaction.hide(partnerFragment);
        }
        if (expandFragment != null) {
            transaction.hide(expandFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (mineVkFragment != null) {
            transaction.hide(mineVkFragment);
        }
        if (goodsFragment != null) {
            transaction.hide(goodsFragment);
        }
        if (taskFragment != null) {
            transaction.hide(taskFragment);
        }

    }







    @Override
    public void  onSuccess(String url, String result){
        // Only the bind response is handled; other URLs and null results are ignored. The body
        // must carry a boolean succ, and on failure datas.error as a string.
        if (null!=result&&"https://www.mallapp.example/appv1.3/index.php?act=member_index&op=weixin_bind"==url){
            JsonObject resultJson=new JsonParser().parse(result).getAsJsonObject();
            if (Boolean.valueOf(resultJson.get("succ").getAsBoolean())){
                Toast.makeText(this,"绑定成功",Toast.LENGTH_SHORT).show();
                // Records the bind in preferences and opens GetGoods_P_Activity_vk with request
                // code 0, whose result returns through onActivityResult.
                PrefManager.getInstance().putString("Bind_phone_flag","bind");
                startActivityForResult(new Intent(this,GetGoods_P_Activity_vk.class),0);
            }else {
                Toast.makeText(this,resultJson.get("datas").getAsJsonObject().get("error").getAsString(),Toast.LENGTH_SHORT).show();
                // On a rejected bind the stored Wechat authorization is cleared so it is not
                // reused.
                Platform tempPlatform=ShareSDK.getPlatform(this,Wechat.NAME);
                if (tempPlatform.isValid()){
                    tempPlatform.removeAccount();
                }
            }
        }
    }

    /**
     * Bind request errors are not reported to the user.
     */
    @Override
    public void onFailure(String url, String error){

    }

    /**
     * Sends the cached region names and ids with the login key; any of them may be null if
     * CityMarkCallback has not stored them yet. CityMarkCallback calls setPushAlias on success,
     * failure and parse errors alike.
     */
    public void markCity(){
        String city_name = PrefManager.getInstance().getStringOrNull("region_city_name");
        String city_id = PrefManager.getInstance().getStringOrNull("region_city_id");
        String county_name = PrefManager.getInstance().getStringOrNull("region_county_i=name");
        String county_id = PrefManager.getInstance().getStringOrNull("region_county_id");
        // The builder takes its arguments in the order key, county name, city id, city name,
        // county id.
        HttpUtil.postForm("https://www.mallapp.example/appv1.3/index.php?act=city&op=mark_city", QueryBuilder.getInstance().buildKeyBdCityCounty(PrefManager.getInstance().getStringOrNull("key"),county_name,city_id,city_name,county_id), new CityMarkCallback(this));
    }

    /**
     * Derives the alias and tags from preferences. Example: userid "42", level "2", city id "10",
     * no county or province gives alias "shopapp_42" and tags {"region_10", "silver"}.
     */
    public void setPushAlias(){
        String userId = PrefManager.getInstance().getStringOrNull("userid");
        String member_level=PrefManager.getInstance().getStringOrNull("current_level");
        String pushTag=null;
        // Levels "0" and "1" both map to copper; any other or missing level leaves pushTag null.
        if (member_level!=null){
            switch (member_level){
                case "0":
                    pushTag="copper";break;
                case"1":
                    pushTag="copper";break;
                case "2":
                    pushTag="silver";break;
                case "3":
                    pushTag="gold";break;
            }
        }
        String county=PrefManager.getInstance().getStringOrNull("region_county_id");
        String city=PrefManager.getInstance().getStringOrNull("region_city_id");
        String province=PrefManager.getInstance().getStringOrNull("region_province_id");
        Set<String> tags=new HashSet<>();
        // Without a userid or a known level JPush is not called at all; region tags are added only
        // for the ids present.
        if (userId!=null&&pushTag!=null){
            if (county!=null){
                tags.add("region_"+county);
            }
            if (city!=null){
                tags.add("region_"+city);
            }
            if (province!=null){
                tags.add("region_"+province);
            }
            tags.add(pushTag);
            JPushInterface.setAliasAndTags(this,"shopapp_"+userId,tags,new PushAliasCallback(this));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ShareSDK and unregisters from the default EventBus so the @Subscriber methods stop
        // receiving events for this instance.
        cn.sharesdk.framework.ShareSDK.stopSDK(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread for the "getgoods" tag and acts only on "refresh": it re-runs
     * initEvents on the existing partner-tab fragment, or adds that fragment under its tag if it
     * has not been created yet.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "getgoods")
    public void refreshHeader(String s) {
        if ("refresh".equals(s)) {
            if ("wk".equals(userType)) {
                if (expandFragment != null) {
                    expandFragment.initEvents();
                } else {
                    expandFragment = ExpandFragment.newInstance();
                    transaction.add(R.id.fragment_container_layout, expandFragment, "store_vk");
                    transaction.commit();

                }
            }
            else {
                if (partnerFragment != null) {
                    partnerFragment.initEvents();
                } else {
                    partnerFragment = PartnerFragment.newInstance();
                    transaction.add(R.id.fragment_container_layout, partnerFragment, "store");
                    transaction.commit();
                }
            }
        }
    }


    /**
     * Only tab_getgs is handled; it opens GetGoods_P_Activity_vk with request code 0, like a
     * successful bind does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_getgs:
                Intent intent_getname = new Intent(this, GetGoods_P_Activity_vk.class);
                startActivityForResult(intent_getname, 0);
                break;
        }
    }

    /**
     * Posts what=2 with the user-info map to handleMessage through UIHandler, so the bind runs on
     * the UI thread.
     */
    private void sendShareMessage(String platformName, String userId, HashMap<String, Object> result) {
        Message message = new Message();
        message.what = 2;
        message.obj = result;
        UIHandler.sendMessage(message, this);
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Only action 8 is handled: it posts the completed toast (5), shows the platform user id,
        // and then posts the user-info message (2) that leads to the bind request.
        if (action == 8) {
            UIHandler.sendEmptyMessage(5, this);
            ToastUtil.show("coid=" + platform.getDb().getUserId());
            sendShareMessage(platform.getName(), platform.getDb().getUserId(), result);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Action 8 errors post the failed toast (4); the stack trace is printed for every action.
        if (action == 8) {
            UIHandler.sendEmptyMessage(4, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Action 8 cancellations post the canceled toast (3).
        if (action == 8) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    /**
     * Receives the what codes 1 to 5 posted by this class through UIHandler; it returns false in
     * every branch.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {

            case 1: {
                Toast.makeText(this, getString(2131165305), Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: { // 授权用户信息
                // A missing map clears the stored authorization instead of attempting a bind.
                if (msg.obj == null) {
                    bindWeixinAccount(null);
                    return false;
                }
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                ToastUtil.show(map.toString());
                bindWeixinAccount(map);
            }
            break;
            case 3: { // 取消
                Toast.makeText(this, getString(R.string.share_canceled), Toast.LENGTH_SHORT).show();
            }
            break;
            case 4: { // 失败
                Toast.makeText(this, getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
            }
            break;
            case 5: { // 完成
                Toast.makeText(this, getString(R.string.share_completed), Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }



    /**
     * With a map, posts the profile to the bind endpoint and the reply comes back to onSuccess;
     * with null, it removes the stored Wechat account.
     */
    private void bindWeixinAccount(HashMap<String,Object> userInfoMap) {
        if (userInfoMap!=null){
            // The sex value must be a boxed Integer for this cast; 1 maps to "1", and anything
            // else (e.g. 0 or 2) maps to "2".
            int sexTemp= (int) userInfoMap.get("sex");
            String sex=sexTemp==1?"1":"2";
            String nickname= (String) userInfoMap.get("nickname");
            String unionId= (String) userInfoMap.get("unionid");
            String province= (String) userInfoMap.get("province");
            String headimgurl= (String) userInfoMap.get("headimgurl");
            String city= (String) userInfoMap.get("city");
            HttpUtil.postForm("https://www.mallapp.example/appv1.3/index.php?act=member_index&op=weixin_bind", QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"),unionId,"android",nickname,province,city,sex,headimgurl),this);
        }else {
            Platform tempPlatform=ShareSDK.getPlatform(this,Wechat.NAME);
            if (tempPlatform.isValid()){
                tempPlatform.removeAccount();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    //普通页面事件传递
    @Subscriber(tag = "showTip")
    public void forTip(String s) {
        // The posted string is ignored; any "showTip" event just re-evaluates the add tip.
        updateHomeAddTip();
    }


    /**
     * Shows the add tip only while the first_tip_home_add pref is true and it has not been
     * dismissed in this instance.
     */
    private void updateHomeAddTip() {
        boolean isFirstTipRun = PrefManager.getInstance().getBooleanOrFalse("first_tip_home_add");
        if (isFirstTipRun && showHomeAddTip) {
            homeAddTipView.setVisibility(View.VISIBLE);
        } else {
            homeAddTipView.setVisibility(View.GONE);
        }
        // The listener is set again on every call, replacing the previous one.
        homeAddTipButton.setOnClickListener(new HomeAddTipClickListener(this));
    }


    /**
     * Shows the home tip only if first_tip_home is true, the tip has not been dismissed, the add
     * tip has been dismissed this session, first_tip_get is false and app_tip_step is exactly 2;
     * failing any of these hides it.
     */
    public void updateHomeTip() {
        boolean isFirstTipRun = PrefManager.getInstance().getBooleanOrFalse("first_tip_home");
        if (isFirstTipRun && showHomeTip && !showHomeAddTip && !PrefManager.getInstance().getBooleanOrFalse("first_tip_get")
                && PrefManager.getInstance().getIntOrZero("app_tip_step") == 2) {
            homeTipView.setVisibility(View.VISIBLE);
        } else {
            homeTipView.setVisibility(View.GONE);
        }
        homeTipButton.setOnClickListener(new HomeTipClickListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose data carries is_get=true re-evaluates the home tip; other
        // results change nothing here.
        if (resultCode == RESULT_OK) {

            if (data != null) {
                boolean isGet = data.getBooleanExtra("is_get", false);
                if (isGet) {
                    updateHomeTip();
                }
            }
        }
    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // For back, super.onKeyDown is skipped, so the event goes to exitApp's two-press check
        // instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回
            exitApp();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * 退出程序
     *
     */
    private void exitApp(){
        //设置静态变量等待判断
        if (exitPending==false){
            // The first press opens a 2000 ms window, after which the delayed message 0 reaches
            // MainHandlerCallback and clears the flag.
            exitPending = true;
            //提示信息
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            //发送内部消息判断
            handler.sendEmptyMessageDelayed(0, 2000);
        }else{
            // A second press inside the window finishes this activity.
            finish();
        }
    }


    /**
     * sdk 23 及以上授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ToastUtil.show("Permission onRequestPermissionsResult = "+requestCode);
        // Request code 1 starts SplashActivity's download only when every requested permission is
        // held; otherwise it shows the denied dialog.
        if (requestCode == 1) {
            if(PermissionUtils.hasPermissions(this,permissions)) {
                SplashActivity.startDownload();
            } else {
                PermissionUtils.showPermissionDeniedDialog(this,"需要读写文件权限才能正常下载APP，请到\"设置-权限管理\"中添加权限");
            }
        }
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /** Ends the back-press exit window. */
    static class MainHandlerCallback extends Handler {
        /**
         * The activity argument is not kept; the handler only touches the static exitPending.
         */
        MainHandlerCallback(MainActivity_test activity) {
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message clears the flag, closing the exit window.
            exitPending = false;
        }
    }

    static class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
        private final MainActivity_test activity;

        TabCheckedListener(MainActivity_test activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The checked radio id is passed straight through, so tab ids must match the cases in
            // showFragment.
            activity.showFragment(checkedId);
        }
    }

    /** Stores the region the server marks, then sets the push alias and tags. */
    static class CityMarkCallback implements HttpUtil.ResponseCallback {
        private final MainActivity_test activity;

        CityMarkCallback(MainActivity_test activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String url, String response) {
            // The parse and all field reads sit inside the try, so a missing field or bad JSON
            // skips the saves but still reaches setPushAlias.
            try {
                JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                if (json.get("succ").getAsBoolean()) {
                    JsonObject datas = json.get("datas").getAsJsonObject();
                    // These keys are the ones markCity and setPushAlias read back.
                    PrefManager.getInstance().putString("region_province_id", datas.get("province_id").getAsString());
                    PrefManager.getInstance().putString("region_city_id", datas.get("city_id").getAsString());
                    PrefManager.getInstance().putString("region_city_name", datas.get("city_name").getAsString());
                    PrefManager.getInstance().putString("region_county_id", datas.get("county_id").getAsString());
                    PrefManager.getInstance().putString("region_county_i=name", datas.get("county_name").getAsString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.setPushAlias();
        }

        @Override
        public void onFailure(String url, String error) {
            // A failed request still sets the push alias from whatever region is already cached.
            activity.setPushAlias();
        }
    }

    static class PushAliasCallback implements TagAliasCallback {
        PushAliasCallback(MainActivity_test activity) {
        }

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
        }
    }

    static class HomeAddTipClickListener implements View.OnClickListener {
        private final MainActivity_test activity;

        HomeAddTipClickListener(MainActivity_test activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Clearing showHomeAddTip lets updateHomeTip pass its add-tip check; the step is set
            // to 1 here, while updateHomeTip needs 2.
            activity.homeAddTipView.setVisibility(View.GONE);
            activity.showHomeAddTip = false;
            PrefManager.getInstance().putBoolean("first_tip_home_add", false);
            PrefManager.getInstance().putInt("app_tip_step", 1);
        }
    }

    static class HomeTipClickListener implements View.OnClickListener {
        private final MainActivity_test activity;

        HomeTipClickListener(MainActivity_test activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Clearing both the field and the pref keeps updateHomeTip from showing this tip
            // again.
            activity.homeTipView.setVisibility(View.GONE);
            activity.showHomeTip = false;
            PrefManager.getInstance().putBoolean("first_tip_home", false);
        }
    }
}
