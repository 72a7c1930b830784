/*
 * Shows a tab strip over a pager of order lists, one page per order status, and puts count badges
 * on those tabs. initArguments restores the order type, bindViews takes the child fragment
 * manager, and initViews then builds the adapter from the parallel title and status-code arrays,
 * so initViews needs bindViews to have run first. Selecting a page reruns initEvents on that
 * page's list fragment. Badge counts arrive as a JsonArray on the changeScript event; only the
 * element matching this fragment's order type is read, and each status key in it is mapped to a
 * tab index.
 */
package com.solrirex.cps.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.OrderListAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.widget.LogUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.Subscriber;

/**
 * Lint warns on fragments with a non-default constructor; the order type is also written to the
 * arguments, so an instance rebuilt through the empty constructor still gets it.
 */
@SuppressLint("ValidFragment")
public class OrderSetFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTab_layout;
    @BindView(R.id.vp_oreder)
    public ViewPager mVp_order;
    private OrderListAdapter orderListAdapter;
    /**
     * Parallel to tabValues: tab i shows titles[i] and lists orders with status code tabValues[i].
     */
    private String[] titles = {"全部订单", "待付款", "待发货","待收货", "已完成"};
    /**
     * A code's index here is its tab position, so "20" maps to tab 2; changeScript relies on this
     * order when placing badges.
     */
    private String[] tabValues = {"0", "10", "20", "30", "40"};
    private String orderType;
    private FragmentManager childFragmentManager;

    /**
     * Stores the order type both in the field and in the arguments under "order_type", the key
     * initArguments reads back.
     */
    public OrderSetFragment(String orderType) {
        this.orderType = orderType;
        Bundle arguments = new Bundle();
        arguments.putString("order_type", orderType);
        setArguments(arguments);
    }
    /**
     * The system rebuilds the fragment with this constructor; initArguments then reads orderType
     * back from the arguments.
     */
    public OrderSetFragment() {
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Null arguments leave orderType as it is, so a value set by the one-argument constructor
        // is kept.
        if (arguments != null) {
            orderType = arguments.getString("order_type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_set;
    }

    @Override
    protected void bindViews(View view) {
        // Pages are hosted by the child manager; onPageSelected looks them up through the
        // adapter.
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initViews() {
        // Every page gets the same order type, under the same key this fragment uses.
        Bundle bundle = new Bundle();
        bundle.putString("order_type", orderType);
        orderListAdapter = new OrderListAdapter(childFragmentManager, Arrays.asList(titles), Arrays.asList(tabValues), bundle);
        mVp_order.setAdapter(orderListAdapter);
        // Keeps one page on each side of the current one alive while swiping.
        mVp_order.setOffscreenPageLimit(1);
        mTab_layout.setViewPager(mVp_order);
        mVp_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only logs the tag; nothing below depends on it.
                LogUtils.log("OrderListFragment = " + orderListAdapter.getItem(position).getTag());
                // Looks up the fragment the adapter holds for this pager position.
                orderListAdapter.startUpdate(mVp_order);
                Object page = orderListAdapter.instantiateItem(mVp_order, position);
                orderListAdapter.finishUpdate(mVp_order);
                // initEvents runs on every selection, so going back to a tab runs it again; a page
                // of any other type is skipped.
                if (page instanceof OrderListFragment)
                    ((OrderListFragment) page).initEvents();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * Runs whenever an event tagged "changeScript" carrying a JsonArray is posted.
     */
    @Subscriber(tag = "changeScript")
    public void changeScript(JsonArray jsonArray2) {
        // Keys are order status codes as listed in tabValues; values are the badge counts
        for (int i = 0; i < jsonArray2.size(); i++) {
            // Array index i holds the counts for order type i+1: with orderType "2" only element 1
            // is read and every other element is skipped.
            if (orderType.equals("" + (i + 1))) {
                Set<Map.Entry<String, JsonElement>> entrySet1 = jsonArray2.get(i).getAsJsonObject().entrySet();
                for (Map.Entry<String, JsonElement> entry1 : entrySet1) {
                    // The "0" key belongs to the first, all-orders tab, so that tab never gets a
                    // badge.
                    if (!"0".equals(entry1.getKey())) {
                        // indexOf returns -1 for a key not in tabValues; such a key shows no badge.
                        int position = Arrays.asList(tabValues).indexOf(entry1.getKey());
                        // A zero count still goes through showMsg, then the badge is hidden, so a
                        // tab whose count drops to 0 loses its badge.
                        if (position >= 0 && "0".equals(entry1.getValue().getAsString())) {
                            int count = Integer.parseInt(entry1.getValue().getAsString());
                            mTab_layout.showMsg(position, count);
                            mTab_layout.getMsgView(position).setVisibility(View.GONE);
                        } else {
                            if (position >= 0) {
                                int count = Integer.parseInt(entry1.getValue().getAsString());
                                mTab_layout.showMsg(position, count);
                                MsgView msgView = mTab_layout.getMsgView(position);
                                if (msgView != null) {
                                    ViewGroup.LayoutParams layoutParams = msgView.getLayoutParams();
                                    // One digit fits a fixed 14dp square; with 10 or more the
                                    // width is left alone and 8px of side padding gives the text
                                    // room.
                                    if (count < 10) {
                                        int w = CommonUtils.dp2px(activity, 14f);
                                        layoutParams.height = layoutParams.width = w;
                                        msgView.setLayoutParams(layoutParams);
                                        // One pixel of right padding nudges the single digit
                                        // toward the centre.
                                        msgView.setPadding(0, 0, 1, 0);
                                    } else {
                                        int w = CommonUtils.dp2px(activity, 14f);
                                        layoutParams.height = w;
                                        msgView.setLayoutParams(layoutParams);
                                        msgView.setPadding(8, 0, 8, 0);
                                    }
                                    msgView.setTextSize(10f);
                                    msgView.setGravity(Gravity.CENTER);
                                    // Fill and stroke share one colour, so the outline does not
                                    // show against the fill.
                                    msgView.setBackgroundColor(ContextCompat.getColor(activity, R.color.new_red));
                                    msgView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_red));
                                    msgView.setTextColor(ContextCompat.getColor(activity, R.color.white_light));
                                }
                                // Moves the badge 3dp left and down by a thirteenth of the strip
                                // height, e.g. 130px tall gives a 10px offset; this also runs when
                                // msgView is null.
                                mTab_layout.setMsgMargin(position, CommonUtils.dp2px(activity, -3f), mTab_layout.getHeight() / 13);
                            }
                        }
                    }
                }
            }
        }
    }
}
