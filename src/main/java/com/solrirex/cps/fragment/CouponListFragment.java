/*
 * Loads a paged list of coupon records of one record type from the server and shows it in a list
 * with pull-to-refresh and load-more. initArguments reads coupon_type and record_type, initViews
 * picks the row style and wires refresh, load-more, scroll and item clicks, and initEvents fetches
 * page 1. requestCoupons posts the user key, record type and page. handleResponse then either
 * replaces the shared generals list (current page "1") or appends to it and gives it to the
 * adapter. page, hasMore and loadComplete are the state that the scroll, load-more and response
 * code share.
 */
package com.solrirex.cps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.CouponActivity;
import com.solrirex.cps.activity.SpecialCouponListActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.adapter.CouponGeneralAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.CouponGeneralEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class CouponListFragment extends BaseFragment {
    @BindView(R.id.xrc_partner_special)
    XRecyclerView mXrc_partner;
    @BindView(R.id.tv_all_load)
    View mAll_load;
    @BindView(R.id.no_datas)
    View mNo_datas;

    private CouponGeneralAdapter adapter;
    private String couponType;
    private String explainUrl;

    /**
     * Last page requested: refreshData resets it to 1, load-more raises it, and a failed request
     * lowers it again.
     */
    private int page = 1;
    private boolean hasMore = true;//是否有更多
    /**
     * Set true when any reply or failure comes back; load-more only stops its spinner while this
     * is false.
     */
    private boolean loadComplete = true;
    private boolean isRequesting = false;
    private boolean isFirstLoad = false;
    /**
     * One list shared with the adapter through setItems; a first page replaces its contents and
     * later pages append.
     */
    private List<CouponGeneralEntity.General> generals = new ArrayList<>();
    private String recordType = "";

    @Override
    protected int getLayoutId() { return R.layout.fragment_coupon_list;
    }

    @Override
    protected void bindViews(View rootView) {
        mAll_load = rootView.findViewById(R.id.tv_all_load);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Without coupon_type, couponType stays null and refreshData never sends a request.
        couponType = arguments.getString("coupon_type");
        // record_type must be present: initViews switches on it, and a switch on a null String
        // throws NullPointerException.
        recordType = arguments.getString("record_type");
    }

    @Override
    protected void initViews() {
        mAll_load.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mXrc_partner.setLayoutManager(manager);
        mXrc_partner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The footer appears only when scrolling stops, no pages remain and the list
                // cannot move further down, meaning the last row is in view; starting a drag hides
                // it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!hasMore) {
                        if (!ViewCompat.canScrollVertically(mXrc_partner, 1)) {// check for scroll down
                            mAll_load.setVisibility(View.VISIBLE);
                        } else {
                            mAll_load.setVisibility(View.GONE);
                        }
                    } else {
                        mAll_load.setVisibility(View.GONE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAll_load.setVisibility(View.GONE);
                }
            }
        });
        adapter = new CouponGeneralAdapter(activity, generals);
        // Row style by record type: grant_record 0, use_record 1, expired 2, and any other value
        // falls back to 0.
        switch (recordType) {
            case "grant_record":
                adapter.setViewType(0);
                break;
            case "use_record":
                adapter.setViewType(1);
                break;
            case "expired":
                adapter.setViewType(2);
                break;
            default:
                adapter.setViewType(0);
                break;
        }
        mXrc_partner.setAdapter(adapter);
        mXrc_partner.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
            @Override
            public void onLoadMore() {
                // A request is still outstanding, so the spinner is stopped without asking for
                // another page.
                if (!loadComplete) {
                    mXrc_partner.loadMoreComplete();
                } else {
                    if (hasMore) {
                        // page is advanced before the request is sent, and a failed request moves
                        // it back.
                        page++;
                        requestCoupons(recordType, page);
                    } else {
                        // No more pages, so the all-loaded footer is shown instead of sending a
                        // request.
                        mAll_load.setVisibility(View.VISIBLE);
                        mXrc_partner.loadMoreComplete();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new CouponGeneralAdapter.OnGeneralItemClickListener() {
            @Override
            public void onDrawerClick(View view, int position) {
                // The explain URL usually arrives through the explain_url event; otherwise it is
                // read from a CouponActivity host, and if neither supplies one the tap does
                // nothing.
                if (null == explainUrl && null != getActivity() && getActivity() instanceof CouponActivity) {
                    explainUrl = ((CouponActivity) getActivity()).getExplainUrl();
                }
                if (null != explainUrl) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "使用说明");
                    bundle.putString("web_url", explainUrl);
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onUseNowClick(View view, int position) {
                String special_id = generals.get(position).getSpecial_id();
                // special_id must parse as a number above zero: "12" opens the special list, "0"
                // or "-3" give false, and "abc" or "" throw NumberFormatException, which also
                // gives false.
                boolean isInteger = true;
                try {
                    isInteger = new BigDecimal(special_id).doubleValue() > 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    isInteger = false;
                }
                if (null == special_id || "".equals(special_id) || !isInteger) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("special_id", special_id);
                bundle.putString("special_title", "特卖商品");
                Intent intent = new Intent(getContext(), SpecialCouponListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvents() {
        refreshData();//初始时就加载好数据
    }

    /**
     * Reached from initEvents and from pull-to-refresh; it hides the footer and restarts at page
     * 1.
     */
    public void refreshData() {
        if (null == couponType) return;
        if (null != mAll_load) mAll_load.setVisibility(View.GONE);
        page = 1;//下拉刷新从第一页开始
        requestCoupons(recordType, page);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the footer whenever the fragment is shown again; the next idle scroll at the
        // bottom can bring it back.
        if (!hidden)
            mAll_load.setVisibility(View.GONE);
    }

    //请求通用券列表(record_type取值为grant_record发放记录、use_record使用记录、expired已过期)
    private void requestCoupons(String record_type, final int page) {
        // The form carries the key held in PrefManager, the record type and the page number.
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=coupon_general&op=coupon_general_list",
                QueryBuilder.getInstance().buildKeyRecordTypePage(
                        PrefManager.getInstance().getStringOrNull("key"), record_type, page),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String success, String response) {
                        LogUtils.debug("我的优惠券记录-通用券" + response);
                        loadComplete = true;
                        // Both indicators are stopped here and on failure; mXrc_partner is checked
                        // because unbind may already have nulled it when the callback arrives.
                        if (mXrc_partner != null) {
                            mXrc_partner.refreshComplete();//下拉刷新完毕
                            mXrc_partner.loadMoreComplete();//上拉加载完毕
                        }
                        handleResponse(response);
                    }
                    @Override
                    public void onFailure(String failure, String response) {
                        loadComplete = true;
                        // Lowers page only when it still equals the page this request sent: a
                        // failed page 3 with page still 3 gives 2, but if a refresh reset page to
                        // 1 in the meantime it stays 1. Page 1 is never lowered.
                        if (page > 1 && CouponListFragment.this.page == page) {
                            CouponListFragment.this.page = page - 1;
                        }
                        if (mXrc_partner != null) {
                            mXrc_partner.refreshComplete();//下拉刷新完毕
                            mXrc_partner.loadMoreComplete();//上拉加载完毕
                        }
                        showMessage("服务器开小差了，请稍后重试");
                    }
                });
    }

    private void handleResponse(String result) {
        if (result != null) {
            // This first parse only checks that the body is valid JSON, so malformed text shows
            // the error message before any mapping is tried.
            JsonParser parser = new JsonParser();
            try { parser.parse(result); } catch (Exception ex) {
                ex.printStackTrace();
                showMessage("服务器开小差了，请稍后重试");
                return;
            }
            CouponGeneralEntity json;
            try {
                json = JsonUtils.fromJson(result, CouponGeneralEntity.class);
                CommonUtils.initEmptyStrings(json);
            } catch (Exception e) {
                showMessage("服务器开小差了，请稍后重试");
                e.printStackTrace();
                return;
            }
            // A reply marked unsuccessful shows the error text from datas instead.
            if (json.isSucc()) {
                if (mAll_load != null) mAll_load.setVisibility(View.GONE);//上拉加载收起
                // Every successful reply updates hasMore, which then controls the next load-more
                // and the footer.
                hasMore = json.isHasmore();
                if (json.getDatas().getList() != null) {
                    // curpage is compared as a string: "1" means a refresh and clears the old
                    // items first, and any other value appends.
                    if ("1".equals(json.getCurpage())) {
                        if (generals != null) {
                            generals.clear();
                        } else {
                            generals = new ArrayList<>();
                        }
                    } else {
                        if (generals == null) {
                            generals = new ArrayList<>();
                        }
                    }
                    // An empty page shows the no-data view; the adapter is given the current
                    // items, which an empty first page has cleared.
                    if (json.getDatas().getList().size() == 0) {
                        // For an empty later page, the no-data view appears while the earlier
                        // items stay in the list.
                        mNo_datas.setVisibility(View.VISIBLE);
                        adapter.setItems(generals);
                    } else {
                        mNo_datas.setVisibility(View.GONE);
                        for (CouponGeneralEntity.General content : json.getDatas().getList())
                            generals.add(content);
                        adapter.setItems(generals);
                    }
                } else {
                    // A missing list shows the no-data view and leaves the current items and the
                    // adapter as they were.
                    mNo_datas.setVisibility(View.VISIBLE);
                }
            } else showMessage(json.getDatas().getError());
        }
    }
    //Eventbus接收通用券使用说明url
    @Subscriber(tag = "explain_url")
    public void setExplain_url(String explainUrl) { this.explainUrl = explainUrl;
    }
}
