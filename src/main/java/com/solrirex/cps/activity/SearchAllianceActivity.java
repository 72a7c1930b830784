/*
 * Builds the alliance search entry screen. It shows saved search history and server-supplied hot
 * keywords as tappable chips, and sends any chosen or typed keyword to
 * SearchAllianceResultActivity along with the current channel. initEvents reads history once from
 * the preference key save_old_record_alliance and splits it on the ;-; delimiter, and the delete
 * icon can wipe it. handleIntent takes the channel from the incoming extras, then requests hot
 * keywords over HTTP and fills mAnv_support when the reply parses. Every launch path puts the same
 * two extras, search_key and channel, in the Bundle, so the result screen reads one format.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.AllianceSearchListEntity2;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.AutoNextView;
import com.solrirex.cps.widget.LogUtils;

import java.util.List;
import java.util.Map;

public class SearchAllianceActivity extends BaseActivity {

    @BindView(R.id.anv_old)
    public AutoNextView mAnv_old;
    @BindView(R.id.anv_support)
    public AutoNextView mAnv_support;
    @BindView(R.id.ll_old_title)
    public RelativeLayout mLl_old_title;
    @BindView(R.id.et_search)
    public EditText mEt_search;
    @BindView(R.id.iv_clean)
    public ImageView mIv_clean;
    @BindView(R.id.iv_delete)
    public View mIv_delete;
    @BindView(R.id.tv_close)
    public TextView mTv_close;

    /**
     * Raw history string as stored in preferences; empty means no history.
     */
    private String oldRecordsRaw;
    /**
     * History entries split from oldRecordsRaw, in stored order.
     */
    private String[] oldRecords;
    /**
     * Created together with the activity, so it posts to the main thread's looper; it is used only
     * for the delayed keyboard popup.
     */
    private Handler handler = new Handler();
    /**
     * Channel code passed on to the result screen; it stays tb unless handleIntent finds a channel
     * extra.
     */
    private String channel = "tb";
    private String searchKeyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_alliance;
    }

    @Override
    protected void initViews() {
        super.initViews();
        CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gray_light));

    }

    @Override
    protected void initEvents() {
        // A missing preference falls back to the empty string, which takes the hidden branch
        // below.
        oldRecordsRaw = PrefManager.getInstance().getString("save_old_record_alliance", "");
        if (TextUtils.isEmpty(oldRecordsRaw)) {
            mLl_old_title.setVisibility(View.GONE);
            mAnv_old.setVisibility(View.GONE);
        } else {
            mLl_old_title.setVisibility(View.VISIBLE);
            mAnv_old.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(oldRecordsRaw)) {
                // Entries are joined with ;-; in storage, so for example "shoes;-;bag" yields two
                // chips, "shoes" then "bag".
                oldRecords = oldRecordsRaw.split(";-;");
            } else {
                oldRecords = new String[0];
            }
            for (int i = 0; i < oldRecords.length; i++) {
                // Each record gets its own item_search_get view inflated without a parent; it is
                // attached only by the addView call at the end of the loop.
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_search_get, null);
                final TextView titleView = inflate.findViewById(R.id.tv_title);
                titleView.setText(oldRecords[i]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Reads the label at click time, so the listener needs no captured loop
                        // index; unlike a hot keyword tap, tapping a history entry does not call
                        // saveSearchRecord again.
                        bundle.putString("search_key", titleView.getText().toString());
                        bundle.putString("channel", channel);
                        openActivity(SearchAllianceResultActivity.class, true, bundle);
                    }
                });
                mAnv_old.addView(inflate);
            }
        }
        // Neither actionId nor event is checked, so any editor action the field reports starts the
        // search; returning true consumes the action even when the text is empty.
        mEt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                String searchKey = mEt_search.getText().toString();
                if (TextUtils.isEmpty(searchKey)) {
                    showToast("请输入您要搜索的商品");
                } else {
                    // The typed keyword is saved to history before leaving; empty text only shows
                    // a toast and stays on this screen.
                    CommonUtils.saveSearchRecord(searchKey);
                    Bundle bundle = new Bundle();
                    bundle.putString("search_key", searchKey);
                    bundle.putString("channel", channel);
                    openActivity(SearchAllianceResultActivity.class, true, bundle);
                }
                return true;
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
                // The clear icon tracks the text: it is hidden when the text is empty and shown as
                // soon as one character exists.
                if (TextUtils.isEmpty(s)) {
                    mIv_clean.setVisibility(View.GONE);
                } else {
                    mIv_clean.setVisibility(View.VISIBLE);
                }
            }
        });
        mIv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空mEt_search的内容
                mEt_search.setText("");
            }
        });
        mIv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the history block and empties both the in-memory copies and the stored
                // preference, so the next launch also starts without history; the chips already
                // added to mAnv_old are hidden with it, not removed.
                mLl_old_title.setVisibility(View.GONE);
                mAnv_old.setVisibility(View.GONE);
                oldRecordsRaw = "";
                oldRecords = new String[0];
                PrefManager.getInstance().putString("save_old_record_alliance", "");
            }
        });
        mTv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain of window focus, not only the first, so the keyboard is requested
        // again each time the screen regains focus; the 100 ms delay defers the request past the
        // focus change itself.
        if (hasFocus) {
            //弹出键盘
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEt_search, 0);
                }
            }, 100);

        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        if (intent != null && intent.getExtras() != null) {
            // Extras that are present but lack channel still give tb through the default argument.
            channel = intent.getExtras().getString("channel", "tb");
        }

        //热门搜索接口
        String url = "https://www.shop.example/appv2.2/index.php?act=union_search&op=hot_keyword";
        // The stored key may be null; it goes to QueryBuilder unchanged to build the form body.
        String key = PrefManager.getInstance().getStringOrNull("key");
        String postParams = QueryBuilder.getInstance().buildKeyOnlyP(key);
        HttpUtil.postForm(url, postParams, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String data) {
                LogUtils.log("联盟搜索热词推荐" + data);
                // A null body is ignored silently, and so is any failure reported through
                // onFailure.
                if (data != null) {
                    AllianceSearchListEntity2 searchEntity = null;
                    try {
                        // Parsing first only to check JSON syntax separates malformed replies,
                        // which toast and return, from well-formed replies that later fail to map.
                        JsonParser jsonObject = new JsonParser();
                        jsonObject.parse(data);//看是否有异常，有异常说明源数据有误
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("服务器开小差了，请稍后重试");
                        return;
                    }
                    // Mapping errors also toast, but execution continues with searchEntity still
                    // null, so the guard below skips the list.
                    try {
                        searchEntity = JsonUtils.fromJson(data, AllianceSearchListEntity2.class);
                        CommonUtils.initEmptyStrings(searchEntity);
                    } catch (Exception e) {
                        showToast("服务器开小差了，请稍后重试");
                        e.printStackTrace();
                    }
                    // Only a mapped entity with isSucc true adds chips; each keyword becomes one
                    // item_search_get view in mAnv_support.
                    if (searchEntity != null && searchEntity.isSucc()) {
                        List<String> keywords = searchEntity.getDatas().getHot_keyword();
                        for (int i = 0; i < keywords.size(); i++) {
                            View inflate = LayoutInflater.from(SearchAllianceActivity.this).inflate(R.layout.item_search_get, null);
                            final TextView titleView = inflate.findViewById(R.id.tv_title);
                            titleView.setText(keywords.get(i));
                            titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // A hot keyword tap records the keyword in search history
                                    // before opening results, and keeps the last tapped keyword in
                                    // searchKeyword.
                                    searchKeyword = titleView.getText().toString();
                                    CommonUtils.saveSearchRecord(searchKeyword);
                                    bundle.putString("search_key", searchKeyword);
                                    bundle.putString("channel", channel);
                                    openActivity(SearchAllianceResultActivity.class, true, bundle);
                                }
                            });
                            mAnv_support.addView(inflate);
                        }
                    }

                }
            }

            // A network failure leaves mAnv_support empty and shows no message.
            @Override
            public void onFailure(String url, String error) {

            }
        });
    }

}
