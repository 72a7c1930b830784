/*
 * Shows the alliance screen as a tab strip over a pager whose tabs come from a category request.
 * initEvents starts loadCategories, which posts the stored key. On success the raw response is
 * cached to a file on a background thread and parsed at once. On failure the last cached response
 * is read back and parsed instead. parseCategories hands a successful tab list to setupPages,
 * which builds one list fragment per tab and links the strip to the pager. bindViews pushes the
 * title bar below the status bar.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.SearchAllianceActivity;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.AllianceCategoryEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 联盟
 */

public class AllianceFragment extends BaseFragment {


    /**
     * Filled by the generated binding class and set back to null by its unbind.
     */
    @BindView(R.id.tab_layout) public SlidingTabLayout mTab_layout;
    @BindView(R.id.vp_alliance) public ViewPager mViewpager;
    @BindView(R.id.et_search) public EditText mEt_search;


    /**
     * Replaced wholesale by each parse, so it holds the list from the latest server or cached
     * response.
     */
    private List<AllianceCategoryEntity.AllianceTab> tabs = new ArrayList<>();// 分类Tab
    private ArrayList<Fragment> pages = new ArrayList<>(); // TabPage

    private boolean firstLoad = true;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alliance;
    }

    public static AllianceFragment newInstance() {
        Bundle args = new Bundle();
        AllianceFragment fragment = new AllianceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        adjustTitleBar(view);
    }

    @Override
    protected void initViews() {

        // The search box works as a button that opens the search screen with an empty bundle
        // instead of taking input here.
        mEt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                openActivity(SearchAllianceActivity.class,false,bundle);
            }
        });
    }

    @Override
    public void initEvents() {
        loadCategories();
    }


    /**
     * The request body carries only the stored key, and the same callback handles both fresh and
     * cached data through parseCategories.
     */
    private void loadCategories() {
        String url = "https://www.app.example/appv2.2/index.php?act=union_category&op=category";
        String k = PrefManager.getInstance().getStringOrNull("key");
        String map = QueryBuilder.getInstance().buildKeyOnlyP(k);
        HttpUtil.postForm(url, map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, final String responseString) {


                LogUtils.debug("联盟-Tab列表" + responseString);

                // The file write runs off the callback thread, and parsing below uses the
                // in-memory string without waiting for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        //将数据写入内部存储
                        File file =new File(OutSourseApp.getInstance().getCacheDir().getPath()+"/allianceTab.txt");
                        ObjectOutputStream oos = null;
                        try {
                            // The response is stored as a serialized String object, so the reader
                            // must use ObjectInputStream.readObject on the same path.
                            oos = new ObjectOutputStream(new FileOutputStream(file));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // If the file could not be opened, nothing is written and any earlier
                        // cache stays as it was.
                        if(oos!=null){
                            try {
                                oos.writeObject(responseString);
                                oos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();

                parseCategories(responseString);
            }

            @Override
            public void onFailure(String url, String error) {
                showMessage("网络似乎有些问题");


                //将数据从内部存储中读取出来,并发到指定模块中
                File file =new File(OutSourseApp.getInstance().getCacheDir().getPath()+"/allianceTab.txt");
                ObjectInputStream ois=null;
                String jsonStr = null;
                try {
                    ois = new ObjectInputStream(new FileInputStream(file));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // When opening failed, ois is null and the call throws inside this try. The catch
                // leaves jsonStr null, and parseCategories then does nothing.
                try {
                    jsonStr = ois.readObject().toString();
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                parseCategories(jsonStr);
            }
        });
    }


    /**
     * Null input is ignored. Malformed JSON or missing datas shows an error and stops. Pages are
     * rebuilt only when the entity reports success and the list is non-null.
     */
    private void parseCategories(String jsonStr) {

        if(jsonStr!=null) {
            AllianceCategoryEntity entity;
            try {
                entity = JsonUtils.fromJson(jsonStr, AllianceCategoryEntity.class);
                tabs = entity.getDatas().getCate_list();
            } catch (Exception e) {
                showMessage("服务器开小差了, 请稍后重试");
                e.printStackTrace();
                return;
            }

            if (entity.isSucc() && tabs != null) {
                setupPages(tabs);
            }
        }
    }

    private void setupPages(List<AllianceCategoryEntity.AllianceTab> tabs) {
        // The response can arrive after the fragment has left its activity, when its child manager
        // and views can no longer be used.
        if (!isAdded()) {// 保险丝
            return;
        }

        // Titles and pages share one index. For example, three tabs fill title[0..2] and pages
        // 0..2 in the same order.
        final String [] title = new String[tabs.size()];
        if(pages!=null){
            for (Fragment tpage:pages){
                getChildFragmentManager().beginTransaction().remove(tpage);
            }
        }
        pages = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            title[i] = tabs.get(i).getName();
            Bundle b = new Bundle();
            // Each page gets its position, the category id and the whole tab object, which must
            // therefore be Serializable.
            b.putInt("pageCount",i);
            b.putString("id", tabs.get(i).getId());
            b.putSerializable("data",tabs.get(i));
            AllianceListFragment page = new AllianceListFragment();
            page.setArguments(b);
            pages.add(page);
        }
        // The adapter reads the fields pages and title on every call, so they must not be changed
        // without setting a new adapter.
        mViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }

            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }
        });

        // Keeps one page on each side of the current one alive.
        mViewpager.setOffscreenPageLimit(1);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.debug("OnPageChange: = onPageScrolled   " +position);

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.debug("OnPageChange: = onPageSelected   " + position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.debug("OnPageChange: = onPageScrollStateChanged   " + state);

            }
        });
        // The title array is passed explicitly so the strip's labels match the adapter's titles.
        mTab_layout.setViewPager(mViewpager, title);


    }

    private Handler handler = new Handler();
    public void adjustTitleBar(View view){

        // Looks up the platform's status bar height by resource name. If it is not found, height
        // stays 0 and the title bar is not moved.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");

        int height = 0;
        if(resourceId>0){
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        // 标题栏下移一个状态栏的高度
        View titleBar = view.findViewById(R.id.title_bar);
        // The cast requires title_bar's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();

        // Only the top margin is set. For example, a 72 px status bar moves the title bar 72 px
        // down.
        layoutParams.setMargins(0,height,0,0);
        titleBar.setLayoutParams(layoutParams);


    }
}
