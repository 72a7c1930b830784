/*
 * Lets the user pay for an order named by an adventure id and a count, using either weixin or
 * Alipay. handleIntent reads adventure_id, num and sum from the extras and shows the amount. Each
 * click handler sends the same order request with a different payment type. A weixin reply goes to
 * CommonUtils, which starts the payment, and the result comes back through the "payResult" event
 * tag. An Alipay reply's HTML is loaded into an offscreen WebView, whose client hands the payment
 * URL to PayTask. Both paths store orderId before paying, and gotoPayResult passes it to
 * PrizePayResultActivity.
 */
package com.solrirex.cps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.PrizeAliPaymentEntity;
import com.solrirex.cps.bean.PrizePaymentEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;

import org.simple.eventbus.Subscriber;

public class ChoosePayActivity extends BaseActivity {
	/**
	 * Taken from the "adventure_id" extra with no check, so it can be null when that extra is
	 * absent.
	 */
	public String adventureId;
	/**
	 * Order count sent with the payment request; handleIntent defaults it to "1".
	 */
	public String num;
	/**
	 * Amount shown to the user; the activity refuses to stay open without it.
	 */
	public String sum;
	@BindView(R.id.head_title) public RelativeLayout mHead_title;
	@BindView(R.id.tv_title) public TextView mTv_title;
	@BindView(R.id.iv_back) public ImageView mIv_back;
	@BindView(R.id.tv_back) public TextView mTv_back;
	@BindView(R.id.button_back) public FrameLayout mButton_back;
	@BindView(R.id.tv_text) public TextView mTv_text;
	@BindView(R.id.tv_order_amount) public TextView mTv_order_amount;
	@BindView(R.id.rv_weixin) public RelativeLayout mRv_weixin;
	@BindView(R.id.rv_alipay) public RelativeLayout mRv_alipay;
	/**
	 * Set only from a successful order reply, so it is still null if a payment result arrives
	 * before any order was created.
	 */
	private String orderId;

	@Override protected int getLayoutId() {
		return R.layout.activity_choose_pay;
	}

	@Override protected void initViews() {
		CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gray_light));
		mHead_title.setBackgroundColor(ContextCompat.getColor(this, R.color.white_light));
		mTv_title.setText("选择支付方式");
		mTv_title.setTextColor(ContextCompat.getColor(this, R.color.default_text_black));
		mIv_back.setImageResource(R.drawable.icon_back_black);
		mIv_back.setVisibility(View.VISIBLE);
		mTv_back.setTextColor(ContextCompat.getColor(this, R.color.default_text_black));
		mTv_back.setVisibility(View.VISIBLE);
	}

	@Override protected void initEvents() {
		mButton_back.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				finish();
			}
		});
		mRv_weixin.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				payWithWeixin();
			}
		});
		mRv_alipay.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				payWithAlipay();
			}
		});
	}

	@Override protected void handleIntent(Intent intent) {
		// With no extras the method returns early, leaving num and sum null and the amount text
		// empty.
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		adventureId = intent.getExtras().getString("adventure_id");
		// A missing or empty "num" extra falls back to "1".
		if (intent.getExtras().getString("num") != null && !"".equals(intent.getExtras().getString("num"))) {
			num = intent.getExtras().getString("num");
		} else {
			num = "1";
		}
		// Without a non-empty "sum" the activity finishes; the return stops the span code below
		// from running on a null sum.
		if (intent.getExtras().getString("sum") != null && !"".equals(intent.getExtras().getString("sum"))) {
			sum = intent.getExtras().getString("sum");
		} else {
			finish();
			return;
		}
		SpannableString spannableString = new SpannableString(sum + "元");
		//普通文字
		TextAppearanceSpan span0 = new TextAppearanceSpan(this, R.style.text_grey);
		spannableString.setSpan(span0, 0, 0,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Example: sum "12.50" gives the text "12.50元"; this span styles indices 0 to 5 (the
		// number) and span2 styles 5 to 6 (the 元 sign).
		TextAppearanceSpan span1 = new TextAppearanceSpan(this, R.style.text_red_big);
		spannableString.setSpan(span1, 0, sum.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextAppearanceSpan span2 = new TextAppearanceSpan(this, R.style.text_red_small);
		spannableString.setSpan(span2, sum.length(),
				sum.length() + "元".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTv_order_amount.setText(spannableString);
	}

	/**
	 * Sends the order request with the stored "key" preference, payment type "wxpay_native",
	 * adventureId and num. The reply is handled on the success callback only.
	 */
	public void payWithWeixin() {
		String url = "https://www.shop.example/appv2.2/index.php?act=activity_order_payment&op=activity_order";
		String queryBuilder = QueryBuilder.getInstance().buildKeyPaymentAdventureNum(PrefManager.getInstance().getStringOrNull("key"), "wxpay_native", adventureId, num);
		HttpUtil.getRequest(url, queryBuilder, new HttpUtil.ResponseCallback() {
			@Override public void onSuccess(String type, String responseString) {
				LogUtils.log("抽奖下单 weixin： " + responseString);
				try {
					JsonObject jsonObject = new JsonParser().parse(responseString).getAsJsonObject();
					// A false "succ" shows the server's datas.error text. Any missing field or
					// parse error throws, and the catch only prints the stack trace.
					if (jsonObject.get("succ").getAsBoolean()) {
						PrizePaymentEntity entity = JsonUtils.fromJson(responseString, PrizePaymentEntity.class);
						CommonUtils.initEmptyStrings(entity);
						handleWeixinEntity(ChoosePayActivity.this, entity);
					} else {
						showToast(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(String type, String responseString) {

			}
		});
	}

	/**
	 * Same request as payWithWeixin but with payment type "alipay". The reply's HTML is loaded
	 * into a WebView instead of going to CommonUtils.
	 */
	public void payWithAlipay() {
		String url = "https://www.shop.example/appv2.2/index.php?act=activity_order_payment&op=activity_order";

		String queryBuilder = QueryBuilder.getInstance().buildKeyPaymentAdventureNum(PrefManager.getInstance().getStringOrNull("key"), "alipay", adventureId, num);
		HttpUtil.getRequest(url, queryBuilder, new HttpUtil.ResponseCallback() {
			@Override public void onSuccess(String type, String responseString) {
				LogUtils.log("抽奖下单 alipay： " + responseString);
				JsonParser jsonParser = new JsonParser();
				JsonElement jsonElement = null;
				// Parsing is split from field access so malformed JSON shows a format-error toast,
				// while a valid body with missing fields shows a data-error toast.
				try {
					jsonElement = jsonParser.parse(responseString);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("服务器数据格式化异常");
					return;
				}
				try {
					JsonObject jsonObject = jsonElement.getAsJsonObject();
					if (jsonObject.get("succ").getAsBoolean()) {
						PrizeAliPaymentEntity entity = JsonUtils.fromJson(responseString, PrizeAliPaymentEntity.class);
						CommonUtils.initEmptyStrings(entity);
						loadAlipayWebPage(getApplicationContext(), entity);
					} else {
						showToast(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
					}
				} catch (Exception e) {
					showToast("服务器数据异常");
					e.printStackTrace();
				}
			}

			@Override public void onFailure(String type, String responseString) {

			}
		});
	}

	private void handleWeixinEntity(Context context, PrizePaymentEntity entity) {
		// orderId is stored before payment starts, so the later payResult event can pass it on to
		// the result screen.
		orderId = entity.getDatas().getOrderdata().getOrder_id();
		CommonUtils.payPrizeWithWeixin(context, entity.getDatas());
	}

	/**
	 * 支付宝相关
	 */
	private void loadAlipayWebPage(Context mContext, PrizeAliPaymentEntity entity) {
		// The reply's paymentdata is HTML. It is loaded into a WebView that is never added to the
		// layout. JavaScript is enabled so the page can navigate, and each navigation then reaches
		// PayWebViewClient.
		orderId = entity.getDatas().getOrderdata().getOrder_id();
		String alipayString = entity.getDatas().getPaymentdata();
		WebView mWebView = new WebView(getApplicationContext());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new PayWebViewClient());
		mWebView.loadData(alipayString, "text/html", "utf-8");
	}

	@Subscriber(tag = "payResult")
	public void payResult(String result) {
		LogUtils.log("抽奖下单： " + "weiwin" + result);
		if ("0".equals(result)) {
			gotoPayResult(true);
		} else {
			gotoPayResult(false);
		}
	}

	private void gotoPayResult(boolean isSuccess) {
		// The result screen gets the stored order_id and the success flag in its bundle; isSuccess
		// is also passed to openActivity directly.
		Bundle bundle = new Bundle();
		bundle.putString("order_id", orderId);
		bundle.putBoolean("pay_result", isSuccess);
		openActivity(PrizePayResultActivity.class, isSuccess, bundle);
	}

	private class PayWebViewClient extends WebViewClient {
		/**
		 * Each URL the payment page tries to open is offered to PayTask. If PayTask finds order
		 * info in it, h5Pay runs on a new thread so this callback returns at once. Otherwise the
		 * URL is loaded in the same view. Returning true keeps the WebView from also loading it by
		 * itself.
		 */
		@Override public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			final PayTask payTask = new PayTask(ChoosePayActivity.this);
			String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);

			if (!TextUtils.isEmpty(orderInfo)) {

				new Thread(new Runnable() {
					@Override public void run() {
						H5PayResultModel result = payTask.h5Pay(orderInfo, true);
						// An empty result code leads to no navigation and no toast.
						if (!TextUtils.isEmpty(result.getResultCode())) {
							LogUtils.log("抽奖下单： " + "alipay" + result.getResultCode());
							// Result code "9000" counts as paid; any other non-empty code opens
							// the result screen as failed and shows a toast.
							if ("9000".equals(result.getResultCode())) {
								gotoPayResult(true);
							} else {
								gotoPayResult(false);
								showToast("支付失败！");
							}
						}
					}
				}).start();

			} else {
				view.loadUrl(url);
			}
			return true;
		}
	}

}
