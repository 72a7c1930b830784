/*
 * Builds the search entry screen, which shows saved search history and server-recommended keywords
 * as tappable entries in two AutoNextView rows, plus a text field whose editor action submits a
 * keyword. History is kept in PrefManager under "save_old_record" as one string joined by ";-;",
 * with the newest entry first. It is read when the activity instance is created, split into
 * oldRecords in initEvents, and rewritten by saveSearchHistory. handleIntent sets fromResult and
 * requests the recommended keywords, and onSuccess fills the second row from that response. A
 * chosen keyword is either returned to the caller as the "search_key" result (when launched with
 * "is_result" true) or passed as "search_key" in a bundle to SearchGoods_ResultActivity.
 */
package com.solrirex.cps.activity;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.SearchListEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.AutoNextView;
import com.solrirex.cps.widget.LogUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * description: 搜索页面
 * 提供历史搜索记录接口，以及搜索推荐接口
 */

public class SearchGetActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.anv_old)
    public AutoNextView mAnv_old;
    @BindView(R.id.anv_support)
    public AutoNextView mAnv_support;
    @BindView(R.id.ll_old_title)
    public LinearLayout mLl_old_title;
    @BindView(R.id.et_search)
    public EditText mEt_search;
    @BindView(R.id.iv_clean)
    public ImageView mIv_clean;
    @BindView(R.id.iv_delete)
    public ImageView mIv_delete;
    @BindView(R.id.tv_close)
    public TextView mTv_close;

    /**
     * True only when the launching intent had extras and "is_result" set; every selection path
     * checks it to choose between setResult plus finish and opening the result screen.
     */
    private boolean fromResult;
    /**
     * Holds the recommended keyword tapped most recently, so the click handler can save it and
     * forward it.
     */
    private String currentKeyword;
    //得到sharepreference里面的历史记录
    private String historyRecord = PrefManager.getInstance().getString("save_old_record","");
    /**
     * Stays null when the stored history was empty at startup, and saveSearchHistory treats null
     * as "no history yet".
     */
    private String[] oldRecords;
    /**
     * Created while the activity is constructed on the main thread, so the delayed keyboard
     * runnable runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_get;
    }

    @Override
    protected void initViews() {
        super.initViews();

        //设置状态栏的颜色
        CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gray_light));
    }

    @Override
    protected void initEvents() {
        // With no stored history, the title and container are hidden so no empty section is shown.
        if (TextUtils.isEmpty(historyRecord)){
            mLl_old_title.setVisibility(View.GONE);
            mAnv_old.setVisibility(View.GONE);
        }else{
            mLl_old_title.setVisibility(View.VISIBLE);
            mAnv_old.setVisibility(View.VISIBLE);

            //把历史记录分配给数组
            if (!TextUtils.isEmpty(historyRecord)) {
                // Example: "bag;-;shoes" gives ["bag", "shoes"], shown in that order with the
                // newest first.
                oldRecords = historyRecord.split(";-;");
            } else {
                oldRecords = new String[0];
            }
            for (int i = 0; i < oldRecords.length; i++) {
                // Each record gets its own item view with no parent, appended to mAnv_old in array
                // order.
                View view = LayoutInflater.from(this).inflate(R.layout.item_search_get, null);
                TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                titleView.setText(oldRecords[i]);

                // Tapping a history entry forwards it without calling saveSearchHistory, so its
                // position in the history does not change.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fromResult) {
                            Intent intent = new Intent();
                            intent.putExtra("search_key", titleView.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("search_key", titleView.getText().toString());
                            openActivity(SearchGoods_ResultActivity.class, true, bundle);
                            TCAgent.onEvent(SearchGetActivity.this, "商品搜索丨按钮-历史搜索");
                        }
                    }
                });

                mAnv_old.addView(view);
            }
        }

        // The listener reacts to any editor action, such as the keyboard's search or enter key,
        // and returns true to consume it whether or not the input was empty.
        mEt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = mEt_search.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入您要搜索的商品");
                } else {
                    // The keyword is saved before navigating away, so it is stored even when
                    // finish ends this screen.
                    saveSearchHistory(keyword);
                    if (fromResult) {
                        Intent intent = new Intent();
                        intent.putExtra("search_key", keyword);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("search_key", keyword);
                        openActivity(SearchGoods_ResultActivity.class, true, bundle);
                    }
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
                // The clear icon is visible only while the field has text; clicking it empties the
                // field, which runs this again and hides the icon.
                if (TextUtils.isEmpty(s)) {
                    mIv_clean.setVisibility(View.GONE);
                } else {
                    mIv_clean.setVisibility(View.VISIBLE);
                }
            }
        });

        // All three views share the activity's onClick, which dispatches on the view id.
        mIv_clean.setOnClickListener(this);
        mIv_delete.setOnClickListener(this);
        mTv_close.setOnClickListener(this);


    }

    //窗口获得焦点后延迟弹出软键盘
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            // Runs only when the window gains focus, and waits 100 ms before asking
            // InputMethodManager to show the keyboard for the search field.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager immm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    immm.showSoftInput(mEt_search, 0);
                }
            }, 100);/*这里设置 100 ms*/
        }
    }



    //存入历史记录
    private void saveSearchHistory(String keyword){
        // A null oldRecords means history was empty at startup, so the keyword is stored alone
        // (see the outer else).
        if (oldRecords != null){
            // Below six records the keyword is prepended. Example: history "bag;-;shoes" and
            // keyword "hat" store "hat;-;bag;-;shoes".
            if (oldRecords.length < 6) {
                // A zero length only happens after the delete button reset oldRecords, so the
                // keyword becomes the sole record.
                if (oldRecords.length == 0){
                    PrefManager.getInstance().putString("save_old_record",keyword);
                }else{
                    // These three checks leave history unchanged when the keyword is already the
                    // first entry, the only entry, or a middle entry. Example: keyword "bag" with
                    // "bag;-;shoes" writes nothing.
                    if (!historyRecord.contains(keyword + ";-;") || historyRecord.indexOf(keyword + ";-;") != 0) {
                        if (!historyRecord.contains(keyword) || historyRecord.length() != keyword.length()) {
                            if (!historyRecord.contains(";-;" + keyword + ";-;")) {
                                PrefManager.getInstance().putString("save_old_record",keyword + ";-;" + historyRecord);
                            }
                        }
                    }
                }
            } else {//当历史记录条数大于设定值时，只保留几条
                // At six or more records the new string keeps the keyword plus the first five old
                // records. Example: r1..r6 plus k gives "k;-;r1;-;r2;-;r3;-;r4;-;r5", so r6 is
                // dropped.
                StringBuffer buffer = new StringBuffer();
                if (!historyRecord.contains(keyword + ";-;")
                        || historyRecord.indexOf(keyword + ";-;") != 0) {
                    if (!historyRecord.contains(";-;" + keyword + ";-;")) {
                        int keepLen = 6;
                        // i runs 0..5, and oldRecords[i - 1] reaches index 4 at most, which exists
                        // because this branch needs at least six records.
                        for (int i = 0; i < keepLen; i++) {
                            if (i == 0) {
                                buffer.append(keyword);
                            } else {
                                buffer.append(";-;");
                                buffer.append(oldRecords[i - 1]);
                            }
                        }
                        PrefManager.getInstance().putString("save_old_record",buffer.toString());
                    }
                }
            }
        } else {
            PrefManager.getInstance().putString("save_old_record",keyword);
        }

    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // fromResult is only read when extras exist; otherwise it keeps its default of false.
        if (intent != null && intent.getExtras() != null) {
            fromResult = intent.getBooleanExtra("is_result", false);
        }

        String url = "https://api.mall.example/appv2.2/index.php?act=index&op=search_key_list";
        // Requests the recommended keywords with an empty form body; the response arrives in
        // onSuccess through this activity as callback.
        HttpUtil.postForm(url, "", this);
    }

    @Override
    public void onSuccess(String url, String result) {
        if (result != null){
            // Only the response to the recommendation request passed to postForm above is
            // processed.
            if (url == "https://api.mall.example/appv2.2/index.php?act=index&op=search_key_list"){
                LogUtils.log("查询搜索推荐"+result);
                if (result != null)
                {   SearchListEntity entity = null;
                    try {
                        //判断返回的Json数据格式是否正确
                        new JsonParser().parse(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("服务器数据格式化异常");
                        return;
                    }
                    try {
                        // If mapping throws, entity stays null, a toast is shown, and the check
                        // below adds no keywords.
                        entity = JsonUtils.fromJson(result,SearchListEntity.class);
                        CommonUtils.initEmptyStrings(entity);
                    }catch (Exception e){
                        showToast("服务器数据异常, 请稍后重试");
                        e.printStackTrace();
                    }
                    // Each keyword in datas.list becomes an entry in mAnv_support. Unlike history
                    // entries, a tap here also saves the keyword to history before forwarding it.
                    if (entity!=null && entity.isSucc()){
                        List<String> list = entity.getDatas().getList();
                        for (int i = 0; i < list.size(); i++) {
                            View view = LayoutInflater.from(this).inflate(R.layout.item_search_get, null);
                            final TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                            titleView.setText(list.get(i));
                            titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    currentKeyword = titleView.getText().toString();
                                    saveSearchHistory(currentKeyword);
                                    if (fromResult) {
                                        Intent intent = new Intent();
                                        intent.putExtra("search_key", currentKeyword);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("search_key",currentKeyword);
                                        openActivity(SearchGoods_ResultActivity.class,true,bundle);
                                        TCAgent.onEvent(SearchGetActivity.this,"商品搜索丨按钮-搜索推荐");
                                    }
                                }
                            });

                            mAnv_support.addView(view);
                        }
                    }

                }
            }
        }

    }

    @Override
    public void onFailure(String url, String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_clean:
                // Setting empty text triggers afterTextChanged, which hides this clear icon.
                mEt_search.setText("");
                break;
            case R.id.iv_delete:
                // Clears the visible section and both in-memory copies, so a later
                // saveSearchHistory takes the zero-length branch and stores only the new keyword.
                mLl_old_title.setVisibility(View.GONE);
                mAnv_old.setVisibility(View.GONE);
                //清除历史记录，将字符串置空，删除偏好设置里面的记录
                historyRecord = "";
                oldRecords = new String[0];
                PrefManager.getInstance().putString("save_old_record","");
                TCAgent.onEvent(this,"商品搜索丨按钮-删除历史记录");
                break;
            case R.id.tv_close:
                finish();
                TCAgent.onEvent(this,"商品搜索丨按钮-取消搜索");
                break;
        }
    }
}
