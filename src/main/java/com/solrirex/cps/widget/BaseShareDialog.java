/*
 * Builds and shows a share dialog whose grid holds one cell per icon id passed in, with subclasses
 * choosing the icons and their order. Click handlers are attached afterwards through the setters,
 * so the dialog is already visible when they are set. An item click listener receives the position
 * in that icon order.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.solrirex.cps.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享面板：平台图标的宫格和取消按钮，创建即显示。宫格每项是 {"ItemImage": 图标, "ItemText": 名称}，
 * ShareHelper 按 ItemText 分辨点了哪个平台。
 */
public class BaseShareDialog {
    /**
     * Icon drawable ids double as the platform keys subclasses pass in.
     */
    static final int WECHAT = R.drawable.widget_share_wechat;
    static final int MOMENTS = R.drawable.widget_share_moments;
    static final int QQ = R.drawable.widget_share_qq;
    static final int QZONE = R.drawable.widget_share_qzone;
    static final int WEIBO = R.drawable.widget_share_weibo;
    static final int COPY = R.drawable.widget_share_copy;

    public Dialog dialog;
    private GridView gridView;

    BaseShareDialog(Activity activity, int gravity, int... icons) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_share_dialog);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // Full screen width, height wrapping the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        for (int icon : icons) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("ItemImage", icon);
            // The text is empty, so the label view under each icon shows nothing.
            item.put("ItemText", "");
            items.add(item);
        }
        gridView = (GridView) dialog.findViewById(R.id.widget_share_grid);
        gridView.setAdapter(new SimpleAdapter(activity, items, R.layout.widget_share_item,
                new String[]{"ItemImage", "ItemText"},
                new int[]{R.id.widget_share_item_image, R.id.widget_share_item_text}));
        // Shown from the constructor, so creating any subclass displays it.
        dialog.show();
    }

    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        // Cancel has no default action; until a listener is set here the button does nothing.
        dialog.findViewById(R.id.widget_share_cancel).setOnClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
