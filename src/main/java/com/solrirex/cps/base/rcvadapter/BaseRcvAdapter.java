/*
 * RecyclerView adapter that builds every holder from one layout and hands binding to the
 * subclass's convert, followed by the optional onBindItem hook. When a holder is created, a click
 * listener may be put on its row view, and it reports clicks to the OnItemClickListener set on the
 * adapter.
 */
package com.solrirex.cps.base.rcvadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRcvAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected int layoutId;

    private OnItemClickListener onItemClickListener;

    public BaseRcvAdapter(Context context, int layoutId, List<T> items) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders made by createHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    public ViewHolder createHolder(final ViewGroup parent, int viewType) {
        // A null convertView makes obtain always inflate a new row; the position starts at -1
        // until binding sets it.
        ViewHolder holder = ViewHolder.obtain(context, null, parent, layoutId, -1);
        bindClickListener(parent, holder, viewType);
        return holder;
    }

    protected int getItemPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    protected boolean isItemClickable(int viewType) {
        return true;
    }

    protected void bindClickListener(final ViewGroup parent, final ViewHolder holder, final int viewType) {
        if (isItemClickable(viewType)) {
            // The listener is set once per holder, not per bind, so it reads the position at click
            // time instead of capturing one.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        int position = getItemPosition(holder);
                        // The listener gets the adapter position minus one: a click at adapter
                        // position 3 reports 2.
                        onItemClickListener.onItemClick(parent, v, position - 1);
                    }
                }
            });
        }
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.setPosition(position);
        convert(holder, items.get(position));
        onBindItem(position, holder, items.get(position));
    }

    public abstract void convert(ViewHolder holder, T t);

    public void onBindItem(int position, ViewHolder holder, T t) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        // Replaces the list reference and redraws all rows; no per-item change is reported.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
