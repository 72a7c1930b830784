/*
 * Supplies only a layout for a search list. Binding and view setup are empty, so no views are
 * wired and no data is loaded.
 */
package com.solrirex.cps.fragment;

import android.view.View;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseFragment;

/**
 * MGJ 搜索列表
 */
public class AllianceSearchMGJListFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alliance_search_mgj_list;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void initViews() {

    }
}
