// Stand-in for FlycoTabLayout (com.flyco.tablayout): a row of tabs kept in step with a ViewPager, with message badges.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED = 0xFFFF4444;
    private static final int UNSELECTED = 0xFF666666;

    private final LinearLayout tabs;
    private ViewPager viewPager;
    private String[] titles;
    private int currentTab;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only the scroll view. Here, tab text colours are fixed to the two
     * constants and no indicator line is drawn, while the library reads its colours, indicator and
     * text sizes from these XML attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Tabs titled by the pager adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    /** Tabs titled by the given titles, one per page. */
    public void setViewPager(ViewPager vp, String[] titles) {
        // Unlike the library, this accepts null titles and then takes them from the adapter. It
        // also does not check the titles against the page count, while the library throws for
        // empty titles or for a length that differs from the adapter's count.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be NULL !");
        }
        this.viewPager = vp;
        this.titles = titles;
        vp.removeOnPageChangeListener(pageListener);
        vp.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Sets the pager up with the given fragments, one per title. */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setViewPager(vp, titles);
    }

    /** Builds the tabs again from the titles or the pager's adapter. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = titles != null ? titles.length : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            tabs.addView(newTab(i, title), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    private View newTab(final int position, CharSequence title) {
        Context c = getContext();
        float dp = c.getResources().getDisplayMetrics().density;
        FrameLayout tab = new FrameLayout(c);
        TextView text = new TextView(c);
        text.setText(title == null ? "" : title);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setPadding((int) (10 * dp), 0, (int) (10 * dp), 0);
        tab.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MsgView msg = new MsgView(c);
        msg.setTextSize(10);
        msg.setVisibility(GONE);
        tab.addView(msg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView text = (TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
            text.setTextColor(i == currentTab ? SELECTED : UNSELECTED);
        }
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            updateTabs();
            View tab = tabs.getChildAt(position);
            if (tab != null) {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    };

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        viewPager.setCurrentItem(currentTab);
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the badge of a tab with the number, or as a plain dot for a number under 1; over 99 reads "99+". */
    public void showMsg(int position, int num) {
        // A position past the last tab fails here on a null tab, while the library moves it onto
        // the last tab.
        MsgView msg = getMsgView(position);
        msg.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
        msg.setVisibility(VISIBLE);
    }

    public MsgView getMsgView(int position) {
        ViewGroup tab = (ViewGroup) tabs.getChildAt(position);
        return (MsgView) tab.getChildAt(1);
    }

    /** Moves a tab's badge by the given offsets (px) from the top right corner of the tab's title. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        ViewGroup tab = (ViewGroup) tabs.getChildAt(position);
        TextView text = (TextView) tab.getChildAt(0);
        MsgView msg = (MsgView) tab.getChildAt(1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msg.getLayoutParams();
        float textWidth = text.getPaint().measureText(text.getText().toString());
        int half = (int) ((tab.getWidth() - textWidth) / 2);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.leftMargin = (int) (half + textWidth + leftPadding);
        lp.topMargin = Math.max(0, (int) (tab.getHeight() / 2 - text.getTextSize() / 2 - bottomPadding));
        msg.setLayoutParams(lp);
    }
}
