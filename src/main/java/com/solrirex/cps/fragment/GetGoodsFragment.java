/*
 * Shows a paged list of goods that the user can claim for promotion, with a filter bar that has an
 * order dropdown, a 销量 toggle and a goods-class dropdown. Every filter lives in a field, and
 * requestGoodsList reads all of them to build each request. The fragment is its own HttpUtil
 * callback, so every reply reaches onSuccess or onFailure and is told apart by its URL. A claim
 * first marks the item in the reply handler, then posts a "getgoods" event that this fragment also
 * receives, and that handler removes the item. The nested listener classes keep a reference to the
 * fragment and change its fields directly.
 */
package com.solrirex.cps.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.GoosDesActivity;
import com.solrirex.cps.activity.SearchGetActivity;
import com.solrirex.cps.activity.VipPrivilegeActivity;
import com.solrirex.cps.adapter.GetGoods_P_Adapter_vk;
import com.solrirex.cps.adapter.MenuOrderAdapter;
import com.solrirex.cps.adapter.MenuSortAdapter;
import com.solrirex.cps.adapter.GetGoods_P_Adapter_vk.GoodsClickListener;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.MenuOrderEntity;
import com.solrirex.cps.bean.MenuSortEntity;
import com.solrirex.cps.bean.Vk_getGoodsListEntity;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the listener for view clicks, adapter item callbacks, HTTP replies and pull-to-refresh
 * or load-more. All of these therefore share the filter and paging fields below.
 */
public class GetGoodsFragment extends BaseFragment implements View.OnClickListener, GoodsClickListener, HttpUtil.ResponseCallback, OnItemClickListener, XRecyclerView.LoadingListener {

    @BindView(R.id.mIv_back)
    public FrameLayout mIv_back;

    @BindView(R.id.mTv_title)
    public TextView mTv_title;

    @BindView(R.id.mIv_search)
    public ImageView mIv_search;

    @BindView(R.id.mXrc_getgoods)
    public XRecyclerView mXrc_getgoods;

    /**
     * Footer that only GoodsItemTouchListener shows or hides.
     */
    @BindView(R.id.mTv_all_load)
    public TextView mTv_all_load;

    /**
     * Overlay behind both dropdown lists. Tapping it hides the overlay and the lists.
     */
    @BindView(R.id.mFl_menu)
    public FrameLayout mFl_menu;

    @BindView(R.id.mRb_order)
    public RelativeLayout mRb_order;

    @BindView(R.id.mRb_num)
    public RelativeLayout mRb_num;

    @BindView(R.id.mRb_sort)
    public RelativeLayout mRb_sort;

    @BindView(R.id.mBtn_order)
    public TextView mBtn_order;

    @BindView(R.id.mBtn_num)
    public TextView mBtn_num;

    @BindView(R.id.mBtn_sort)
    public TextView mBtn_sort;

    @BindView(R.id.mLv_order)
    public ListView mLv_order;

    @BindView(R.id.mLv_sort)
    public ListView mLv_sort;

    @BindView(R.id.mRl_noDatas)
    public RelativeLayout mRl_noDatas;

    /**
     * First-run guide overlay. onSuccess decides whether it shows, and TipButtonClickListener
     * dismisses it.
     */
    @BindView(R.id.mFl_tip)
    public FrameLayout mFl_tip;

    @BindView(R.id.mBtn_tip)
    public Button mBtn_tip;
    /**
     * Arrow icon beside the order button; iv_arrow2 plays the same role for the class button.
     */
    @BindView(R.id.iv_arrow1)
    public ImageView iv_arrow1;
    @BindView(R.id.iv_arrow2)
    public ImageView iv_arrow2;
    /**
     * Copied from every goods-list reply, even an unsuccessful one. onLoadMore and the touch
     * listener read it.
     */
    boolean hasMore;
    private GetGoods_P_Adapter_vk goodsAdapter;
    /**
     * The same list instance is handed to the adapter. It is changed in place and then passed
     * again through setItems.
     */
    private List<Vk_getGoodsListEntity.DatasEntity.GoodsListEntity> goodsList;
    private int clickedPosition;
    /**
     * Goods id of the last claim sent. It is used to find the item by id, because positions can
     * shift before the reply arrives.
     */
    private String clickedGoodsId;
    private Button clickedButton;
    private boolean isLoaded=false;
    private boolean spreadDone=false;
    private String requestParams;
    /**
     * 1-based page number. Every filter change and every refresh reset it to 1, and a reply for
     * page 1 replaces the whole list.
     */
    int pageIndex=1;
    private int pageSize=10;
    /**
     * Set to 0 at start, 1 on refresh and 2 on load-more. It picks which XRecyclerView completion
     * call a reply triggers, and it keeps its last value until the next refresh or load-more.
     */
    private int loadMode=0;
    /**
     * Index into orderItems of the selected order entry.
     */
    int orderIndex=0;
    /**
     * Index into classList of the selected class. A value of 0 colours the class button grey with
     * the cross icon.
     */
    int sortIndex=0;
    /**
     * gc_id of the chosen goods class, sent as the category parameter. It is empty until a class
     * is picked.
     */
    private String categoryId="";
    /**
     * Despite its name, this holds the orderkey of the selected order entry.
     */
    String classFilter="";
    /**
     * Holds "1" while the 销量 toggle is active and "" otherwise. When set, requestGoodsList sends
     * it in place of classFilter.
     */
    String numFilter="";
    /**
     * Sort direction sent with each request, either "asc" or "desc".
     */
    String sortOrder="";
    /**
     * Id of the last tab tapped, so a second tap on the same tab closes its menu. R.id.mFl_menu is
     * used to mean that no tab is open.
     */
    int lastClickedId;
    /**
     * Cleared only by the tip button for this instance; the saved preference makes the dismissal
     * last across launches.
     */
    boolean showFirstTip = true;
    MenuOrderAdapter orderMenuAdapter;
    MenuSortAdapter sortMenuAdapter;
    List<MenuOrderEntity> orderItems;
    /**
     * Stays null until the class-list reply arrives and is then also given to sortMenuAdapter.
     */
    List<MenuSortEntity.DatasEntity.ClassListEntity> classList;
    @Override
    protected int getLayoutId() {
        // Registers for the "getgoods" event handled by getgoods_success. onDestroy undoes this
        // registration.
        EventBus.getDefault().register(this);
        return R.layout.fragment_get_goods;
    }

    public static GetGoodsFragment newInstance(){
        GetGoodsFragment fragment = new GetGoodsFragment();
        // The Bundle is empty; no arguments are read back in the shown code.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void bindViews(View view) {
        // Resets every filter to its default before any request is made. The "desc" in sortOrder
        // matches the default order entry built below.
        goodsList=new ArrayList<>();
        orderItems = new ArrayList<>();
        orderIndex=0;
        categoryId="";
        classFilter="";
        numFilter="";
        sortOrder="desc";
        mTv_title.setText("认领商品");
        mIv_back.setVisibility(View.GONE);
        mIv_search.setVisibility(View.VISIBLE);
        mIv_search.setOnClickListener(this);
        orderMenuAdapter = new MenuOrderAdapter(getContext());
        sortMenuAdapter = new MenuSortAdapter(getContext());
        mLv_order.setDivider(null);
        mLv_sort.setDivider(null);
        mLv_order.setAdapter(orderMenuAdapter);
        mLv_sort.setAdapter(sortMenuAdapter);
        // The order button starts highlighted, because the default order entry counts as an active
        // choice.
        mBtn_order.setTextColor(ContextCompat.getColor(getContext(),R.color.common_ff3c26));
        iv_arrow1.setImageResource(R.drawable.icon_list_up);
        mLv_order.setOnItemClickListener(new OrderMenuItemClickListener(this));
        mLv_sort.setOnItemClickListener(new SortMenuItemClickListener(this));
        // The adapter gets the goodsList reference, so later changes are shown through
        // setItems(goodsList).
        goodsAdapter=new GetGoods_P_Adapter_vk(getContext(),R.layout.fragment_getgoods_vk,goodsList);
        orderItems = new ArrayList<>();
        MenuOrderEntity orderEntity=new MenuOrderEntity("默认排序");
        orderEntity.setIsSelect(true);
        // An empty orderkey with "desc" is the default order. It becomes classFilter "" once the
        // entry is picked.
        orderEntity.setOrderkey("");
        orderEntity.setOrder("desc");
        orderItems.add(orderEntity);
        MenuOrderEntity orderEntity1=new MenuOrderEntity("佣金由高到低");
        orderEntity1.setOrderkey("4");
        orderEntity1.setOrder("desc");
        orderItems.add(orderEntity1);
        MenuOrderEntity orderEntity2=new MenuOrderEntity("价格由高到低");
        orderEntity2.setOrderkey("3");
        orderEntity2.setOrder("desc");
        orderItems.add(orderEntity2);
        MenuOrderEntity orderEntity3=new MenuOrderEntity("价格由低到高");
        // Both price entries use key "3" and differ only in direction. Sorting by price from high
        // to low sends desc, and from low to high sends asc.
        orderEntity3.setOrderkey("3");
        orderEntity3.setOrder("asc");
        orderItems.add(orderEntity3);
        MenuOrderEntity orderEntity4=new MenuOrderEntity("最新上架");
        orderEntity4.setOrderkey("5");
        orderEntity4.setOrder("desc");
        orderItems.add(orderEntity4);
        // The first entry is the only one flagged selected, and orderIndex 0 points to it.
        orderMenuAdapter.setItems(orderItems);

        // Reports the page start to TCAgent under the given label.
        TCAgent.onPageStart(getContext(), "商品页访问量");

    }

    @Override
    protected void initViews() {
        LinearLayoutManager ms=new LinearLayoutManager(getContext());
        mXrc_getgoods.setLayoutManager(ms);
        // Style numbers are passed straight to XRecyclerView.
        mXrc_getgoods.setLoadingMoreProgressStyle(2);
        mXrc_getgoods.setRefreshProgressStyle(-1);
        mXrc_getgoods.setLoadingListener(this);
        mXrc_getgoods.setAdapter(goodsAdapter);
        // The fragment gets the adapter's claim and commission button callbacks through
        // GoodsClickListener.
        goodsAdapter.setOnAddItemListener(this);
        goodsAdapter.setOnItemClickListener(this);
        // Watches scroll gestures to toggle the all-loaded footer.
        mXrc_getgoods.addOnItemTouchListener(new GoodsItemTouchListener(this));
        mFl_menu.setOnClickListener(this);
        mRb_order.setOnClickListener(this);
        mRb_sort.setOnClickListener(this);
        mRb_num.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        // Requests the class list with no parameters. Its reply fills the class dropdown, and it
        // may arrive before or after the first goods page.
        HttpUtil.postForm("https://www.mall.example/appv1.3/index.php?act=goods_class","",this);
         // Loads page 1 with the defaults set in bindViews.
         requestGoodsList();
    }

    //获取代推广的商品列表
    public void requestGoodsList(){
         // Every request sends the current categoryId, classFilter, numFilter, sortOrder and page.
         // This means all filter fields must already be set before it is called.
         // numFilter "1" (销量) stands in for the order menu's orderkey while it is on.
         requestParams= QueryBuilder.getInstance().buildGoodsSearch(PrefManager.getInstance().getStringOrNull("key"),"",categoryId,TextUtils.isEmpty(numFilter)?classFilter:numFilter,sortOrder,0,"0",pageIndex,pageSize);
        // The reply is handled in onSuccess under this same URL.
        HttpUtil.postForm("https://www.mall.example/appv1.3/index.php?act=goods&op=spread_goodslist",requestParams,this);
    }

    @Override
    public void onClick(View v) {
        // The three tabs share lastClickedId. A second tap on the same open tab closes it.
        switch (v.getId()){
                // Opens the order dropdown and hides the class list. The 销量 button turns grey and
                // the class button keeps a colour that reflects sortIndex.
                case R.id.mRb_order:
                    mFl_menu.setVisibility(View.VISIBLE);
                    mLv_order.setVisibility(View.VISIBLE);
                    mLv_sort.setVisibility(View.GONE);
                    mBtn_order.setTextColor(ContextCompat.getColor(getContext(),R.color.common_ff3c26));
                    mBtn_num.setTextColor(ContextCompat.getColor(getContext(),R.color.common_323232));
                    iv_arrow1.setImageResource(R.drawable.icon_list_down);
                    if (sortIndex == 0){

                        mBtn_sort.setTextColor(Color.parseColor("#323232"));
                        iv_arrow2.setImageResource(R.drawable.icon_jiaochaxian);
                    }else {
                        mBtn_sort.setTextColor(Color.parseColor("#fa3b25"));
                        iv_arrow2.setImageResource(R.drawable.icon_list_up);
                    }
                    // A second tap on the order tab closes the menu and restores the up arrow.
                    if(lastClickedId==R.id.mRb_order){
                        iv_arrow1.setImageResource(R.drawable.icon_list_up);
                        hideMenu();
                        lastClickedId=R.id.mFl_menu;
                    }else if ("1".equals(numFilter)){
                        numFilter="";
                        classFilter=orderItems.get(orderIndex).getOrderkey();
                        sortOrder="desc";
                        pageIndex = 1;
                        iv_arrow1.setImageResource(R.drawable.icon_list_up);
                        hideMenu();
                        requestGoodsList();
                    }else{
                        lastClickedId=v.getId();
                    }
                    break;
                // Opens the class dropdown. The order button turns grey with the cross icon if 销量
                // is active, and red otherwise.
                case R.id.mRb_sort:
                    mFl_menu.setVisibility(View.VISIBLE);
                    mLv_order.setVisibility(View.GONE);
                    mLv_sort.setVisibility(View.VISIBLE);
                    mBtn_sort.setTextColor(ContextCompat.getColor(getContext(),R.color.common_ff3c26));
                    if ("1".equals(numFilter)){
                        mBtn_order.setTextColor(Color.parseColor("#323232"));
                        iv_arrow1.setImageResource(R.drawable.icon_jiaochaxian);
                    }else {
                        mBtn_order.setTextColor(Color.parseColor("#fa3b25"));
                        iv_arrow1.setImageResource(R.drawable.icon_list_up);
                    }
                    iv_arrow2.setImageResource(R.drawable.icon_list_down);
                    // A second tap closes the menu and puts the class button back to its selected
                    // or unselected look.
                    if(lastClickedId==R.id.mRb_sort){
                        if (sortIndex == 0){
                            mBtn_sort.setTextColor(Color.parseColor("#323232"));
                            iv_arrow2.setImageResource(R.drawable.icon_jiaochaxian);
                        }else {
                            mBtn_sort.setTextColor(Color.parseColor("#fa3b25"));
                            iv_arrow2.setImageResource(R.drawable.icon_list_up);
                        }
                        hideMenu();
                        lastClickedId=R.id.mFl_menu;
                    }else{
                        lastClickedId=v.getId();
                    }
                    break;
                // Turns on the 销量 filter and closes any open menu. The order selection resets to
                // the default entry and page 1 is requested, even on a repeat tap.
                case R.id.mRb_num:
                    mFl_menu.setVisibility(View.GONE);
                    mLv_order.setVisibility(View.GONE);
                    mLv_sort.setVisibility(View.GONE);
                    mBtn_order.setTextColor(ContextCompat.getColor(getContext(),R.color.common_323232));
                    mBtn_num.setTextColor(ContextCompat.getColor(getContext(),R.color.common_ff3c26));
                    iv_arrow1.setImageResource(R.drawable.icon_jiaochaxian);
                    mBtn_num.setTextColor(Color.parseColor("#fa3b25"));
                    numFilter = "1";
                    sortOrder="desc";
                    pageIndex = 1;
                    // The old selection flag is cleared before index 0 is set. For example, coming
                    // from entry 3 (price low to high), entry 3 is cleared and entry 0 is marked.
                    orderItems.get(orderIndex).setIsSelect(false);
                    orderIndex = 0;
                    orderItems.get(orderIndex).setIsSelect(true);
                    mBtn_order.setText(orderItems.get(orderIndex).getTitle());
                    mBtn_order.setTextColor(Color.parseColor("#323232"));
                    orderMenuAdapter.setItems(orderItems);
                    // The menus are already hidden above, so this branch only updates
                    // lastClickedId.
                    if(lastClickedId==R.id.mRb_num){
                        hideMenu();
                        lastClickedId=R.id.mFl_menu;
                    }else{
                        lastClickedId=v.getId();
                    }
                    requestGoodsList();
                    break;
            case R.id.mFl_menu:
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                break;
            case R.id.mIv_search:
                // is_result false is passed to SearchGetActivity under that key.
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("is_result",false);
                openActivity(SearchGetActivity.class,false,bundle1);
                break;
        }
    }
    /**
     * Hides only the overlay and the lists. Button colours and lastClickedId stay as they are.
     */
    public void hideMenu(){
        mFl_menu.setVisibility(View.GONE);
        mLv_order.setVisibility(View.GONE);
        mLv_sort.setVisibility(View.GONE);
    }
    @Override
    public void onRefresh() {
        // Keeps every filter and reloads from the first page. loadMode 1 makes the reply call
        // refreshComplete.
        pageIndex=1;
        loadMode=1;
        requestGoodsList();
    }

    @Override
    public void onLoadMore() {
        // When hasMore is false, load-more ends here with a toast and no request.
        loadMode=2;
        if (hasMore){
            // The page number moves forward before the request. onFailure moves it back if this
            // load-more fails.
            pageIndex++;
            requestGoodsList();
        }else {
            showToast("没有更多数据了");
            mXrc_getgoods.loadMoreComplete();
        }

    }

    @Override
    public void onSuccess(String url, String response) {
        if(response!=null){
            if("https://www.mall.example/appv1.3/index.php?act=goods&op=spread_goodslist" == url){
                ToastUtil.show("认领商品－微客"+response);
                Vk_getGoodsListEntity entity = JsonUtils.fromJson(response,Vk_getGoodsListEntity.class);
                // Set before the success check, so a failed page also updates hasMore.
                hasMore=entity.isHasmore();
                if(entity.isSucc()){
                    // Page 1 replaces the list and later pages append. For example, a refresh
                    // after three pages of 10 leaves only the 10 new items.
                    if(pageIndex==1){
                        goodsList.clear();
                    }
                    goodsList.addAll(entity.getDatas().getGoods_list());
                    // The empty view appears only when the whole list is empty. An empty later
                    // page leaves earlier items on screen.
                    if(goodsList.size()==0){
                        mRl_noDatas.setVisibility(View.VISIBLE);
                    }else {
                        mRl_noDatas.setVisibility(View.GONE);
                        boolean showTip = PrefManager.getInstance().getBooleanOrFalse("first_tip_get");
                        boolean showAddStore=PrefManager.getInstance().getBooleanOrFalse("first_tip_home_add");
                        int step = PrefManager.getInstance().getIntOrZero("app_tip_step");
                        // The tip shows only if first_tip_get is true, this instance has not
                        // dismissed it, first_tip_home_add is false and the guide step is exactly
                        // 1.
                        if (showTip && showFirstTip && !showAddStore && step == 1){
                            mFl_tip.setVisibility(View.VISIBLE);
                        }else {
                            mFl_tip.setVisibility(View.GONE);
                        }
                        mBtn_tip.setOnClickListener(new TipButtonClickListener(this));
                    }
                    goodsAdapter.setItems(goodsList);
                }else{
                    showToast(entity.getDatas().getError());
                }
            }
            // The claim reply is parsed by hand. It needs a boolean "succ" and a "datas" object
            // holding "msg" on success or "error" on failure.
            if("https://www.mall.example/appv1.3/index.php?act=wk_store&op=draw" == url){
                ToastUtil.show("我要推广"+response);
                JsonParser parser = new JsonParser();
                JsonElement el = parser.parse(response);
                JsonObject jObj = el.getAsJsonObject();
                if(jObj.get("succ").getAsBoolean()){
                    showToast(jObj.get("datas").getAsJsonObject().get("msg").getAsString());
                    // The claimed item is looked up by the goods id saved when the claim was
                    // sent, since the list may have been refreshed before this reply arrives.
                    int claimedIndex = indexOfClickedGoods();
                    if (claimedIndex >= 0) {
                        // Marks the item as no longer claimable. The "getgoods" event posted below
                        // then removes it, through getgoods_success on this fragment.
                        goodsList.get(claimedIndex).setCanspread(false);
                    }
                    goodsAdapter.setItems(goodsList);
                    spreadDone=true;
                    EventBus.getDefault().post("refresh","getgoods");

                }else{
                    showToast(jObj.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }
            // The class-list reply replaces classList and the class dropdown's items.
            if("https://www.mall.example/appv1.3/index.php?act=goods_class"==url){
                ToastUtil.show("品类列表"+response);
                MenuSortEntity entity = JsonUtils.fromJson(response,MenuSortEntity.class);
                if(entity.isSucc()){
                    classList=entity.getDatas().getClass_list();
                    sortMenuAdapter.setItems(classList);
                }else{
                    showToast(entity.getDatas().getError());
                }
            }
        }
        // Finishes whichever of refresh or load-more is recorded in loadMode, even when this reply
        // came from the claim or class-list URL.
        if(loadMode==1){
            mXrc_getgoods.refreshComplete();
        }else if(loadMode==2){
                mXrc_getgoods.loadMoreComplete();
        }
    }

    @Override
    public void onFailure(String url, String t) {
        // Failures only end the spinner, and no message is shown.
        if(loadMode==1){
            mXrc_getgoods.refreshComplete();
        }else if(loadMode==2){
                mXrc_getgoods.loadMoreComplete();
                // Steps back a load-more page that failed, so the next load-more asks for the same
                // page. For example, pageIndex goes 2 to 3, the request fails, and it returns to
                // 2; the next attempt requests 3 again.
                if(pageIndex>1&&"https://www.mall.example/appv1.3/index.php?act=goods&op=spread_goodslist".equals(url))
                    pageIndex--;
        }
    }

    @Override
    public void onSoldOnClick(View v, int pos) {
        clickedPosition=pos;
        clickedButton=(Button)v;
        String pro = QueryBuilder.getInstance().buildKeyGoodsId(PrefManager.getInstance().getStringOrNull("key"),goodsList.get(pos).getGoods_id());
        // Saved so the claim reply and the event handler can find this item by id.
        clickedGoodsId = goodsList.get(pos).getGoods_id();
        // The reply is handled in onSuccess under the claim URL.
        HttpUtil.postForm("https://www.mall.example/appv1.3/index.php?act=wk_store&op=draw",pro,this);


    }
//展示佣金计算的弹窗
    @Override
    public void onUpdateMarkClick(View v, int pos) {
        // The goods price is passed first, followed by the level 3, 2 and 1 prices in that order.
        // showCommissionDialog subtracts each of these from the goods price.
        showCommissionDialog(getActivity(),goodsList.get(pos).getGoods_price()
                ,goodsList.get(pos).getPrice_level3(),goodsList.get(pos).getPrice_level2(),goodsList.get(pos).getPrice_level1());
    }
   //接收删除商品的广播
    @Subscriber(tag="getgoods")
    public void getgoods_success(final String s) {
        // Removes the item whose goods id was saved when the claim was sent, if it is still listed.
        int claimedIndex = indexOfClickedGoods();
        // If a refresh dropped the claimed item before the event, nothing is removed and the list
        // is simply set again.
        if (claimedIndex >= 0) {
            goodsList.remove(claimedIndex);
        }
        goodsAdapter.setItems(goodsList);

    }

    /**
     * Returns the first index whose goods id equals clickedGoodsId, or -1 if none does.
     * TextUtils.equals counts two nulls as equal.
     */
    private int indexOfClickedGoods() {
        for (int i = 0; i < goodsList.size(); i++) {
            if (TextUtils.equals(goodsList.get(i).getGoods_id(), clickedGoodsId)) {
                return i;
            }
        }
        return -1;
    }

    // 查看商品详情
    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // The extra named goods_id_wap carries the item's wap URL, not its goods id.
        Bundle bd = new Bundle();
        bd.putString("goods_id_wap",goodsList.get(position).getWap_url());
        openActivity(GoosDesActivity.class,false,bd);
    }
    @Override
    public void onDestroy() {
        TCAgent.onPageStart(getContext(), "商品页访问量");
        super.onDestroy();
        // Pairs with the registration made in getLayoutId.
        EventBus.getDefault().unregister(this);
    }
    //展示佣金明细的弹窗
    public void showCommissionDialog(Context context,String p0, String p1,
                                     String p2, String p3) {
        // Content is set on the window after show(). A failure in show is only printed, and the
        // code goes on to use the window.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_ykmx);
        TextView lv = (TextView) window.findViewById(R.id.mTv_ykmx_lv);
        TextView hint = (TextView)window.findViewById(R.id.mTv_commission_hint);
        // Levels "0" and "1" both highlight the third row. A null level, or one not in the switch,
        // leaves the default look.
        String level = PrefManager.getInstance().getStringOrNull("current_level");
        if (level != null){
            switch (level) {
                case "0":
                    RelativeLayout yk = (RelativeLayout) window.findViewById(R.id.mRl_3ykmx);
                    yk.setBackgroundResource(R.drawable.btn_bg1);
                    lv.setText("您当前为：铜牌合伙人");
                    hint.setText("提升合伙人级别，享受更高佣金返利");
                    break;
                case "1":
                    RelativeLayout yk1 = (RelativeLayout) window.findViewById(R.id.mRl_3ykmx);
                    yk1.setBackgroundResource(R.drawable.btn_bg1);
                    lv.setText("您当前为：铜牌合伙人");
                    hint.setText("提升合伙人级别，享受更高佣金返利");
                    break;
                case "2":
                    RelativeLayout yk2 = (RelativeLayout) window.findViewById(R.id.mRl_2ykmx);
                    yk2.setBackgroundResource(R.drawable.btn_bg1);
                    lv.setText("您当前为：银牌合伙人");
                    hint.setText("提升合伙人级别，享受更高佣金返利");
                    break;
                case "3":
                    RelativeLayout yk3 = (RelativeLayout) window.findViewById(R.id.mRl_1ykmx);
                    yk3.setBackgroundResource(R.drawable.btn_bg1);
                    lv.setText("您当前为：金牌合伙人");
                    hint.setText("恭喜您，已经获得最高佣金");
                    break;
            }
        }

        TextView ykmx3 = (TextView) window.findViewById(R.id.mTv_3ykmx);
        // Each price string must be a plain decimal. A null or non-numeric string makes the
        // BigDecimal constructor throw.
        BigDecimal bigDecimal0=new BigDecimal(p0);
        BigDecimal bigDecimal1=new BigDecimal(p1);
        BigDecimal bigDecimal2=new BigDecimal(p2);
        BigDecimal bigDecimal3=new BigDecimal(p3);
        // Each row shows the goods price minus one level price. For example, "100.00" minus
        // "90.50" gives "¥9.50", and the scale follows the larger of the two.
        ykmx3.setText("¥"+(bigDecimal0.subtract(bigDecimal1)));
        TextView ykmx2 = (TextView) window.findViewById(R.id.mTv_2ykmx);
        ykmx2.setText("¥"+(bigDecimal0.subtract(bigDecimal2)));
        TextView ykmx1 = (TextView) window.findViewById(R.id.mTv_1ykmx);
        ykmx1.setText("¥"+(bigDecimal0.subtract(bigDecimal3)));
        // Confirm only dismisses the dialog, while upgrade also opens the partner levels page.
        Button confirm = (Button) window.findViewById(R.id.mBtn_ykmx_confirm);
        confirm.setOnClickListener(new DialogConfirmClickListener(this, dialog));
        Button upgrade = (Button) window.findViewById(R.id.mBtn_ykmx_upgrade);
        upgrade.setOnClickListener(new DialogUpgradeClickListener(this, dialog));
    }

    /**
     * The remaining adapter callbacks are empty, so this screen does nothing on those taps.
     */
    @Override
    public void onSoldDownClick(View v, int pos) {
    }

    @Override
    public void onRootClick(View v, int pos) {
    }

    @Override
    public void onDetailsClick(View v, int pos) {
    }

    @Override
    public void onShareClick(View v, int pos) {
    }

    /** Picks an order entry: its orderkey and direction, replacing the 销量 filter. */
    static class OrderMenuItemClickListener implements AdapterView.OnItemClickListener {
        private final GetGoodsFragment fragment;

        OrderMenuItemClickListener(GetGoodsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GetGoodsFragment f = fragment;
            f.hideMenu();
            f.lastClickedId = R.id.mFl_menu;
            // The previous entry is unflagged first, so only one order entry stays marked.
            f.orderItems.get(f.orderIndex).setIsSelect(false);
            f.orderIndex = position;
            f.orderItems.get(position).setIsSelect(true);
            f.orderMenuAdapter.setItems(f.orderItems);
            f.mBtn_order.setText(f.orderItems.get(position).getTitle());
            // The chosen orderkey and direction replace the 销量 filter. For example, choosing price
            // low to high sends classFilter "3" with "asc" for page 1.
            f.classFilter = f.orderItems.get(position).getOrderkey();
            f.sortOrder = f.orderItems.get(position).getOrder();
            f.numFilter = "";
            f.pageIndex = 1;
            f.requestGoodsList();
        }
    }

    /** Picks a goods class. */
    static class SortMenuItemClickListener implements AdapterView.OnItemClickListener {
        private final GetGoodsFragment fragment;

        SortMenuItemClickListener(GetGoodsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GetGoodsFragment f = fragment;
            f.hideMenu();
            f.lastClickedId = R.id.mFl_menu;
            // Menu items exist only after the class-list reply has set classList. sortIndex starts
            // at 0, so the first pick unflags entry 0.
            f.classList.get(f.sortIndex).setIsSelect(false);
            f.sortIndex = position;
            f.classList.get(position).setIsSelect(true);
            f.sortMenuAdapter.setItems(f.classList);
            f.mBtn_sort.setText(f.classList.get(position).getGc_name());
            // Only the category changes here; the order and 销量 filters stay as they are.
            f.categoryId = f.classList.get(position).getGc_id();
            f.pageIndex = 1;
            f.requestGoodsList();
        }
    }

    /** Shows the "all loaded" footer while the list is scrolled to its end and has no more pages. */
    static class GoodsItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final GetGoodsFragment fragment;

        GoodsItemTouchListener(GetGoodsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Checked on every move event. A false result from canScrollVertically with direction
            // 1 means the list is at its bottom.
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                boolean atEnd = !fragment.hasMore && !ViewCompat.canScrollVertically(fragment.mXrc_getgoods, 1);
                fragment.mTv_all_load.setVisibility(atEnd ? View.VISIBLE : View.GONE);
            }
            // Returning false lets every touch still reach the list.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /** Dismisses the claim tip for good and moves the guide to its next step. */
    static class TipButtonClickListener implements View.OnClickListener {
        private final GetGoodsFragment fragment;

        TipButtonClickListener(GetGoodsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.mFl_tip.setVisibility(View.GONE);
            fragment.showFirstTip = false;
            // Both values are saved, so the check in onSuccess fails on later launches as well.
            PrefManager.getInstance().putBoolean("first_tip_get", false);
            PrefManager.getInstance().putInt("app_tip_step", 2);
        }
    }

    static class DialogConfirmClickListener implements View.OnClickListener {
        private final AlertDialog dialog;

        DialogConfirmClickListener(GetGoodsFragment fragment, AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only closes the dialog.
            dialog.dismiss();
        }
    }

    /** 立即升级: opens the partner levels. */
    static class DialogUpgradeClickListener implements View.OnClickListener {
        private final GetGoodsFragment fragment;
        private final AlertDialog dialog;

        DialogUpgradeClickListener(GetGoodsFragment fragment, AlertDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before VipPrivilegeActivity opens.
            dialog.dismiss();
            fragment.openActivity(VipPrivilegeActivity.class, false);
        }
    }
}
