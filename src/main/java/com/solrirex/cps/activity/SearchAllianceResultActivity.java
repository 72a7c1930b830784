/*
 * Shows search results in three tabbed pages, one per channel, and lets the user search again from
 * the top bar. handleIntent takes search_key and channel from the extras, builds the
 * AllianceSearchListAdapter with the tab titles, the matching channel codes and the whole bundle,
 * and selects the tab whose code equals the channel. The search button and the IME search action
 * both go through search, which updates the field, posts the keyword on the EventBus under the
 * allianceSearch tag, records it in history and hides the keyboard. The KeyboardListener is
 * registered on the window's view tree in onResume and removed in onPause.
 */
package com.solrirex.cps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.AllianceSearchListAdapter;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.widget.KeyboardListener;

import java.util.Arrays;

import org.simple.eventbus.EventBus;

public class SearchAllianceResultActivity extends BaseActivity {

    @BindView(R.id.button_back)
    View mButton_back;
    @BindView(R.id.et_search)
    public EditText mEt_search;
    @BindView(R.id.tv_search)
    View mTv_search;
    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTab_layout;
    @BindView(R.id.vp_alliance)
    public ViewPager mVp_alliance;
    @BindView(R.id.iv_clean)
    public ImageView mIv_clean;
    @BindView(R.id.fl_root_layout)
    FrameLayout fl_root_layout;

    private FragmentManager fragmentManager;
    private AllianceSearchListAdapter adapter;
    /**
     * tabTitles and tabChannels are parallel arrays: index i of one labels the page whose channel
     * code is index i of the other.
     */
    private String[] tabTitles = {"淘宝", "京东", "直营"};
    private String[] tabChannels = {"tb", "jd", "zy"};
    /**
     * handleIntent overwrites this from the extras; it becomes null when the bundle has no channel
     * entry, and then no tab is selected explicitly.
     */
    private String channel = "tb";
    private String searchKeyword;
    private KeyboardListener keyboardListener;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result_alliance;
    }

    @Override
    protected void initViews() {
        super.initViews();
        CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gray_light) );
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares only against the empty string, so whitespace-only text still counts as
                // a keyword.
                if (!"".equals(mEt_search.getText().toString())) {
                    search(OutSourseApp.getInstance(), mEt_search.getText().toString());

                } else {
                    showToast("请输入关键词");
                }
            }
        });
        mEt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;

                // Only the search action is handled; any other action returns false, so the
                // field's default handling goes ahead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!"".equals(mEt_search.getText().toString())) {
                        search(OutSourseApp.getInstance(),v.getText().toString());

                    } else {
                        showToast("请输入关键词");
                    }
                    flag = true;
                }
                return flag;
            }
        });
        mEt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mIv_clean.setVisibility(View.GONE);
                } else {
                    mIv_clean.setVisibility(View.VISIBLE);
                }
            }
        });
        // onResume registers this instance, so it is built once here and reused across resume
        // cycles.
        keyboardListener = new KeyboardListener(this,fl_root_layout);
        mIv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空mEt_search的内容
                mEt_search.setText("");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the view with id background_keyboard from the root if one is present, then
        // unregisters the listener; this mirrors the registration in onResume, so each resumed
        // period holds one registration.
        View background = fl_root_layout.findViewById(R.id.background_keyboard);
        if(background!=null){
            fl_root_layout.removeView(background);
        }
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            searchKeyword = bundle.getString("search_key");
            channel = bundle.getString("channel");
            // setText runs only when the field is already bound; searchKeyword is kept either way.
            if(mEt_search!=null){
                mEt_search.setText(searchKeyword);
            }
        } else {
            // Without extras, an empty bundle goes to the adapter and channel stays tb, so the
            // first tab is shown.
            bundle = new Bundle();
        }

        adapter = new AllianceSearchListAdapter(fragmentManager, Arrays.asList(tabTitles), Arrays.asList(tabChannels), bundle);
        mVp_alliance.setAdapter(adapter);
        // A limit of 3 exceeds the two pages next to any page, so all three tab pages stay alive
        // while swiping.
        mVp_alliance.setOffscreenPageLimit(3);
        mTab_layout.setViewPager(mVp_alliance);
        for (int i = 0; i < tabChannels.length; i++) {
            // For channel jd this matches index 1 and selects the second tab; no match leaves the
            // tab layout's default.
            if (tabChannels[i].equals(channel)) {
                mTab_layout.setCurrentTab(i);
            }
        }
    }

    /**
     * 搜索
     */
    private void search(Context context, String text) {
        // The event is posted only when the field is bound, while saving the history record and
        // hiding the keyboard happen regardless.
        if (mEt_search != null) {
            mEt_search.setText(text);
            searchKeyword = text;
            EventBus.getDefault().post(text, "allianceSearch");
        }
        CommonUtils.saveSearchRecord(text);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a focused view for its window token; with no focus, the keyboard is left
        // alone.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
