/*
 * RecyclerView holder that caches child views by id and offers chainable setters for text, images,
 * colors, visibility and click listeners. It stores itself as its row view's tag, so obtain can
 * either inflate a new row or recover the holder from an existing one.
 */
package com.solrirex.cps.base.rcvadapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private int position;
    private Context context;
    private View itemView;
    private int layoutId;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        this.views = new SparseArray<>();
        // The tag lets obtain find this holder again from a convertView.
        itemView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = null;
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, itemView, parent, position);
            // layoutId is recorded only for newly inflated rows.
            holder.layoutId = layoutId;
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused holder only gets its position updated; its cached views stay valid because
            // the row view is the same.
            holder.position = position;
        }
        return holder;
    }

    /**
     * The cast is unchecked: the caller's target type must match the real view, or the assignment
     * throws ClassCastException. Ids missing from the row are cached as null and looked up again
     * on each call, since a stored null reads the same as an absent key.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, SpannableString text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setHtmlText(int viewId, String text) {
        TextView view = getView(viewId);
        // Html.fromHtml turns the markup into styled text before it is set.
        view.setText(Html.fromHtml(text));
        return this;
    }

    public ViewHolder setImageUri(int viewId, String imgUrl) {
        // The string is parsed into a Uri, which Fresco's view then loads.
        Uri uri = Uri.parse(imgUrl);
        SimpleDraweeView sdv = getView(viewId);
        sdv.setImageURI(uri);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take no layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
