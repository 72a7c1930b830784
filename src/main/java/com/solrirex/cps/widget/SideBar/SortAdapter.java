/*
 * List adapter for SortModel rows that shows a letter header only above the first row of each
 * letter group. It finds that row by scanning the list from the start for the first matching first
 * character. Sections are the char codes of the first character of sortLetter, with '#' used for a
 * null letter. Headers only group correctly when equal letters sit next to each other, as
 * PinyinComparator's order arranges.
 */
package com.solrirex.cps.widget.SideBar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solrirex.cps.R;

import java.util.List;

/**
 * 按首字母分组的城市列表，每组第一项上方显示字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private Activity activity;
    private List<SortModel> list;

    public SortAdapter(Activity activity, List<SortModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.widget_sort_item, parent, false);
        }
        TextView letterView = (TextView) convertView.findViewById(R.id.widget_sort_letter);
        TextView nameView = (TextView) convertView.findViewById(R.id.widget_sort_name);
        SortModel model = list.get(position);
        // Example with rows Anshan(A), Aba(A), Beijing(B): row 1's section is 65, and the first
        // row with 'A' is row 0, so row 1's header is hidden. Row 2 is the first 'B', so it shows
        // a header. A row with a null letter never gets a header.
        if (model.getSortLetter() != null && position == getPositionForSection(getSectionForPosition(position))) {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(model.getSortLetter());
        } else {
            letterView.setVisibility(View.GONE);
        }
        nameView.setText(model.getName());
        return convertView;
    }

    /** 首字母为section的第一项的位置，没有时返回-1 */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letter = list.get(i).getSortLetter();
            // Only the first char of each letter is compared with the section's char code, and the
            // scan returns at the first match.
            if (letter != null && letter.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letter = list.get(position).getSortLetter();
        // A null letter maps to '#'. Because getPositionForSection skips null letters, such a row
        // can never be found as its own section's first position.
        return letter == null ? '#' : letter.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
