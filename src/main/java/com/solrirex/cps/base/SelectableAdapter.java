/*
 * List adapter that inflates one layout per row, caches child views in a holder kept as the row's
 * tag, and leaves filling each row to the subclass through convert plus two optional hooks.
 * Alongside the item list it keeps a per-position selection state map, which setItems rebuilds
 * with every entry unselected and named with an empty string.
 */
package com.solrirex.cps.base;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectableAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected Context context;

    private int layoutId;

    /**
     * Static, so one map is shared by every adapter instance and each setItems call replaces it;
     * it stays null until the first setItems.
     */
    public static HashMap<Integer, ItemState> itemStates;

    public SelectableAdapter(final Context context, int layoutId) {
        super();
        this.context = context;
        this.layoutId = layoutId;
        items = new ArrayList<T>();
    }
    public static HashMap<Integer, ItemState> getItemStates() {
        return itemStates;
    }
    public static class ItemState {
        private boolean selected;
        private String name;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "ItemState{" +
                    "isSelected=" + selected +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    //初始化item状态
    private void initItemStates() {
        for (int i = 0; i < items.size(); i++) {
            ItemState itemState = new ItemState();
            itemState.setSelected(false);
            itemState.setName("");
            // Keys are list positions, so a 3-item list gets entries 0, 1 and 2.
            getItemStates().put(i, itemState);
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
        // A fresh map is made before initItemStates fills it, so states from an earlier list never
        // carry over.
        itemStates = new HashMap<>();
        initItemStates();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled row already carries its holder in the tag, so neither inflation nor view
        // lookups are repeated.
        if (convertView != null) {
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        T item = items.get(position);
        // Binding order is convert, then onBindView, then onBindItem, all with the same item, so
        // later steps can overwrite what convert set.
        convert(holder, item);
        onBindView(convertView, holder, items.get(position));
        onBindItem(position, convertView, holder, items.get(position));
        return convertView;
    }

    public abstract void convert(ItemViewHolder holder, T item);
    public void onBindView(View itemView, ItemViewHolder holder, T item) {};
    public void onBindItem(int position, View itemView, ItemViewHolder holder, T item) {};

    public class ItemViewHolder {
        Map<Integer, View> views;
        View itemView;

        public ItemViewHolder(View itemView) {
            views = new HashMap<>();
            this.itemView = itemView;
        }

        /**
         * Each id is looked up once per row and the result cached, including a null for an id not
         * in the layout.
         */
        public View findView(int viewId) {
            View view = null;
            if (views.containsKey(viewId)) {
                view = views.get(viewId);
            } else {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }

        public ItemViewHolder setText(int viewId, String s){
            TextView tv=(TextView)findView(viewId);
            tv.setText(s);
            return this;
        }
        public ItemViewHolder setImageUri(int viewId, String imgUrl){
            SimpleDraweeView sdv = (SimpleDraweeView) findView(viewId);
            Uri uri= Uri.parse(imgUrl);
            sdv.setImageURI(uri);
            // Every bound image URI is logged at error level.
            Log.e("Outsource", "bindDatas: "+uri );
            return this;
        }
    }
}
