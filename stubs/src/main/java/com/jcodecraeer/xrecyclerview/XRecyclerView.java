// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView with header views, pull-to-refresh and load-more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 10000;
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 10001;

    /**
     * Always at position 0, before the added header views; it shows the pull state. Idle it is 1px high: it takes no
     * room, yet a list scrolled to the top has it laid out, so the list counts as at the top.
     */
    private final TextView refreshHeader;
    private final List<View> headerViews = new ArrayList<>();
    private View footView;
    private Adapter dataAdapter;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header is plain text here, without the arrow and spinner of the library's refresh
        // header.
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        footView = new LoadingMoreFooter(context);
        showFooter(false);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            showFooter(false);
        }
    }

    /** The pull needs no spinner here, so the style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setProgressStyle(style);
        }
    }

    public void setFootView(View view) {
        footView = view;
        showFooter(false);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            // Headers inflated without a parent span the list's width.
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The header drops back at once here, while the library's refresh header first shows a
     * finished state and then animates back.
     */
    public void refreshComplete() {
        refreshing = false;
        showPull(0, null);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        showFooter(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        dataAdapter = adapter;
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** The adapter given to setAdapter, not the wrapper that adds the headers and the footer. */
    @Override
    public Adapter getAdapter() {
        return dataAdapter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullRefreshEnabled && !refreshing && downY >= 0 && !canScrollVertically(-1)) {
                    float moved = Math.max(0, e.getRawY() - downY);
                    showPull((int) (moved / 2), moved >= pullNeeded() ? "释放立即刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A downward pull of at least a sixth of the list's height (or 60dp) at the top refreshes.
                float pulled = downY < 0 ? 0 : e.getRawY() - downY;
                downY = -1;
                if (e.getAction() == MotionEvent.ACTION_UP && pulled >= pullNeeded() && !canScrollVertically(-1)) {
                    pullToRefresh();
                }
                if (!refreshing) {
                    showPull(0, null);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private float pullNeeded() {
        return Math.max(getHeight() / 6f, 60 * getResources().getDisplayMetrics().density);
    }

    private void pullToRefresh() {
        if (pullRefreshEnabled && !refreshing && loadingListener != null) {
            refreshing = true;
            showPull((int) (50 * getResources().getDisplayMetrics().density), "正在刷新...");
            loadingListener.onRefresh();
        }
    }

    /** A hidden footer is also 0 high, as a gone row would still take its room in the list. */
    private void showFooter(boolean shown) {
        ViewGroup.LayoutParams lp = footView.getLayoutParams() != null ? footView.getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.height = shown ? LayoutParams.WRAP_CONTENT : 0;
        footView.setLayoutParams(lp);
        footView.setVisibility(shown ? VISIBLE : GONE);
    }

    /** Sets the refresh header's height (0 leaves it idle, 1px) and its text. */
    private void showPull(int height, String text) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        if (lp.height != Math.max(1, height)) {
            lp.height = Math.max(1, height);
            refreshHeader.setLayoutParams(lp);
        }
        refreshHeader.setText(text);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    /** Asks for more once the last item shows, unless a load or a refresh is under way. */
    private void checkLoadMore() {
        // Only LinearLayoutManager and its subclass GridLayoutManager can trigger loading here;
        // the library also reads the last visible positions of a StaggeredGridLayoutManager.
        if (!loadingMoreEnabled || loadingMore || refreshing || loadingListener == null || wrapAdapter == null
                || !(getLayoutManager() instanceof LinearLayoutManager) || dataAdapter.getItemCount() == 0) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= wrapAdapter.getItemCount() - 2) {
            loadingMore = true;
            if (footView instanceof LoadingMoreFooter) {
                ((LoadingMoreFooter) footView).setState(LoadingMoreFooter.STATE_LOADING);
            }
            showFooter(true);
            loadingListener.onLoadMore();
        }
    }

    /**
     * Headers and the footer get no full-width span here, so in a GridLayoutManager or
     * StaggeredGridLayoutManager they fill one cell, while the library's wrapper makes them span
     * the whole row.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headersCount(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + headersCount(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headersCount(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headersCount(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        /** The refresh header and the added header views. */
        private int headersCount() {
            return headerViews.size() + 1;
        }

        @Override
        public int getItemCount() {
            return headersCount() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headersCount()) {
                return TYPE_HEADER + position - 1;
            }
            int p = position - headersCount();
            return p < inner.getItemCount() ? inner.getItemViewType(p) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(detach(refreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(detach(footView));
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                return new FixedHolder(detach(headerViews.get(viewType - TYPE_HEADER)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int p = position - headersCount();
            if (!(holder instanceof FixedHolder) && p >= 0 && p < inner.getItemCount()) {
                inner.onBindViewHolder(holder, p);
            }
        }

        private View detach(View v) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            return v;
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
