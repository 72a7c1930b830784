package com.solrirex.cps.fragment;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.ChooseCityActivity;
import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.MessageActivity;
import com.solrirex.cps.activity.OneKeyLoginActivity;
import com.solrirex.cps.activity.SearchAllianceActivity;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.EventLocationBean;
import com.solrirex.cps.bean.NewsCountEntity;
import com.solrirex.cps.bean.SpecialTabEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.LocationHelper;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MarketFragment extends BaseFragment {
    @BindView(R.id.iv_msg) View mMsg_button;
    @BindView(R.id.tv_left) public TextView mTv_left;
    @BindView(R.id.Tv_MsgCount) public TextView mTv_msg;
    @BindView(R.id.et_search) public EditText mEt_search;
    @BindView(R.id.tab_layout) public SlidingTabLayout mTab_layout;
    @BindView(R.id.special_viewpager) public ViewPager mViewpager;
    private LocationHelper locationHelper;
    private boolean shouldLocate = true;

    private int retryCount = 0;
    private int maxRetryCount = 10;

    @Override protected int getLayoutId() {
        return R.layout.fragment_market;
    }

    public static MarketFragment newInstance() {
        Bundle bundle = new Bundle();
        MarketFragment marketFragment = new MarketFragment();
        marketFragment.setArguments(bundle);
        return marketFragment;
    }

    @Override protected void bindViews(View view) {
        setStatusBarPadding(view);
        setLocationText("选择位置");
    }

    @Override protected void initViews() {
        mEt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                openActivity(SearchAllianceActivity.class,false,bundle);
            }
        });
        mMsg_button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                openActivity(MessageActivity.class,false);
                TCAgent.onEvent(getContext(),"认领市场|消息");

            }
        });
    }

    @Override
    public void initEvents() {
        loadSpecialTabs();
        loadMessageCount();
        requestLocation();
    }

    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            if (PrefManager.getInstance().getBoolean("is_login", false)) loadMessageCount();
            if(shouldLocate) startLocation();
        }
        if (!hidden) {
            TCAgent.onPageStart(activity, "认领市场页面访问量");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!hidden) {
            TCAgent.onPageEnd(activity, "认领市场页面访问量");
        }
    }

    private Handler handler=new Handler();

    boolean hidden = false;
    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        } else {
            onPause();
            TCAgent.onPageEnd(activity, "认领市场页面访问量");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocation() {
        String[] perms = {
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",};
        if (PermissionUtils.hasPermissions(getActivity(), perms)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLocation();
                }
            },1000);
        } else {
            PermissionUtils.requestPermissions(this, perms, 0, "需要定位权限才能获取当前位置参加活动");
        }
    }

    //    baidu location start
    public void startLocation() {
        String[] perms = {
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",};
        if (PermissionUtils.hasPermissions(activity, perms)) {
            if (locationHelper == null) {
                locationHelper = new LocationHelper(OutSourseApp.getInstance());
                locationHelper.setLocationListener(new BDLocationListener() {
                    @Override public void onReceiveLocation(BDLocation bdLocation) {
                        LogUtils.debug("百度定位：   " + bdLocation.getLocType()+"     "+bdLocation.getProvince()+"     "+bdLocation.getCity()+"   "+   bdLocation.getDistrict());
                        if (161 == bdLocation.getLocType()) {
                            locationHelper.stop();
                            EventLocationBean eventLocationBean  = new EventLocationBean();
                            eventLocationBean.setLat(String.valueOf(bdLocation.getLatitude()));
                            eventLocationBean.setLng(String.valueOf(bdLocation.getLongitude()));
                            eventLocationBean.setCity_id(bdLocation.getCityCode());
                            eventLocationBean.setCounty_name(bdLocation.getDistrict());
                            eventLocationBean.setCity_name(bdLocation.getCity());
                            eventLocationBean.setProvince_name(bdLocation.getProvince());
                            if(bdLocation.getDistrict()!=null){
                                if(null!=PrefManager.getInstance().getStringOrNull("region_county_i=name")
                                        && !bdLocation.getDistrict().equals(PrefManager.getInstance().getStringOrNull("region_county_i=name"))){
                                    showLocationDialog(eventLocationBean);
                                }else{
                                    EventBus.getDefault().post(eventLocationBean, "location");
                                }
                            }
                        } else {
                            if (retryCount < maxRetryCount) {
                                retryCount++;
                                locationHelper.stop();
                                locationHelper.start();
                            } else {
                                locationHelper.stop();
                            }
                        }
                    }
                });
            }
            locationHelper.start();
        }
    }

    public void showLocationDialog(final EventLocationBean eventLocationBean) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
        normalDialog.setMessage("您的当前位置为"+eventLocationBean.getCity_name()+eventLocationBean.getCounty_name()+"，是否切换到当前位置?");
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldLocate = false;
                        String county_name = PrefManager.getInstance().getStringOrNull("region_county_i=name");
                        String county_id = PrefManager.getInstance().getStringOrNull("region_county_id");

                        EventLocationBean mEventLocationBean  = new EventLocationBean();
                        mEventLocationBean.setCounty_name(county_name);
                        mEventLocationBean.setCounty_id(county_id);
                        mEventLocationBean.setCity_id(PrefManager.getInstance().getStringOrNull("region_city_id"));
                        mEventLocationBean.setCity_name(PrefManager.getInstance().getStringOrNull("region_city_name"));

                        EventBus.getDefault().post(mEventLocationBean, "location");
                    }
                });
        normalDialog.setPositiveButton("切换",
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(eventLocationBean, "location");
                    }
                });
        normalDialog.setCancelable(false);
        normalDialog.show();
    }

    @Subscriber(tag = "autoLocation")
    public void setAutoLocation(Boolean autoLocation) {
        shouldLocate = autoLocation;
    }

    private void loadMessageCount() {
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=member_message&op=getmsgnum",
                QueryBuilder.getInstance().buildKeyOnlyH(PrefManager.getInstance().getStringOrNull("key")),
                new HttpUtil.ResponseCallback() {
                    @Override public void onSuccess(String reqUrl, String json) {
                        LogUtils.debug("新消息数量" + json);
                        if (json == null) return;
                        try {
                            new JsonParser().parse(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("服务器数据格式化异常");
                            return;
                        }
                        NewsCountEntity mNewsCountEntity = null;
                        try {
                            mNewsCountEntity = JsonUtils.fromJson(json, NewsCountEntity.class);
                            CommonUtils.initEmptyStrings(mNewsCountEntity);
                        } catch (Exception e) {
                            showMessage("服务器数据异常, 请稍后重试");
                            e.printStackTrace();
                        }
                        if (mNewsCountEntity != null && mNewsCountEntity.isSucc()) {
                            String msgnum = mNewsCountEntity.getDatas().getMsgnum();
                            int number=0;
                            try{
                                number=Integer.valueOf(msgnum);
                            }catch (NumberFormatException e){
                                mTv_msg.setText(msgnum);
                            }
                            if(TextUtils.isEmpty(msgnum) || "0".equals(msgnum)){
                                mTv_msg.setVisibility(View.GONE);
                            }else{
                                if(number>99){
                                    mTv_msg.setVisibility(View.VISIBLE);
                                    mTv_msg.setText("···");
                                }else{
                                    mTv_msg.setVisibility(View.VISIBLE);
                                    mTv_msg.setText(msgnum);
                                }
                            }
                            PrefManager.getInstance().putBoolean("haveNewMsg",false);
                        } else if (mNewsCountEntity != null) {
                            if (mNewsCountEntity.getLogin() != null && "0".equals(mNewsCountEntity.getLogin())) {
                                PrefManager.getInstance().putBoolean("is_login", false);
                                openActivity(OneKeyLoginActivity.class,true);
                            }
                            showToast(mNewsCountEntity.getDatas().getError());
                        }
                    }

                    @Override public void onFailure(String reqUrl, String error) {
                        showMessage("网络似乎有些问题");
                    }
                });
    }

    private List<SpecialTabEntity.SpecialTab> specialTabs = new ArrayList<SpecialTabEntity.SpecialTab>();

    private void loadSpecialTabs() {
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=special_topic&op=special_union_tab",
                QueryBuilder.getInstance().buildKeyOnlyI(PrefManager.getInstance().getStringOrNull("key")),
                new HttpUtil.ResponseCallback() {
                    @Override public void onSuccess(String reqUrl, final String result) {

                        LogUtils.debug("专题-Tab列表" + result);

                        new Thread(new Runnable() {
                            @Override public void run() {
                                File cacheFile = new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/specialTab.txt");
                                ObjectOutputStream objectOutputStream = null;
                                try {
                                    objectOutputStream = new ObjectOutputStream(new FileOutputStream(cacheFile));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (objectOutputStream != null) {
                                    try {
                                        objectOutputStream.writeObject(result);
                                        objectOutputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();

                        handleSpecialTabs(result);
                    }

                    @Override public void onFailure(String reqUrl, String error) {
                        showMessage("网络似乎有些问题");

                        File cacheFile = new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/specialTab.txt");
                        ObjectInputStream objectInputStream = null;
                        try {
                            objectInputStream = new ObjectInputStream(new FileInputStream(cacheFile));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String result = null;
                        try {
                            result = objectInputStream.readObject().toString();
                            objectInputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        handleSpecialTabs(result);
                    }
                });
    }

    private void handleSpecialTabs(String result) {
        if (result == null) return;
        try {
            new JsonParser().parse(result);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("服务器数据格式化异常");
            return;
        }
        SpecialTabEntity mTabEntity = null;
        try {
            mTabEntity = JsonUtils.fromJson(result, SpecialTabEntity.class);
            CommonUtils.initEmptyStrings(mTabEntity);
            specialTabs = mTabEntity.getDatas().getData();
        } catch (Exception e) {
            showMessage("服务器数据异常, 请稍后重试");
            e.printStackTrace();
            return;
        }
        if ("false".equals(mTabEntity.getDatas().getState())) {
            showMessage(mTabEntity.getDatas().getMsg());
            return;
        }
        if (mTabEntity.isSucc() && specialTabs!=null) {
            setupViewPager(specialTabs);
        }
    }

    @Subscriber(tag = "location")
    public void onLocation(EventLocationBean mEventLocationBean) {
        setLocationText(mEventLocationBean.getCounty_name());

        PrefManager.getInstance().putString("region_city_id", mEventLocationBean.getCity_id());
        PrefManager.getInstance().putString("region_county_id", mEventLocationBean.getCounty_id());
        PrefManager.getInstance().putString("region_city_name", mEventLocationBean.getCity_name());
        PrefManager.getInstance().putString("region_county_i=name", mEventLocationBean.getCounty_name());

        ((MainActivity) getActivity()).loadRegionInfo();
    }

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public void setLocationText(final String countyName) {
        String county_name=countyName.length()>4?(countyName.substring(0,3)+"..."):countyName;
        mTv_left.setText(county_name);

        mTv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("countyName",countyName);
                openActivity(ChooseCityActivity.class,false,bundle);
            }
        });
    }

    private void setupViewPager(final List<SpecialTabEntity.SpecialTab> specialTabs) {
        if (!this.isAdded()) return;
        final String[] titles = new String[specialTabs.size()];

        if(fragments!=null){
            for (Fragment f: fragments){
                getChildFragmentManager().beginTransaction().remove(f);
            }
        }
        fragments = new ArrayList<>();

        for (int i = 0; i < specialTabs.size(); i++) {
            titles[i] = specialTabs.get(i).getSpecial_desc();

            if ("1".equals(specialTabs.get(i).getIs_union())) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("pageCount", i);
                mBundle.putString("id", specialTabs.get(i).getSpecial_id());
                mBundle.putBoolean("is_Single",true);
                mBundle.putSerializable("data",null);
                AllianceListFragment AllianceListFragment = new AllianceListFragment();
                AllianceListFragment.setArguments(mBundle);
                fragments.add(AllianceListFragment);
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putInt("pageCount", i);
                mBundle.putString("special_id", specialTabs.get(i).getSpecial_id());
                SpecialListFragment mSpecialListFragment = new SpecialListFragment();
                mSpecialListFragment.setArguments(mBundle);
                fragments.add(mSpecialListFragment);
            }
        }

        mViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override public int getCount() {
                return fragments.size();
            }

            @Override public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.debug("OnPageChange: = onPageScrolled" + "   " + position);
            }

            @Override public void onPageSelected(int position) {
                LogUtils.debug("OnPageChange: = onPageSelected" + "   " + position);

                if(fragments.get(position) instanceof SpecialListFragment){
                    SpecialListFragment fragment = (SpecialListFragment) fragments.get(position);
                    fragment.setSpecialId(MarketFragment.this.specialTabs.get(position).getSpecial_id());
                    fragment.refreshData();

                    TCAgent.onEvent(getActivity(), "认领市场-分类导航|" + MarketFragment.this.specialTabs.get(position).getSpecial_desc());
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
                LogUtils.debug("OnPageChange: = onPageScrollStateChanged" + "   " + state);
            }
        });
        mTab_layout.setViewPager(mViewpager, titles);
    }


    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.debug("Permission onRequestPermissionsResult = " + requestCode);
        //定位
        if (requestCode == 0) {
            if (!PermissionUtils.hasPermissions(getActivity(), permissions)) {
                PermissionUtils.showPermissionDeniedDialog(getActivity(), "需要定位权限才能获取当前位置参加活动，请到\"设置-权限管理\"中添加权限");
            } else startLocation();
        }
        //读写文件
        if (requestCode == 1) {
            if (!PermissionUtils.hasPermissions(getActivity(), permissions)) {
                PermissionUtils.showPermissionDeniedDialog(getActivity(), "需要读写文件权限才能正常使用，请到\"设置-权限管理\"中添加权限");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止定位
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    public void setStatusBarPadding(View view) {
        int statusBarHeight = 0;

        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(id);
        }

        View title_bar = view.findViewById(R.id.title_bar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_bar.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        title_bar.setLayoutParams(layoutParams);
    }
}
