/*
 * Shows a paged, pull-to-refresh list of single-item coupon records for one record type, loaded by
 * form POST. refreshData resets to page 1 and onLoadMore moves to the next page; both call
 * requestCoupons. Its callbacks set requestDone back to true, stop the XRecyclerView's refresh and
 * load-more spinners, and pass the body to handleResponse. handleResponse parses it into
 * CouponSingleEntity, records hasmore, and empties the shared couponList when the server reports
 * page "1", then appends to the list and hands it to the adapter. The "all loaded" footer is shown
 * only once no more pages remain, and tapping "use now" opens the item's to_use URL in
 * WebActivity.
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
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.adapter.CouponSingleAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.CouponSingleEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class CouponSingleListFragment extends BaseFragment {
    @BindView(R.id.xrc_partner_special)
    XRecyclerView mXrc_partner;
    @BindView(R.id.tv_all_load)
    View mAll_load;
    @BindView(R.id.no_datas)
    View mNo_datas;
    private CouponSingleAdapter adapter;

    /**
     * One-based page number sent to the server; requestCoupons keeps its own copy so a failed
     * request can tell whether this field has moved since.
     */
    private int page = 1;
    /**
     * Copied from the last successful response; starts true so the first load-more sends a
     * request.
     */
    private boolean hasMore = true;
    /**
     * Set false only by refreshData and set true by either request callback; while false,
     * load-more requests nothing.
     */
    private boolean requestDone = true;
    /**
     * Only checked for null: a null value makes refreshData send no request.
     */
    private String couponType;
    /**
     * The same list object is given to the adapter and read by the item click handler, so
     * positions in the adapter index into it.
     */
    private List<CouponSingleEntity.Single> couponList = new ArrayList<>();
    /**
     * Picks the adapter's view type and is sent with every page request.
     */
    private String recordType = "";
    private String explainUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected void bindViews(View rootView) {
        // Looks the footer up directly in the root view, assigning the same field the binding
        // fills from R.id.tv_all_load.
        mAll_load = rootView.findViewById(R.id.tv_all_load);
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        // Both values are read from the bundle this method receives, under the keys "coupon_type"
        // and "record_type".
        couponType = savedInstanceState.getString("coupon_type");
        recordType = savedInstanceState.getString("record_type");
    }

    @Override
    protected void initViews() {
        // The footer stays hidden until a scroll or a load-more finds that no pages remain.
        mAll_load.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mXrc_partner.setLayoutManager(layoutManager);
        mXrc_partner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, the footer shows only if there are no more pages and the list cannot
                // scroll further down (direction 1); starting a drag always hides it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!hasMore) {
                        if (!ViewCompat.canScrollVertically(mXrc_partner, 1)) {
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

        adapter = new CouponSingleAdapter(activity, couponList);

        // Maps "grant_record" to view type 0, "use_record" to 1 and "expired" to 2; any other
        // value falls back to 0.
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
                // A refresh is still pending, so this load-more only ends its spinner and the page
                // number is left unchanged.
                if (!requestDone) {
                    mXrc_partner.loadMoreComplete();
                } else if (hasMore) {
                    // The page number advances before the request and is rolled back when the
                    // request fails.
                    page++;
                    requestCoupons(recordType, page);

                } else {
                    // No pages remain: the footer is shown and the spinner is closed without a
                    // request.
                    mAll_load.setVisibility(View.VISIBLE);
                    mXrc_partner.loadMoreComplete();
                }

            }
        });

        adapter.setOnItemClickListener(new CouponSingleAdapter.OnSingleItemClickListener() {
            @Override
            public void onUseNowClick(View view, int position) {
                // If the item has no to_use link, the tap does nothing.
                String to_use = couponList.get(position).getTo_use();
                if (to_use != null) {
                    Bundle bundle = new Bundle();
                    // WebActivity receives a fixed page title and the item's link as the URL.
                    bundle.putString("web_title", "商品详情");
                    bundle.putString("web_url", to_use);
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void initEvents() {
        // The first page is requested once the events are set up.
        refreshData();
    }

    public void refreshData() {
        if (couponType != null) {
            requestDone = false;
            if (mAll_load != null) {
                mAll_load.setVisibility(View.GONE);
            }
            // Resetting to 1 makes the next load-more ask for page 2.
            page = 1;
            requestCoupons(recordType, page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mAll_load.setVisibility(View.GONE);
        }
    }

    //根据记录类型和页码请求数据
    private void requestCoupons(String recordType, final int page) {
        // The key stored under "key" may be null; it is sent together with the record type and
        // page number.
        String key = PrefManager.getInstance().getStringOrNull("key");
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=coupon_general&op=goods_coupon_list", QueryBuilder.getInstance().buildKeyRecordTypeCurpage(key, recordType, page), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String code, String response) {
                LogUtils.print("我的优惠券记录-单品券" + response);
                // Both spinners are stopped because either a refresh or a load-more may be the one
                // waiting on this request.
                requestDone = true;
                if (mXrc_partner != null) {
                    mXrc_partner.refreshComplete();
                    mXrc_partner.loadMoreComplete();
                }
                handleResponse(response);
            }

            @Override
            public void onFailure(String code, String response) {
                requestDone = true;
                // Example: a load-more moves page from 2 to 3; if page 3 fails while the field
                // still reads 3, it goes back to 2, so the next load-more asks for 3 again. Page 1
                // is never rolled back, and a field already reset by a refresh is left alone.
                if (page > 1 && CouponSingleListFragment.this.page == page) {
                    CouponSingleListFragment.this.page = page - 1;
                }
                if (mXrc_partner != null) {
                    mXrc_partner.refreshComplete();
                    mXrc_partner.loadMoreComplete();
                }
                showMessage("服务器开小差了，请稍后重试");
            }
        });
    }

    private void handleResponse(String response) {
        if (response != null) {
            try {
                // This first parse only checks that the body is JSON; on failure a message is
                // shown and the list is left as it was.
                JsonParser jsonObject = new JsonParser();
                jsonObject.parse(response);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("服务器开小差了，请稍后重试");
                return;
            }
            CouponSingleEntity couponSingleEntity;
            try {
                couponSingleEntity = JsonUtils.fromJson(response, CouponSingleEntity.class);
                CommonUtils.initEmptyStrings(couponSingleEntity);
            } catch (Exception e) {
                showMessage("服务器开小差了，请稍后重试");
                e.printStackTrace();
                return;
            }
            // A failed result leaves hasMore and the list unchanged and shows the server's error
            // text instead.
            if (couponSingleEntity.isSucc()) {
                if (mAll_load != null) {
                    mAll_load.setVisibility(View.GONE);
                }
                // Updated before the list is checked, so it is set even when the list comes back
                // null.
                hasMore = couponSingleEntity.isHasmore(); //设置是否还有更多数据

                if (null != couponSingleEntity.getDatas().getList()) {
                    // The server's curpage, not the local page field, decides whether the old
                    // items are cleared.
                    if ("1".equals(couponSingleEntity.getCurpage())) { //判断是否是第一页数据
                        if (couponList != null) {
                            couponList.clear();
                        } else {
                            couponList = new ArrayList<>();
                        }
                    } else {
                        if (couponList == null) {
                            couponList = new ArrayList<>();
                        }
                    }
                    // An empty page shows the no-data view; the adapter is given the current items,
                    // which an empty first page has cleared.
                    if (couponSingleEntity.getDatas().getList().size() == 0) {
                        mNo_datas.setVisibility(View.VISIBLE);
                        adapter.setItems(couponList);
                    } else {
                        mNo_datas.setVisibility(View.GONE);

                        for (CouponSingleEntity.Single single : couponSingleEntity.getDatas().getList()) {
                            couponList.add(single);
                        }
                        adapter.setItems(couponList);
                    }
                } else {
                    // A null list shows the no-data view but does not touch the adapter's items.
                    mNo_datas.setVisibility(View.VISIBLE);
                }
            } else {
                showMessage(couponSingleEntity.getDatas().getError());
            }

        }
    }

    /**
     * Receives strings posted on the event bus with tag "explain_url" and keeps the latest in
     * explainUrl.
     */
    @Subscriber(tag = "explain_url")
    public void setExplain_url(String explain_url) {
        this.explainUrl = explain_url;
    }

}
