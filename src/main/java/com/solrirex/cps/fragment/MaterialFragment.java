package com.solrirex.cps.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.widget.LogUtils;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class MaterialFragment extends BaseFragment {
    @BindView(R.id.tab_layout) public SlidingTabLayout mTab_layout;
    @BindView(R.id.material_viewpager) public ViewPager mViewpager;
    public static MaterialFragment instance = null;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] titles = {"官方素材", "我的素材"};
    public String goodsId = null;

    public static MaterialFragment newInstance() {
        instance = new MaterialFragment();
        return instance;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_material;
    }

    @Override protected void bindViews(View view) {
    }

    @Override protected void initViews() {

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
        mTab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                LogUtils.debug("OnTabSelect: = onTabSelect" + "   " + position);
            }

            @Override public void onTabReselect(int position) {
                LogUtils.debug("OnTabSelect: = onTabReselect" + "   " + position);
            }
        });
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.debug("OnPageChange: = onPageScrolled" + "   " + position);
            }

            @Override public void onPageSelected(int position) {
                LogUtils.debug("OnPageChange: = onPageSelected" + "   " + position);
            }

            @Override public void onPageScrollStateChanged(int state) {
                LogUtils.debug("OnPageChange: = onPageScrollStateChanged" + "   " + state);
            }
        });
    }

    @Override public void initEvents() {

        goodsId=getArguments().getString("goods_id_wap");

        Fragment officialMaterialFragment = OfficialMaterialFragment.newInstance();
        officialMaterialFragment.setArguments(getArguments());
        fragments.add(officialMaterialFragment);
        Fragment myMaterialFragment = MyMaterialFragment.newInstance();
        myMaterialFragment.setArguments(getArguments());
        fragments.add(myMaterialFragment);

        mTab_layout.setViewPager(mViewpager, titles, getActivity(), fragments);
    }

    @Subscriber(tag = "GoodsMaerialCurrentItem")
    public void setCurrentItem(int position) {
        mViewpager.setCurrentItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragments.clear();
    }

}
