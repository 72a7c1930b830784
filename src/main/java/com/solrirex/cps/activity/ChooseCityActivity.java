/*
 * Lets the user pick a location for other screens. It loads a city list from the server, shows hot
 * cities in a grid header, and lists all cities sorted by pinyin with a letter sidebar. Tapping a
 * city opens a drawer of its counties; the screen also offers keyword search and device location
 * through LocationHelper. Each choice is posted over EventBus as an "autoLocation" flag followed
 * by an EventLocationBean under the "location" tag, and then the activity finishes. initEvents and
 * handleIntent use the header views that initViews inflates, so initViews has to run first.
 */
package com.solrirex.cps.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.CityListEntity;
import com.solrirex.cps.bean.CitySearchListEntity;
import com.solrirex.cps.bean.CountyListEntity;
import com.solrirex.cps.bean.EventLocationBean;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.LocationHelper;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.SideBar.CityAdapter;
import com.solrirex.cps.widget.SideBar.PinyinComparator;
import com.solrirex.cps.widget.SideBar.PinyinUtil;
import com.solrirex.cps.widget.SideBar.SideBar;
import com.solrirex.cps.widget.SideBar.SortAdapter;
import com.solrirex.cps.widget.SideBar.SortModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChooseCityActivity extends BaseActivity {


    @BindView(R.id.country_lvcountry)
    public ListView sortListView;
    @BindView(R.id.sidebar)
    public SideBar mSidebar;
    @BindView(R.id.dialog)
    public TextView mTv_ialog;
    @BindView(R.id.activity_choose_city)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.lv_drawer)
    public ListView mLv_drawer;
    @BindView(R.id.et_search)
    public EditText mEt_search;
    @BindView(R.id.iv_clean)
    public ImageView mIv_clean;
    @BindView(R.id.search_citys)
    public LinearLayout search_citys;

    @BindView(R.id.tv_close)
    public TextView tv_close;
    /**
     * List header with the current-city text, the refresh controls and the hot-city grid; inflated
     * once in initViews and reused by createHotCityView as the header row.
     */
    public View headerView;


    /**
     * Sort adapter over mSortModels; stays null until showCityList runs, which is why the sidebar
     * listener checks it.
     */
    private SortAdapter adapter;
    private TextView drawerHeadText;
    /**
     * Names shown in the drawer. showCountyList appends to this list, and onDrawerClosed empties
     * it, so each opening starts from an empty list.
     */
    private List<String> countyNames = new ArrayList<>();
    /**
     * Counties of the last tapped city, replaced as a whole by showCountyList; drawer row n maps
     * to index n-1 here because of the drawer header.
     */
    private List<CountyListEntity.CityBean> countyList = new ArrayList<>();
    private ImageView location_refresh;
    private TextView tv_location_refresh;
    private TextView current_city;
    /**
     * Last search result; cleared together with the result views in clearSearch.
     */
    private List<CitySearchListEntity.CityBean> searchList = new ArrayList<>();
    private LocationHelper mLocationHelper;
    /**
     * Number of location restarts so far; nothing here resets it, so it counts across every
     * refresh tap while this activity lives.
     */
    private int tryLocateCount = 0;
    private int maxLocateCount = 10;//重新定位最大次数
    /**
     * Static handler on the main looper, used only to delay finish after a successful location.
     */
    private static Handler handler = new Handler();
    /**
     * Cities in sorted order; list row positions, minus the header offset, index into this list.
     */
    private List<SortModel> mSortModels;

    /**
     * True while the county drawer is open (set in onDrawerOpened, cleared in onDrawerClosed).
     * showCountyList uses it to decide whether to refresh the drawer adapter at once.
     */
    private boolean isDrewClosed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void initViews() {
        // Tints the status bar to match the screen and wires the sidebar to the letter popup. The
        // popup gets a black background at 90/255 alpha so the list shows through.
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_light));

        mTv_ialog.setBackgroundColor(Color.argb(90, 0, 0, 0));
        mSidebar.setTextView(mTv_ialog);
        mEt_search.setHint("输入城市查询");

        initData();
        // Inflated with a null parent; showCityList later adds it to sortListView as a header row
        // when a hot list exists.
        headerView = getLayoutInflater().inflate(R.layout.city_head_view, null);
        location_refresh = (ImageView) headerView.findViewById(R.id.location_refresh);
        tv_location_refresh = (TextView) headerView.findViewById(R.id.tv_location_refresh);
        current_city = (TextView) headerView.findViewById(R.id.current_city);

        //禁用侧滑
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //添加到ListView中
        View drawerHeadNavigationView = LayoutInflater.from(this).inflate(R.layout.drawer_header, null);
        // The drawer header takes row 0 of mLv_drawer, which is why the drawer item click
        // subtracts one.
        drawerHeadText = (TextView) drawerHeadNavigationView.findViewById(R.id.head_text);
        ImageView iv_close = (ImageView) drawerHeadNavigationView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(mLv_drawer);
            }
        });
        // The drawer stays locked closed against swipes, but the openDrawer call in the city click
        // still opens it.
        mLv_drawer.addHeaderView(drawerHeadNavigationView);
    }

    @Override
    protected void initEvents() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEt_search.setText("");
            }
        });


        // Starts the drawer with an adapter over countyNames; onDrawerClosed and onDrawerOpened
        // each replace it with a new adapter over the same list.
        mLv_drawer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countyNames));


        // The icon and the text both start the same refresh: placeholder text, a spinning icon
        // until showLocation clears it, then startLocate.
        location_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_city.setText("正在获取中...");
                startRotateAnimation(location_refresh);
                startLocate();
            }
        });

        tv_location_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_city.setText("正在获取中...");
                startRotateAnimation(location_refresh);
                startLocate();

            }
        });

        //设置右侧触摸监听
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // getPositionForSection takes the letter's char and returns -1 when no city
                    // starts with that letter, in which case the list does not move.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // Adds the header rows, if any, so the first city of the touched letter
                        // is the row selected.
                        sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                    }
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When showCityList adds the header, row 0 is that header, so list rows are one
                // ahead of mSortModels. A tap on the header row also maps to index 0.
                if (sortListView.getHeaderViewsCount() > 0 && position > 0) {
                    position--;
                }
                // Opens the drawer before the county request returns. showCountyList then fills
                // the adapter at once if the drawer is already open, or onDrawerOpened picks up
                // the names later.
                mDrawerLayout.openDrawer(mLv_drawer);
                drawerHeadText.setText(mSortModels.get(position).getName());
                // getPinyin holds the city id (buildIndexList stores getId there), so this
                // requests the counties of the tapped city.
                requestCountyList(mSortModels.get(position).getPinyin());
            }
        });


        mLv_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer header added in initViews takes row 0, so rows are one ahead of
                // countyList. A tap on the header row itself chooses nothing.
                if (position == 0) {
                    return;
                }
                position--;
                mDrawerLayout.closeDrawer(mLv_drawer);
                current_city.setText(countyList.get(position).getCity_name());

                // A manual choice posts false under "autoLocation" before the bean, the same order
                // the hot-city grid and search results use; startLocate posts true instead.
                EventBus.getDefault().post(false, "autoLocation");

                EventLocationBean bean = new EventLocationBean();
                bean.setCounty_id(countyList.get(position).getId());
                bean.setCounty_name(countyList.get(position).getCity_name());

                EventBus.getDefault().post(bean, "location");
                finish();

            }
        });

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, null, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Resetting countyNames and the adapter here means the next city's counties do not
                // follow the previous city's names.
                isDrewClosed = false;
                countyNames.clear();
                mLv_drawer.setAdapter(new ArrayAdapter<>(ChooseCityActivity.this, android.R.layout.simple_list_item_1, countyNames));

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                isDrewClosed = true;
                // Rebinds only when names already arrived, for the case where the county response
                // came before the drawer finished opening.
                if (countyNames.size() > 0)
                    mLv_drawer.setAdapter(new ArrayAdapter<>(ChooseCityActivity.this, android.R.layout.simple_list_item_1, countyNames));

            }


        };


        // The toggle is used only for its drawer callbacks; no action bar icon is wired to it.
        mDrawerLayout.setDrawerListener(toggle);


        mEt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, whatever its id, runs a search. Old result views are removed
                // first so results do not pile up, and returning true consumes the action.
                clearSearch();
                requestCitySearch(v.getText().toString());
                return true;
            }
        });

        mEt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box hides the clear icon and removes the previous result views;
                // typing alone never sends a request.
                if (s.length() <= 0) {
                    mIv_clean.setVisibility(View.GONE);
                    clearSearch();
                } else {
                    mIv_clean.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    protected void handleIntent(Intent intent) {

        // An optional "countyName" extra shows the caller's current county; tapping it then closes
        // the screen without choosing anything new.
        if (null != intent) {
            if (null != intent.getExtras()) {
                String countyName = intent.getExtras().getString("countyName");
                if (null != countyName) {
                    current_city.setText(countyName);
                    current_city.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
        }


        // The city list is requested after the extra is applied, so the list loads whether or not
        // the intent carries data.
        requestCityList();
    }

    /**
     * 获取城市列表
     */
    private void requestCityList() {
        String url = "https://www.shop.example/appv2.2/index.php?act=city&op=city_list";
        // Every request sends the stored "key" preference through QueryBuilder; getStringOrNull
        // may hand a null key to the builder.
        String params = QueryBuilder.getInstance().buildKeyOnlyC(PrefManager.getInstance().getStringOrNull("key"));
        HttpUtil.postForm(url, params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                if (null != response) {
                    LogUtils.log("城市列表:    " + response);
                    if ("https://www.shop.example/appv2.2/index.php?act=city&op=city_list" == url) {
                        JsonElement jsonElement;
                        // A body that cannot be parsed is dropped without a message and the screen
                        // stays open.
                        try {
                            JsonParser parse = new JsonParser();
                            jsonElement = parse.parse(response);

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            JsonObject result_object = jsonElement.getAsJsonObject();
                            // The server reports success in a "succ" boolean; on false its message
                            // under datas.error is shown and the screen closes. A missing field
                            // throws into the catch below, which shows the network toast and also
                            // closes.
                            if (result_object.get("succ").getAsBoolean()) {
                                CityListEntity entity = JsonUtils.fromJson(response, CityListEntity.class);
                                showCityList(ChooseCityActivity.this, entity);
                            } else {
                                showToast(result_object.get("datas").getAsJsonObject().get("error").getAsString());
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("当然网络状况不佳，请稍后尝试");
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String url, String error_msg) {
                // Without a city list the screen has nothing to show, so a failed request closes
                // it.
                showToast("当然网络状况不佳，请稍后尝试");
                finish();
            }
        });
    }

    /**
     * 获取县区列表
     */
    private void requestCountyList(String cityId) {
        String url = "https://www.shop.example/appv2.2/index.php?act=city&op=county";
        // cityId is the id stored in SortModel's pinyin field by buildIndexList.
        String params = QueryBuilder.getInstance().buildKeyCityId(PrefManager.getInstance().getStringOrNull("key"), cityId);
        HttpUtil.postForm(url, params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                if (null != response) {
                    LogUtils.log("区县列表:    " + response);
                    if ("https://www.shop.example/appv2.2/index.php?act=city&op=county" == url) {
                        JsonElement jsonElement;
                        try {
                            JsonParser parse = new JsonParser();
                            jsonElement = parse.parse(response);

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            JsonObject result_object = jsonElement.getAsJsonObject();
                            // Unlike the city list, county errors keep the screen open; parse and
                            // field errors are only logged, and onFailure does nothing.
                            if (result_object.get("succ").getAsBoolean()) {
                                CountyListEntity entity = JsonUtils.fromJson(response, CountyListEntity.class);
                                // initEmptyStrings runs on the bean before showCountyList reads
                                // its city names.
                                CommonUtils.initEmptyStrings(entity);
                                showCountyList(ChooseCityActivity.this, entity);
                            } else {
                                showToast(result_object.get("datas").getAsJsonObject().get("error").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String url, String error_msg) {

            }
        });
    }

    /**
     * 搜索城市
     */
    private void requestCitySearch(String cityName) {
        String url = "https://www.shop.example/appv2.2/index.php?act=city&op=city_search";
        // cityName is the raw editor text at the moment of the action; it can be empty.
        String params = QueryBuilder.getInstance().buildKeyCityName(PrefManager.getInstance().getStringOrNull("key"), cityName);
        HttpUtil.postForm(url, params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                if (null != response) {
                    LogUtils.log("搜索城市结果列表:    " + response);
                    if ("https://www.shop.example/appv2.2/index.php?act=city&op=city_search" == url) {

                        JsonParser parse = new JsonParser();
                        try {
                            JsonObject result_object = parse.parse(response).getAsJsonObject();
                            if (result_object.get("succ").getAsBoolean()) {
                                CitySearchListEntity entity =
                                        JsonUtils.fromJson(response, CitySearchListEntity.class);
                                // As with counties, only a false "succ" shows a toast; other
                                // errors are only logged.
                                CommonUtils.initEmptyStrings(entity);
                                showSearchResult(ChooseCityActivity.this, entity);
                            } else {
                                showToast(result_object.get("datas").getAsJsonObject().get("error").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String url, String error_msg) {

            }
        });
    }

    /**
     * Builds the list from the server data. A non-null hot list becomes the header row; then every
     * list-typed field of CitysModel is gathered by reflection into one list, which buildIndexList
     * turns into sorted SortModels. Each call adds another header when a hot list exists. The
     * context argument is not used.
     */
    private void showCityList(Context context, CityListEntity entity) {
        List<CityListEntity.CityBean> allCityList = new ArrayList<>();
        List<CityListEntity.CityBean> hotCityList = new ArrayList<>();
        if (entity.getDatas().getHot_list() != null) {
            for (CityListEntity.CityBean city : entity.getDatas().getHot_list()) {
                hotCityList.add(city);
            }
            View hotCityView = createHotCityView(hotCityList);
            // The header is added only when a hot list exists. If it is missing, no header row is
            // added, and the item click and sidebar use no offset.
            sortListView.addHeaderView(hotCityView);
        }
        CityListEntity.CitysModel citysModel = entity.getDatas().getList();
        if (null != citysModel) {
            // Reflection picks up every declared field whose generic type string contains "List"
            // and treats it as a list of CityBean. New list fields in CitysModel are therefore
            // included without code changes, and the sort below makes the field order irrelevant.
            Class classZ = citysModel.getClass();
            Field[] fields = classZ.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                field.setAccessible(true);
                String type = field.getGenericType().toString();
                if (type.contains("List")) {
                    try {
                        List<CityListEntity.CityBean> temp = (List<CityListEntity.CityBean>) field.get(citysModel);
                        if (null != temp) {
                            for (int j = 0; j < temp.size(); j++) {
                                allCityList.add(temp.get(j));
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }

            }

            // buildIndexList also sets the sidebar letters; sorting by PinyinComparator puts
            // cities in the order the sidebar sections expect.
            mSortModels = buildIndexList(allCityList);
            Collections.sort(mSortModels, new PinyinComparator());
            adapter = new SortAdapter(this, mSortModels);
            sortListView.setAdapter(adapter);

        }
    }

    /**
     * Replaces searchList with the server's list and adds one row per city below any rows already
     * shown. The editor action clears old rows before each request.
     */
    private void showSearchResult(Context context, CitySearchListEntity entity) {

        if (entity.getDatas() != null) {

            searchList = entity.getDatas();
            showSearchItems(searchList);


        }

    }

    /**
     * Appends the county names to countyNames, which onDrawerClosed empties, so the names of
     * earlier cities are gone before a new drawer opens. countyList is replaced, so drawer
     * position n-1 matches countyNames index n-1.
     */
    private void showCountyList(Context context, CountyListEntity entity) {
        if (entity.getDatas() != null) {

            countyList = entity.getDatas();
            for (CountyListEntity.CityBean cityBean : countyList) {
                countyNames.add(cityBean.getCity_name());
            }
            if (isDrewClosed) {
                mLv_drawer.setAdapter(new ArrayAdapter<>(ChooseCityActivity.this, android.R.layout.simple_list_item_1, countyNames));
            }


        }
    }

    private void initData() {

    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> buildIndexList(List<CityListEntity.CityBean> cityList) {
        // Maps each city to a SortModel: name as name, id in the pinyin field, and as sort letter
        // the upper-cased first character of the name's pinyin. Only letters A to Z count; for
        // example a pinyin starting with "b" gives "B", while a digit leaves the sort letter
        // unset. Each distinct letter goes once into the sidebar index, sorted alphabetically.
        List<SortModel> indexList = new ArrayList<>();
        List<String> letterList = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            SortModel cityModel = new SortModel();
            cityModel.setPinyin(cityList.get(i).getId());
            cityModel.setName(cityList.get(i).getCity_name());

            // 汉字转换成拼音
            String pinyin = PinyinUtil.toPinyin(cityList.get(i).getCity_name());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                cityModel.setSortLetter(sortString.toUpperCase());
                if (!letterList.contains(sortString)) {
                    letterList.add(sortString);
                }

            }
            indexList.add(cityModel);
        }
        //字母顺序排序
        Collections.sort(letterList);
        mSidebar.setIndexText(letterList);
        return indexList;
    }

    /**
     * Binds the hot cities to the grid inside headerView and returns headerView itself. A button
     * tap posts the same events as a county pick, using the hot city's id and name as county id
     * and county name.
     */
    private View createHotCityView(final List<CityListEntity.CityBean> hotCityList) {

        GridView hotCityGv = (GridView) headerView.findViewById(R.id.gv_hot_city);
        CityAdapter hotCityAdapter = new CityAdapter(this.getApplicationContext(), R.layout.city_gridview_item, hotCityList);
        hotCityAdapter.setOnButtonListener(new CityAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(int position) {

                current_city.setText(hotCityList.get(position).getCity_name());

                EventBus.getDefault().post(false, "autoLocation");

                EventLocationBean bean = new EventLocationBean();
                bean.setCounty_id(hotCityList.get(position).getId());
                bean.setCounty_name(hotCityList.get(position).getCity_name());

                EventBus.getDefault().post(bean, "location");
                finish();


            }
        });
        hotCityGv.setAdapter(hotCityAdapter);
        return headerView;
    }

    /**
     * Subscriber for the "location" tag; only the county name of the bean is shown, so a bean
     * without a county name shows null text.
     */
    @Subscriber(tag = "location")
    public void onLocation(EventLocationBean bean) {
        showLocation(bean.getCounty_name());
    }

    /**
     * Shows a final result in the header, makes tapping it close the screen, and stops the refresh
     * spin. The null checks allow calls before initViews has found these views.
     */
    private void showLocation(String cityName) {
        if (current_city != null) {
            current_city.setText(cityName);
            current_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (location_refresh != null) {
            location_refresh.clearAnimation();
        }
    }

    public void startLocate() {
        // Without both location permissions nothing happens, and the icon keeps spinning with the
        // placeholder text.
        if (PermissionUtils.checkPermissions(this,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) {
            // The helper and its listener are created once and reused on later refresh taps; each
            // tap only calls start again.
            if (null == mLocationHelper) {
                mLocationHelper = new LocationHelper(OutSourseApp.getInstance());
                mLocationHelper.setLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        LogUtils.log("百度定位：   " + bdLocation.getLocType() + "     " + bdLocation.getProvince() + "     "
                                + bdLocation.getCity() +
                                "   " + bdLocation.getDistrict());
                        // Only location type 161 is handled as a result. It stops updates, posts
                        // true under "autoLocation" and then a bean with coordinates, city code,
                        // district, city and province, and finishes 500 ms later.
                        if (161 == bdLocation.getLocType())
                        {

                            mLocationHelper.stop();

                            EventBus.getDefault().post(true, "autoLocation");

                            EventLocationBean bean = new EventLocationBean();
                            bean.setLat(String.valueOf(bdLocation.getLatitude()));
                            bean.setLng(String.valueOf(bdLocation.getLongitude()));
                            bean.setCity_id(bdLocation.getCityCode());
                            bean.setCounty_name(bdLocation.getDistrict());
                            bean.setCity_name(bdLocation.getCity());
                            bean.setProvince_name(bdLocation.getProvince());

                            EventBus.getDefault().post(bean, "location");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();

                                }
                            }, 500);

                        } else {
                            // Any other type restarts the helper up to maxLocateCount times. With
                            // the counter at 0, results 1 to 10 each restart it, and the 11th
                            // stops it and shows the failure text. Because the counter is never
                            // reset, later taps fail on their first bad result.
                            if (tryLocateCount < maxLocateCount) {
                                tryLocateCount++;
                                mLocationHelper.stop();
                                mLocationHelper.start();
                            } else {
                                mLocationHelper.stop();
                                showLocation("定位失败");

                            }
                        }
                    }

                });
            }
            mLocationHelper.start();
        }

    }

    /**
     * Adds one row per result to search_citys. The part of the name that matches the current box
     * text is styled blue and the rest black; with no match the name is shown unstyled.
     */
    private void showSearchItems(List<CitySearchListEntity.CityBean> searchList) {

        for (final CitySearchListEntity.CityBean city : searchList) {
            View view = LayoutInflater.from(this).inflate(R.layout.search_item, null);
            TextView tv_search_item = (TextView) view.findViewById(R.id.tv_search_item);
            String searchTxt = mEt_search.getText().toString();
            int startIndex = city.getName().indexOf(searchTxt);
            SpannableString text = new SpannableString(city.getName());
            if (startIndex >= 0) {
                text.setSpan(new TextAppearanceSpan(this, R.style.text_black_middle),
                        0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new TextAppearanceSpan(this, R.style.text_blue_middle),
                        startIndex, startIndex + searchTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new TextAppearanceSpan(this, R.style.text_black_middle),
                        startIndex + searchTxt.length(), city.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv_search_item.setText(text);
            String cityNameTemp = null;
            String countyNameTemp = null;
            // Names are split on the full-width comma: "A，B" gives city A and county B, and a name
            // without that comma is used as both city and county.
            String[] strings_ = city.getName().split("，");
            if (strings_.length > 1) {

                cityNameTemp = strings_[0];
                countyNameTemp = strings_[1];
            } else {
                cityNameTemp = city.getName();
                countyNameTemp = city.getName();
            }
            final String cityName = cityNameTemp;
            final String countyName = countyNameTemp;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // Clears the box and hides the keyboard before posting. Setting empty text
                    // also runs afterTextChanged, which clears results again.
                    current_city.setText(countyName);
                    //清空edittext
                    mEt_search.setText("");
                    mEt_search.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(mEt_search.getWindowToken(), 0);
                    clearSearch();

                    EventBus.getDefault().post(false, "autoLocation");
                    EventLocationBean bean = new EventLocationBean();
                    bean.setCounty_id(city.getId());
                    bean.setCounty_name(countyName);
                    bean.setCity_name(cityName);
                    EventBus.getDefault().post(bean, "location");
                    finish();

                }
            });
            search_citys.addView(view);
        }
    }

    /**
     * Empties both the data list and the result views, so a new search never shows stale rows.
     */
    private void clearSearch() {
        searchList.clear();
        search_citys.removeAllViews();
    }

    public void startRotateAnimation(final ImageView iv) {
        // Spins the icon about its centre, 800 ms per turn with a linear rate; 10000 repeats keep
        // it turning until showLocation calls clearAnimation.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(10000);
        rotateAnimation.setDuration(800);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        iv.setAnimation(rotateAnimation);
        // The listener callbacks are empty; the spin is stopped from outside, not by this
        // listener.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
    }


}
