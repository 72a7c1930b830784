/*
 * One welcome page that shows a single image. newInstance stores a drawable resource id in the
 * arguments, and initArguments reads it back and sets it on the bound image view.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseFragment;

public class WelcomeVPFragment extends BaseFragment {

    @BindView(R.id.iv_wel)
    public ImageView mIV_wel;

    @Override
    protected int getLayoutId() {
        return R.layout.vp_wel_fragment;
    }

    @Override
    protected void bindViews(View view) {

    }

    /**
     * Put the image in the arguments rather than a field so a re-created fragment still has it.
     */
    public static WelcomeVPFragment newInstance(int resource) {
        WelcomeVPFragment mBaseFragment = new WelcomeVPFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("wel_fragment_data", resource);
        mBaseFragment.setArguments(bundle);
        return mBaseFragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initArguments(Bundle args) {
        // args must not be null, and the view must already be bound because mIV_wel is used here.
        // A missing key gives 0.
        int image = args.getInt("wel_fragment_data");
        mIV_wel.setImageResource(image);
    }
}
