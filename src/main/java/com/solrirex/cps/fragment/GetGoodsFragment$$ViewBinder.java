package com.solrirex.cps.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GetGoodsFragment$$ViewBinder<T extends GetGoodsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The string argument names the field in the error message that is produced when the view
        // is absent or has a different type.
        target.mIv_back= (FrameLayout)finder.castView((View)finder.findRequiredView(source,R.id.mIv_back,"field 'mIv_back'"),R.id.mIv_back,"field 'mIv_back'");
        target.mTv_title = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.mTv_title,"field 'mTv_title'"),R.id.mTv_title,"field 'mTv_title'");
        target.mIv_search = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.mIv_search,"field 'mIv_search'"),R.id.mIv_search,"field 'mIv_search'");
        target.mXrc_getgoods= (XRecyclerView) finder.castView((View)finder.findRequiredView(source,R.id.mXrc_getgoods,"field 'mXrc_getgoods'"),R.id.mXrc_getgoods,"field 'mXrc_getgoods'");
        target.mTv_all_load = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.mTv_all_load,"field 'mTv_all_load'"),R.id.mTv_all_load,"field 'mTv_all_load'");
        target.mFl_menu = (FrameLayout) finder.castView((View)finder.findRequiredView(source,R.id.mFl_menu,"field 'mFl_menu'"),R.id.mFl_menu,"field 'mFl_menu'");
        target.mRb_order = (RelativeLayout)finder.castView((View)finder.findRequiredView(source,R.id.mRb_order,"field 'mRb_order'"),R.id.mRb_order,"field 'mRb_order'");
        target.mRb_num= (RelativeLayout)finder.castView((View)finder.findRequiredView(source,R.id.mRb_num,"field 'mRb_num'"),R.id.mRb_num,"field 'mRb_num'");
        target.mRb_sort= (RelativeLayout)finder.castView((View)finder.findRequiredView(source,R.id.mRb_sort,"field 'mRb_sort'"),R.id.mRb_sort,"field 'mRb_sort'");
        target.mBtn_order= (TextView)finder.castView((View)finder.findRequiredView(source,R.id.mBtn_order,"field 'mBtn_order'"),R.id.mBtn_order,"field 'mBtn_order'");
        target.mBtn_num= (TextView)finder.castView((View)finder.findRequiredView(source,R.id.mBtn_num,"field 'mBtn_num'"),R.id.mBtn_num,"field 'mBtn_num'");
        target.mBtn_sort= (TextView)finder.castView((View)finder.findRequiredView(source,R.id.mBtn_sort,"field 'mBtn_sort'"),R.id.mBtn_sort,"field 'mBtn_sort'");
        target.mLv_order = (ListView) finder.castView((View)finder.findRequiredView(source,R.id.mLv_order,"field 'mLv_order'"),R.id.mLv_order,"field 'mLv_order'");
        target.mLv_sort = (ListView) finder.castView((View)finder.findRequiredView(source,R.id.mLv_sort,"field 'mLv_sort'"),R.id.mLv_sort,"field 'mLv_sort'");
        target.mRl_noDatas = (RelativeLayout) finder.castView((View)finder.findRequiredView(source,R.id.mRl_noDatas,"field 'mRl_noDatas'"),R.id.mRl_noDatas,"field 'mRl_noDatas'");
        target.mFl_tip = (FrameLayout) finder.castView((View)finder.findRequiredView(source,R.id.mFl_tip,"field 'mFl_tip'"),R.id.mFl_tip,"field 'mFl_tip'");
        target.mBtn_tip = (Button) finder.castView((View)finder.findRequiredView(source,R.id.mBtn_tip,"field 'mBtn_tip'"),R.id.mBtn_tip,"field 'mBtn_tip'");
        target.iv_arrow1 = (ImageView) finder.castView((View)finder.findRequiredView(source,R.id.iv_arrow1,"field 'iv_arrow1'"),R.id.iv_arrow1,"field 'iv_arrow1'");
        target.iv_arrow2 = (ImageView) finder.castView((View)finder.findRequiredView(source,R.id.iv_arrow2,"field 'iv_arrow2'"),R.id.iv_arrow2,"field 'iv_arrow2'");


    }
    @Override
    public void unbind(T target) {
        target.mIv_back = null;
        target.mTv_title = null;
        target.mIv_search = null;
        target.mXrc_getgoods = null;
        target.mTv_all_load = null;
        target.mFl_menu = null;
        target.mRb_order = null;
        target.mRb_num = null;
        target.mRb_sort = null;
        target.mBtn_order = null;
        target.mBtn_num = null;
        target.mBtn_sort = null;
        target.mLv_order = null;
        target.mLv_sort = null;
        target.mRl_noDatas = null;
        target.mFl_tip = null;
        target.mBtn_tip = null;
        target.iv_arrow1 = null;
        target.iv_arrow2 = null;
    }
}
