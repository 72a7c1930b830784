/*
 * Shows a paged list of goods in an XRecyclerView, with up to five header rows built from a
 * category tab placed ahead of the goods rows. initArguments seeds the header rows from the passed
 * tab, initViews wires the adapter and the refresh and load-more listeners, and initEvents asks
 * for page one. loadGoods posts the request; on success it caches page one to a file and hands the
 * response to parseGoods, and on failure with an empty list it parses that cached page instead. A
 * refresh also calls loadCategories unless isSingle is set, and its response rebuilds the header
 * rows through parseCategories. The shared items list keeps headers at indices 0 to headerCount-1
 * and goods after them.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.AllianceGoodActivity;
import com.solrirex.cps.adapter.AllianceListAdapter;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.AllianceCategoryEntity;
import com.solrirex.cps.bean.AllianceGoodsEntity;
import com.solrirex.cps.bean.AllianceGoodsTypeEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AllianceListFragment extends BaseFragment {

    @BindView(R.id.xrc_partner)
    XRecyclerView mXrc_partner;
    @BindView(R.id.tv_all_load)
    View mAll_load;

    /**
     * Page last asked for: reset to 1 by refresh and initEvents, raised by onLoadMore, and lowered
     * again by onFailure.
     */
    private int page = 1;
    private AllianceListAdapter adapter;

    /**
     * Taken from the arguments; when null, loadGoods queries by channel instead. It is also
     * concatenated into the cache file name, so a null id gives the file allianceGoods_null.txt.
     */
    private String categoryId;

    /**
     * Header rows first, then goods rows; the same list object is passed to the adapter's
     * constructor.
     */
    private List<AllianceGoodsTypeEntity> items = new ArrayList<>();

    private boolean pendingLoad = false;
    /**
     * Overwritten by every response that parses into an entity; onLoadMore and the scroll listener
     * read it.
     */
    private boolean hasMore = true;
    /**
     * False from initEvents until a response or failure arrives; while false, onLoadMore ends at
     * once without a request.
     */
    private boolean isRequestDone = true;

    /**
     * Number of header rows at the start of items; parseGoods keeps indices below it, and
     * parseCategories replaces only those indices.
     */
    private int headerCount = 0;

    /**
     * Tab from the arguments, used only to seed headers; parseCategories uses its own tab picked
     * from the fetched list.
     */
    private AllianceCategoryEntity.AllianceTab tab;
    /**
     * Read from the "pageCount" argument and used by parseCategories as the index into the fetched
     * tab list.
     */
    private int tabIndex = 0;

    /**
     * Used as the query value only when categoryId is null; the argument overwrites the default,
     * and Bundle.getString gives null when the key is absent.
     */
    private String channel = "tb";

    /**
     * When true, a refresh reloads only the goods and leaves the header rows as they are.
     */
    private boolean isSingle = false;

    @BindView(R.id.fl_root_layout)
    public FrameLayout mFl_root_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alliance_list;
    }

    @Override
    protected void bindViews(View view) {
        // The default LinearLayoutManager lays the rows out vertically.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mXrc_partner.setLayoutManager(mLayoutManager);
    }

    /**
     * Each non-empty part of the tab adds one header row in a fixed order. For example, a tab with
     * a banner and layout3 only gives two rows with codes 20180 and 20182, first arguments 0 and
     * 1, and headerCount 2.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            categoryId = bundle.getString("id");
            tabIndex = bundle.getInt("pageCount");
            channel = bundle.getString("channel");
            isSingle = bundle.getBoolean("is_Single", false);

            tab = (AllianceCategoryEntity.AllianceTab) bundle.getSerializable("data");
            headerCount = 0;
            if (tab != null && tab.getBanner() != null && !tab.getBanner().isEmpty()) {
                items.add(new AllianceGoodsTypeEntity(items.size(), 20180, tab));
                headerCount++;
            }
            if (tab != null && tab.getFive_tab() != null && !tab.getFive_tab().isEmpty()) {
                items.add(new AllianceGoodsTypeEntity(items.size(), 201801, tab));
                headerCount++;
            }
            if (tab != null && tab.getLayout3_top_pic() != null && !tab.getLayout3_top_pic().isEmpty()) {
                items.add(new AllianceGoodsTypeEntity(items.size(), 20183, tab));
                headerCount++;
            }
            if (tab != null && tab.getLayout3() != null && !tab.getLayout3().isEmpty()) {
                items.add(new AllianceGoodsTypeEntity(items.size(), 20182, tab));
                headerCount++;
            }
            if (tab != null && tab.getList_top_pic() != null && !tab.getList_top_pic().isEmpty()) {
                items.add(new AllianceGoodsTypeEntity(items.size(), 20184, tab));
                headerCount++;
            }
        }
    }

    @Override
    protected void initViews() {
        mAll_load.setVisibility(View.GONE);
        // The all-loaded view appears only when scrolling stops, no pages remain, and the list
        // cannot scroll further down (direction 1); any drag hides it again.
        mXrc_partner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {  //当RecyclerView滚动停止时
                    if (!hasMore) {
                        if (!ViewCompat.canScrollVertically(mXrc_partner, 1)) {
                            mAll_load.setVisibility(View.VISIBLE);
                        } else {
                            mAll_load.setVisibility(View.GONE);
                        }
                    } else {
                        mAll_load.setVisibility(View.GONE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {   //正在滚动

                    mAll_load.setVisibility(View.GONE);
                }
            }
        });
        // Created after initArguments so the header rows are already in items.
        adapter = new AllianceListAdapter(activity, items);
        mXrc_partner.setAdapter(adapter);
        mXrc_partner.setLoadingListener(new XRecyclerView.LoadingListener() {   // 列表下拉刷新
            @Override
            public void onRefresh() {
                // Goods and categories load in parallel and may answer in either order: parseGoods
                // on page 1 drops only rows from headerCount on and parseCategories only rows
                // below it, so neither response removes the other's rows.
                page = 1;
                if (!isSingle) {
                    loadCategories();
                }
                loadGoods(categoryId, page);
            }

            @Override
            public void onLoadMore() {                                              // 列表加载更多
                // A request is still in flight, so the load-more spinner is stopped without asking
                // for another page.
                if (!isRequestDone) {
                    mXrc_partner.loadMoreComplete();
                } else {
                    if (hasMore) {
                        // The page is advanced before the request; onFailure lowers it again so
                        // the next load-more asks for the same page.
                        page++;
                        loadGoods(categoryId, page);
                    } else {
                        mXrc_partner.loadMoreComplete();
                    }
                }
            }
        });
        adapter.setOnItemButtonClickListener(new AllianceListAdapter.ItemButtonClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position is used directly as an index into items, headers included.
                bundle.putString("goods_id", items.get(position).getGood().getId());
                // A good whose channel is "tm" is opened with channel "tb"; every other channel is
                // passed on unchanged.
                bundle.putString("channel", "tm".equals(items.get(position).getGood().getChannel()) ? "tb" : items.get(position).getGood().getChannel());
                bundle.putString("z_money", items.get(position).getGood().getZ_money());
                bundle.putString("image_url", items.get(position).getGood().getImage_url());
                bundle.putString("title", items.get(position).getGood().getTitle());
                bundle.putString("price", items.get(position).getGood().getPrice());
                bundle.putString("real_price", items.get(position).getGood().getReal_price());
                bundle.putString("big_image_url", items.get(position).getGood().getBig_image_url());
                openActivity(AllianceGoodActivity.class, false, bundle);
            }

            @Override
            public void onUpdateMarkClick(View view, int position) {
                // The dialog gets the five commission levels in order from level 4 down to level
                // 0.
                CommonUtils.showAllianceDialog(getActivity(), items.get(position).getGood().getLevel4_commissoin(), items.get(position).getGood().getLevel3_commissoin(),
                        items.get(position).getGood().getLevel2_commissoin(), items.get(position).getGood().getLevel1_commissoin(), items.get(position).getGood().getLevel0_commissoin());
            }

            @Override
            public void onShareClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", items.get(position).getGood().getId());
                bundle.putString("channel", "tm".equals(items.get(position).getGood().getChannel()) ? "tb" : items.get(position).getGood().getChannel());
                bundle.putString("z_money", items.get(position).getGood().getZ_money());
                bundle.putString("image_url", items.get(position).getGood().getImage_url());
                bundle.putString("title", items.get(position).getGood().getTitle());
                // Same extras as onItemClick, plus is_share set to true.
                bundle.putBoolean("is_share", true);
                bundle.putString("price", items.get(position).getGood().getPrice());
                bundle.putString("real_price", items.get(position).getGood().getReal_price());
                bundle.putString("big_image_url", items.get(position).getGood().getBig_image_url());
                openActivity(AllianceGoodActivity.class, false, bundle);
            }
        });
    }

    @Override
    public void initEvents() {
        page = 1;
        // Marks the first request as in flight so a load-more cannot start before page one
        // answers.
        isRequestDone = false;
        mAll_load.setVisibility(View.GONE);
        loadGoods(categoryId, page);
    }

    private void loadGoods(final String categoryId, final int page) {
        // The loading view is toggled with false only when the adapter holds no rows; onSuccess
        // toggles it back with true.
        if (adapter.getGoodsTypeList().size() == 0) {
            CommonUtils.toggleLoadingView(getContext(), mFl_root_layout, false);
        }
        // Both state views are toggled with true before each request; the failure and empty paths
        // below pass false.
        CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
        CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, true);
        // With no category id the query carries key, channel and page; otherwise key, id and page.
        // The key comes from preferences and may be null.
        HttpUtil.postForm("https://www.mall.example/appv2.2/index.php?act=union_goods_list&op=list", categoryId == null ?
                QueryBuilder.getInstance().buildKeyChannelPage(PrefManager.getInstance().getStringOrNull("key"), channel, page) :
                QueryBuilder.getInstance().buildKeyIdPage(PrefManager.getInstance().getStringOrNull("key"), categoryId, page), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, final String response) {
                LogUtils.log("联盟商品列表" + response);
                CommonUtils.toggleLoadingView(getContext(), mFl_root_layout, true);
                // Only page one is cached. It is written on a background thread as a serialized
                // String to a file named after the category, so each category keeps its own copy
                // for onFailure to read.
                if (page == 1) {
                    new Thread(new Runnable() {   // 缓存加载或刷新到的第一页数据
                        @Override
                        public void run() {
                            // 序列化到本地
                            ObjectOutputStream oos = null;
                            File file = new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/allianceGoods_" + categoryId + ".txt");
                            try {
                                oos = new ObjectOutputStream(new FileOutputStream(file));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (oos != null) {
                                try {
                                    oos.writeObject(response);
                                    oos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
                // parseGoods gets the page this response answers, not the page asked for since.
                parseGoods(response, page);
                if (mXrc_partner != null) {
                    mXrc_partner.loadMoreComplete();
                }
                // Cleared after parsing, so a load-more that arrives now sees the new page and
                // hasMore.
                isRequestDone = true;
            }

            @Override
            public void onFailure(String url, String message) {
                // With no rows to show, the loading and no-goods views get true and the no-network
                // view gets false.
                if (adapter.getGoodsTypeList().size() == 0) {
                    CommonUtils.toggleLoadingView(getContext(), mFl_root_layout, true);
                    CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
                    CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, false);
                }
                if (mXrc_partner != null) {
                    mXrc_partner.refreshComplete();
                }
                if (mXrc_partner != null) {
                    mXrc_partner.loadMoreComplete();
                }
                // Undoes the page++ from onLoadMore; the outer field is named explicitly because
                // the method parameter page shadows it.
                AllianceListFragment.this.page--;
                isRequestDone = true;
                // items counts header rows too, so when any header is present the cache is not
                // read.
                if (items == null || items.size() <= 0) {
                    // 列表为空时读取缓存的第一页数据
                    String cache = null;
                    ObjectInputStream ois = null;
                    File file = new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/allianceGoods_" + categoryId + ".txt");
                    try {
                        ois = new ObjectInputStream(new FileInputStream(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // If opening or reading fails, the exception is caught and cache stays
                        // null.
                        cache = ois.readObject().toString();
                        ois.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cached data is always treated as page one; parseGoods does nothing with a
                    // null string.
                    parseGoods(cache, 1);
                }
            }
        });
    }

    /**
     * Checks the string twice, first as JSON syntax and then by mapping it to the entity. Page 1
     * replaces every goods row, later pages append. For example, with 2 headers and 10 goods, a
     * page-1 reply of 10 goods removes indices 2 to 11 and appends rows with first arguments 2 to
     * 11; a page-2 reply of 10 then appends 12 to 21.
     */
    private void parseGoods(String json, int page) {
        if (json != null) {
            // 校验是否为合法的 JSON
            try {
                new JsonParser().parse(json);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("服务器开小差了，请稍后重试");
                if (adapter.getGoodsTypeList().size() == 0) {
                    CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
                    CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, false);
                }
                return;
            }
            AllianceGoodsEntity data = null;
            try {
                data = JsonUtils.fromJson(json, AllianceGoodsEntity.class);
                // hasMore is taken before the success flag is checked, so a failed reply still
                // updates it.
                hasMore = data.isHasmore();
            } catch (Exception e) {
                showMessage("服务器开小差了，请稍后重试");
                e.printStackTrace();
                return;
            }
            // A reply that is not a success, or has no goods list, leaves items unchanged but
            // still ends the refresh below.
            if (data.isSucc() && data.getDatas().getGoods_list() != null) {
                if (items == null) {
                    items = new ArrayList<>();
                }
                if (page == 1) {
                    // Rows are collected first and removed in one call, so indices do not shift
                    // during the loop.
                    List<AllianceGoodsTypeEntity> remove = new ArrayList<>();
                    for (int i = headerCount; i < items.size(); i++) {
                        remove.add(items.get(i));
                    }
                    items.removeAll(remove);
                }
                for (AllianceGoodsEntity.Good goodsType : data.getDatas().getGoods_list()) {
                    items.add(new AllianceGoodsTypeEntity(items.size(), 20186, goodsType));
                }
                // An empty page one toggles the no-goods view with false only when the adapter
                // holds no rows; an empty later page changes no views.
                if (data.getDatas().getGoods_list().size() == 0) {
                    if (page == 1) {
                        if (adapter.getGoodsTypeList().size() == 0) {
                            CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, false);
                        }
                        CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, true);
                    }
                } else {
                    if (page == 1) {
                        CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
                        CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // Ends pull-to-refresh for every non-null reply that parses; the syntax or mapping
            // failures above return before this.
            if (mXrc_partner != null) {
                mXrc_partner.refreshComplete();
            }
        }
    }

    /**
     * Fetches the tab list with only the user key, caches the raw reply in one file shared by
     * every category, and on failure shows a message and parses that cached reply instead.
     */
    private void loadCategories() {
        HttpUtil.postForm("https://www.mall.example/appv2.2/index.php?act=union_category&op=category",
                QueryBuilder.getInstance().buildKeyOnlyC(PrefManager.getInstance().getStringOrNull("key")), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, final String response) {
                LogUtils.log("联盟-Tab列表" + response);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ObjectOutputStream oos = null;
                        File file = new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/allianceTab.txt");
                        try {
                            oos = new ObjectOutputStream(new FileOutputStream(file));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (oos != null) {
                            try {
                                oos.writeObject(response);
                                oos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                parseCategories(response);
            }

            @Override
            public void onFailure(final String url, String message) {
                showMessage("网络似乎有些问题");
                String cache = null;
                ObjectInputStream ois = null;
                File file = new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/allianceTab.txt");
                try {
                    ois = new ObjectInputStream(new FileInputStream(file));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    cache = ois.readObject().toString();
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                parseCategories(cache);
            }
        });

    }

    /**
     * Picks the tab at tabIndex, removes the old header rows and inserts the new ones at the front
     * in the same order as initArguments, then refreshes the adapter.
     */
    private void parseCategories(String json) {
        if (json != null) {
            AllianceCategoryEntity data = null;
            List<AllianceCategoryEntity.AllianceTab> cate_list;
            try {
                data = JsonUtils.fromJson(json, AllianceCategoryEntity.class);
                cate_list = data.getDatas().getCate_list();
            } catch (Exception e) {
                showMessage("服务器开小差了, 请稍后重试");
                e.printStackTrace();
                return;
            }
            // The tab is chosen by the index passed in arguments; with no list, or an index beyond
            // it, there is no tab and so no header.
            AllianceCategoryEntity.AllianceTab tab = cate_list != null && tabIndex < cate_list.size() ? cate_list.get(tabIndex) : null;
            // On a reply without the success flag, the current header rows stay.
            if (data.isSucc()) {
                // 移除旧的头部条目后按新数据重新插入
                List<AllianceGoodsTypeEntity> remove = new ArrayList<>();
                for (int i = 0; i < headerCount; i++) {
                    remove.add(items.get(i));
                }
                items.removeAll(remove);
                headerCount = 0;

                if (tab != null && tab.getBanner() != null && !tab.getBanner().isEmpty()) {
                    // The row goes to index headerCount, while its first argument is items.size()
                    // at this moment; with 10 goods rows and no headers yet that is 10, not 0.
                    items.add(headerCount, new AllianceGoodsTypeEntity(items.size(), 20180, tab));
                    headerCount++;
                }

                if (tab != null && tab.getFive_tab() != null && !tab.getFive_tab().isEmpty()) {
                    items.add(headerCount, new AllianceGoodsTypeEntity(items.size(), 201801, tab));
                    headerCount++;
                }
                if (tab != null && tab.getLayout3_top_pic() != null && !tab.getLayout3_top_pic().isEmpty()) {
                    items.add(headerCount, new AllianceGoodsTypeEntity(items.size(), 20183, tab));
                    headerCount++;
                }
                if (tab != null && tab.getLayout3() != null && !tab.getLayout3().isEmpty()) {
                    items.add(headerCount, new AllianceGoodsTypeEntity(items.size(), 20182, tab));
                    headerCount++;
                }
                if (tab != null && tab.getList_top_pic() != null && !tab.getList_top_pic().isEmpty()) {
                    items.add(headerCount, new AllianceGoodsTypeEntity(items.size(), 20184, tab));
                    headerCount++;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

}
