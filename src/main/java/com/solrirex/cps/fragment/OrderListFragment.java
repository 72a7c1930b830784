/*
 * Shows a paged list of the user's orders, filtered by an order type and status, and sends each
 * order's buttons to dialogs, web pages or server requests. loadOrders builds a query from the
 * stored "key" preference, the type, the status and pageNumber. parseOrderList then either
 * replaces the list (page 1) or appends to it, and refreshes the adapter and the empty view.
 * Pull-to-refresh, every resume after the first, and a successful cancel, delete or receipt
 * confirmation all reload page 1 through refreshOrders. Repurchase calls reBuyOrder twice, first
 * to verify and then to add to the cart, and selectedPaySn carries the order between the two
 * calls.
 */
package com.solrirex.cps.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.ChoosePayGoodsActivity;
import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.OrderDesWapActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.adapter.OrderAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.OrderListMemberEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The view fields are public so that the binding class can assign them directly.
 */
public class OrderListFragment extends BaseFragment {
    @BindView(R.id.xrv_order_p)
    public XRecyclerView mXrv_order;
    private OrderAdapter orderAdapter;
    @BindView(R.id.rl_non_order)
    public RelativeLayout mRl_non_data;
    /**
     * The server's has-more flag from the last successful page. onLoadMore fetches the next page
     * only while it is true, and the scroll listener uses it to decide whether to show the
     * all-loaded label.
     */
    private boolean hasMore;
    /**
     * A list instance shared with the adapter. Every click callback indexes it by adapter
     * position, so its order must match the rows on screen.
     */
    private List<OrderListMemberEntity.OrderListsEntity> orderList;
    /**
     * The one-based page that the next loadOrders requests; on page 1 the results replace the list
     * instead of being appended.
     */
    private int pageNumber = 1;
    private int pageOffset = 0;
    /**
     * Skips the reload on the first onResume because initEvents already loads page 1; later
     * resumes, such as returning from payment or a web page, reload page 1.
     */
    private boolean firstResume = true;
    @BindView(R.id.btn_add_order)
    public Button mBtn_add;
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;
    /**
     * The status filter sent to the server and given to the adapter; initArguments keeps this
     * value when the bundle has no status.
     */
    private String orderStatus;
    private String orderType;
    /**
     * The pay serial of the order being repurchased. showPayConfirmDialog receives only the
     * message text, so its confirm button reads the serial from here.
     */
    private String selectedPaySn;

    /**
     * Leaves type and status null until initArguments runs; while either is null, initEvents loads
     * nothing.
     */
    public OrderListFragment() {
        orderList = new ArrayList<>();
    }

    /**
     * If initArguments later runs, it overwrites orderType with the bundle value, which is null
     * when the key is missing. orderStatus keeps this value unless the bundle supplies one.
     */
    public OrderListFragment(String orderStatus, String orderType) {
        this.orderList = new ArrayList<>();
        this.orderStatus = orderStatus;
        this.orderType = orderType;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void bindViews(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mXrv_order.setLayoutManager(linearLayoutManager);
        // 上拉加载样式
        mXrv_order.setLoadingMoreProgressStyle(-1);
        // 下拉刷新样式
        mXrv_order.setRefreshProgressStyle(-1);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Unlike the status, the type has no fallback, so a missing key yields null and stops
        // initEvents from loading.
        orderType = arguments.getString("order_type");
        orderStatus = arguments.getString("order_status", orderStatus);
    }

    @Override
    protected void initViews() {
        // The adapter gets the same list instance, so changes to orderList appear after
        // notifyDataSetChanged.
        orderAdapter = new OrderAdapter(activity, R.layout.item_orderlist_out, orderList);
        orderAdapter.setMode(orderType);
        orderAdapter.setOrderFilter(orderStatus);
        // Tapping an order opens its web detail page; reBuyOrder's final step uses the same extra
        // key for OrderDesWapActivity.
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("oreder_id_wap", orderList.get(position).getWap_url());
                openActivity(OrderDesWapActivity.class, false, bundle);
            }
        });
        mXrv_order.setAdapter(orderAdapter);
        // Pulling down resets to page 1. Pulling up advances only while hasMore is true; otherwise
        // it shows a toast and stops the loading indicator so it does not keep spinning.
        mXrv_order.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    pageNumber++;
                    loadOrders();
                } else {
                    showToast("没有更多的数据了");
                    mXrv_order.loadMoreComplete();
                }
            }
        });
        // Opens MainActivity with a flag marking that the jump came from the order list; CLEAR_TOP
        // brings an existing MainActivity forward and removes the activities above it.
        mBtn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                bundle.putBoolean("isOrderListClick", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // Each button maps the row position to one field of that order. Web actions pass a URL and
        // a title, pay opens the payment screen with the amounts and pay serial, and cancel,
        // delete and confirm ask in a dialog first.
        orderAdapter.setOnButtonListener(new OrderAdapter.OnOrderButtonListener() {
            @Override
            public void onBuy(View v, int position) {
                // Stored before the request so that the confirmation dialog shown by the verifying
                // step can make the final call for the same order.
                selectedPaySn = orderList.get(position).getPay_sn();
                // The verifying call; the last argument is the string "false", not a boolean.
                reBuyOrder(true, orderList.get(position).getPay_sn(), "false");
            }

            @Override
            public void onPay(View v, int position) {
                Intent intent = new Intent(activity, ChoosePayGoodsActivity.class);
                intent.putExtra("order_amount", orderList.get(position).getOrder_amount());
                intent.putExtra("pay_sn", orderList.get(position).getPay_sn());
                intent.putExtra("pd_amount", orderList.get(position).getPd_amount());
                activity.startActivity(intent);
            }

            @Override
            public void onCancel(View v, int position) {
                showCancelDialog(orderList.get(position).getOrder_id());
            }

            @Override
            public void onRefund(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", orderList.get(position).getOrder_return_url());
                bundle.putString("web_title", "申请退款");
                openActivity(WebActivity.class, false, bundle);
            }

            // subPosition selects one goods line inside the order, so refunds and returns can be
            // made per item.
            @Override
            public void onGoodsRefund(View v, int position, int subPosition) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", orderList.get(position).getExtend_order_goods().get(subPosition).getReturn_url());
                bundle.putString("web_title", "申请退款");
                openActivity(WebActivity.class, false, bundle);
            }

            @Override
            public void onRefundRunning(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", orderList.get(position).getRefund_lists_url());
                bundle.putString("web_title", "退款/退货列表");
                openActivity(WebActivity.class, false, bundle);
            }

            @Override
            public void onGoodsReturn(View v, int position, int subPosition) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", orderList.get(position).getExtend_order_goods().get(subPosition).getReturn_ship_url());
                bundle.putString("web_title", "退货发货");
                bundle.putBoolean("can_goback", false);
                openActivity(WebActivity.class, false, bundle);
            }

            @Override
            public void onReturnRunning(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", orderList.get(position).getReturn_lists_url());
                bundle.putString("web_title", "退款/退货列表");
                openActivity(WebActivity.class, false, bundle);
            }

            @Override
            public void onLogistics(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", orderList.get(position).getShip_wap_url());
                bundle.putString("web_title", "物流查询");
                openActivity(WebActivity.class, false, bundle);
            }

            @Override
            public void onDelete(View v, int position) {
                showDeleteDialog(orderList.get(position).getOrder_id());
            }

            @Override
            public void onConfirm(View v, int position) {
                showReceiveDialog(orderList.get(position).getOrder_id(), orderList.get(position).getReceive_url(), orderList.get(position).getTip());
            }
        });
        // Shows the all-loaded label only when scrolling stops at the bottom of a non-empty list
        // with no further pages, and any drag hides it. For example, with hasMore false and 5
        // orders scrolled to the end the label appears; with hasMore true it stays hidden.
        mXrv_order.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!hasMore) {
                        if (!ViewCompat.canScrollVertically(mXrv_order, 1) && orderList != null && orderList.size() != 0) {
                            mTv_all_load.setVisibility(View.VISIBLE);
                        } else {
                            mTv_all_load.setVisibility(View.GONE);
                        }
                    } else {
                        mTv_all_load.setVisibility(View.GONE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mTv_all_load.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Loads the first page only once both filters are known.
        if (orderStatus != null && orderType != null) {
            refreshOrders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            refreshOrders();
        }
    }

    private void refreshOrders() {
        pageNumber = 1;
        loadOrders();
    }

    // 加载订单列表
    private void loadOrders() {
        // The stored key may be null here; it is passed to the query builder as is.
        String queryString = QueryBuilder.getInstance().buildKeyOrderTypeState(
            PrefManager.getInstance().getStringOrNull("key"), orderType, orderStatus, pageNumber);
        LogUtils.debug("订单列表参数：=" + orderType + "--" + orderStatus + "--" + pageNumber);
        HttpUtil.getRequest("https://www.shop.example/appv2.2/index.php?act=wk_member_order&op=order_lists", queryString, new HttpUtil.ResponseCallback() {

            @Override
            public void onSuccess(String tag, String message) {
                LogUtils.debug("订单列表：=" + message);
                // The null check covers a response that arrives after unbind has cleared the view
                // fields. Both indicators are stopped because the request may come from either a
                // refresh or a load-more.
                if (mXrv_order != null) {
                    mXrv_order.refreshComplete();
                    mXrv_order.loadMoreComplete();
                }
                parseOrderList(message);
            }

            @Override
            public void onFailure(String tag, String message) {
                // Undoes the increment made by onLoadMore so the next pull retries the same page,
                // and never goes below 1. For example, a failure on page 3 sets it back to 2, so
                // the next load-more asks for 3 again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                if (mXrv_order != null) {
                    mXrv_order.refreshComplete();
                    mXrv_order.loadMoreComplete();
                }
            }
        });
    }

    // 解析订单列表
    private void parseOrderList(String message) {
        // A null body is ignored without any message.
        if (message != null) {
            // This parse only checks that the body is well-formed JSON; its result is discarded,
            // and the entity is mapped in the next step.
            try {
                JsonParser jsonParser = new JsonParser();
                jsonParser.parse(message);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("服务器开小差了，请稍后重试");
                return;
            }
            OrderListMemberEntity orderListMemberEntity;
            try {
                orderListMemberEntity = JsonUtils.fromJson(message, OrderListMemberEntity.class);
                CommonUtils.initEmptyStrings(orderListMemberEntity);
            } catch (Exception e) {
                showMessage("服务器开小差了，请稍后重试");
                e.printStackTrace();
                return;
            }

            // hasMore changes only on success, so a rejected response keeps the previous paging
            // state.
            if (orderListMemberEntity.isSucc()) {
                hasMore = orderListMemberEntity.isHasmore();
                // Clearing only for page 1 makes a refresh replace the list and a load-more append
                // to it. For example, page 1 with 10 orders followed by page 2 with 10 gives 20
                // rows.
                if (pageNumber == 1) {
                    orderList.clear();
                }
                // An empty page shows the empty view without touching existing rows; on page 1 the
                // list was just cleared, so the view and the data agree.
                if (orderListMemberEntity.getDatas().getOrder_lists().size() == 0) {
                    mRl_non_data.setVisibility(View.VISIBLE);
                } else {
                    mRl_non_data.setVisibility(View.GONE);
                    orderList.addAll(orderListMemberEntity.getDatas().getOrder_lists());
                    orderAdapter.setItems(orderList);
                }
                // Notified in both branches so that a page-1 list cleared to empty also disappears
                // from the screen.
                orderAdapter.notifyDataSetChanged();
            } else {
                showToast(orderListMemberEntity.getDatas().getError());
            }
        }
    }

    // 购买商品
    private void reBuyOrder(final boolean isVerify, String parmsId, String payMessage) {
        // When isVerify is true, the server checks the order first and its "s" code decides the
        // next step. When false, the goods are added and the returned call_back URL opens the
        // order page. Both steps post to the same endpoint and differ only in payMessage.
        if (isVerify) {
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=member_cart&op=cart_add_by_order",
                QueryBuilder.getInstance().buildPayConfirm(PrefManager.getInstance().getStringOrNull("key"), parmsId, payMessage),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String tag, String message) {
                        LogUtils.debug("再次购买，验证" + message);
                        try {
                            JsonObject jsonObject1 = new JsonParser().parse(message).getAsJsonObject();
                            if (jsonObject1.get("succ").getAsBoolean()) {
                                String type = jsonObject1.get("datas").getAsJsonObject().get("s").getAsString();
                                // 0 不需要确认， 1需要确认
                                int action = -1;
                                // Maps the server code to an action: "1" goes straight to the
                                // final call with payMessage "true", "2" asks the user using the
                                // server's msg, and "3" or any other code does nothing more.
                                switch (type) {
                                    case "1":
                                        action = 0;
                                        break;
                                    case "2":
                                        action = 1;
                                        break;
                                    case "3":
                                        action = 2;
                                        break;
                                    default:
                                        action = -1;
                                        break;
                                }
                                switch (action) {
                                    case 0:
                                        // Calls back in with isVerify false, so only one more
                                        // request follows and the recursion cannot repeat.
                                        reBuyOrder(false, parmsId, "true");
                                        break;
                                    case 1:
                                        showPayConfirmDialog(jsonObject1.get("datas").getAsJsonObject().get("msg").getAsString());
                                        break;
                                    case 2:
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // A rejection shows the server's error in a dialog that the user
                                // must dismiss with its button.
                                showErrorDialog(jsonObject1.get("datas").getAsJsonObject().get("error").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("服务器开小差了，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(String tag, String message) {
                        showMessage("网络错误，请稍后重试");
                    }
                }
            );
        } else {
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=member_cart&op=cart_add_by_order",
                QueryBuilder.getInstance().buildPayConfirm(PrefManager.getInstance().getStringOrNull("key"), parmsId, payMessage),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String tag, String message) {
                        LogUtils.debug("再次购买，加入购物车" + message);
                        try {
                            JsonObject jsonObject1 = new JsonParser().parse(message).getAsJsonObject();
                            if (jsonObject1.get("succ").getAsBoolean()) {
                                String callBack = jsonObject1.get("datas").getAsJsonObject().get("call_back").getAsString();
                                if (callBack != null) {
                                    // Opens the order page with the same extra key that the list
                                    // item click uses.
                                    Intent intent = new Intent(activity, OrderDesWapActivity.class);
                                    intent.putExtra("oreder_id_wap", callBack);
                                    activity.startActivity(intent);
                                }
                            } else {
                                showMessage(jsonObject1.get("datas").getAsJsonObject().get("error").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("服务器开小差了，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(String tag, String message) {
                        showMessage("网络错误，请稍后重试");
                    }
                }
            );
        }
    }

    // 删除订单
    private void deleteOrder(String parmsId) {
        // Deletes by order id with the stored key. On success it posts the order-count event and
        // reloads page 1; on rejection it shows the server's error.
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=wk_member_order&op=order_wk_del",
            QueryBuilder.getInstance().buildKeyOrderIdAlt(PrefManager.getInstance().getStringOrNull("key"), parmsId),
            new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String tag, String message) {
                    LogUtils.debug("删除取消订单" + message);
                    try {
                        JsonObject jsonObject1 = new JsonParser().parse(message).getAsJsonObject();
                        if (jsonObject1.get("succ").getAsBoolean()) {
                            showMessage("删除订单成功！");
                            // 更新订单数量
                            EventBus.getDefault().post(true, "getOrderCount");
                            refreshOrders();
                        } else {
                            showMessage(jsonObject1.get("datas").getAsJsonObject().get("error").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("服务器开小差了，请稍后重试");
                    }
                }

                @Override
                public void onFailure(String tag, String message) {
                    showMessage("网络错误，请稍后重试");
                }
            }
        );
    }

    // 取消订单
    private void cancelOrder(String parmsId) {
        // Follows the same flow as deleteOrder, but calls the cancel operation and builds the
        // query with a different builder method.
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=wk_member_order&op=order_cancel",
            QueryBuilder.getInstance().buildKeyOrderIdSecond(PrefManager.getInstance().getStringOrNull("key"), parmsId),
            new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String tag, String message) {
                    LogUtils.debug("取消订单" + message);
                    try {
                        JsonObject jsonObject1 = new JsonParser().parse(message).getAsJsonObject();
                        if (jsonObject1.get("succ").getAsBoolean()) {
                            showMessage("取消订单成功！");
                            // 更新订单数量
                            EventBus.getDefault().post(true, "getOrderCount");
                            refreshOrders();
                        } else {
                            showMessage(jsonObject1.get("datas").getAsJsonObject().get("error").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("服务器开小差了，请稍后重试");
                    }
                }

                @Override
                public void onFailure(String tag, String message) {
                    showMessage("网络错误，请稍后重试");
                }
            }
        );
    }

    // 收货
    private void confirmReceipt(String parmsId, String receiveUrl) {
        // Posts to the receive URL carried by the list item instead of a fixed endpoint.
        HttpUtil.postForm(receiveUrl,
            QueryBuilder.getInstance().buildKeyOrderIdSecond(PrefManager.getInstance().getStringOrNull("key"), parmsId),
            new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String tag, String message) {
                    LogUtils.debug("确认收货" + message);
                    try {
                        JsonObject jsonObject1 = new JsonParser().parse(message).getAsJsonObject();
                        // Success is recognised only when "datas" is the plain string "1", unlike
                        // the other requests, which read "succ". Any other shape goes to the else
                        // branch or the catch.
                        if ("1".equals(jsonObject1.get("datas").getAsString())) {
                            showMessage("确认收货成功！");
                            // 更新订单数量
                            EventBus.getDefault().post(true, "getOrderCount");
                            refreshOrders();
                        } else {
                            showMessage(jsonObject1.get("datas").getAsJsonObject().get("error").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("服务器开小差了，请稍后重试");
                    }
                }

                @Override
                public void onFailure(String tag, String message) {
                    showMessage("网络错误，请稍后重试");
                }
            }
        );
    }

    // 再次购买支付确认
    private void showPayConfirmDialog(String buyMessage) {
        // The dialog cannot be dismissed by touching outside it, so the user must choose.
        // Confirming makes the final repurchase call for selectedPaySn.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(buyMessage);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reBuyOrder(false, selectedPaySn, "true");
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    // 再次购买失败提示
    private void showErrorDialog(String buyMessage) {
        // Only informs the user; its single button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(buyMessage);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    // 取消订单
    private void showCancelDialog(final String orderId) {
        // The yes answer sits in the negative-button slot and no in the positive slot; only the
        // yes button calls cancelOrder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否取消订单？");
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder(orderId);
            }
        });
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    // 删除订单
    private void showDeleteDialog(final String orderId) {
        // As in the cancel dialog, yes is in the negative slot, and only it calls deleteOrder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否删除订单？");
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOrder(orderId);
            }
        });
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    // 收货
    private void showReceiveDialog(final String orderId, final String receiveUrl, String tip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Uses the order's own tip text when there is one; otherwise it asks a default question.
        if (tip == null || "".equals(tip)) {
            builder.setMessage("是否确认收货？");
        } else {
            builder.setMessage(tip);
        }
        builder.setNegativeButton("稍后", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the order's own receive URL through to confirmReceipt.
                confirmReceipt(orderId, receiveUrl);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
