/*
 * Gives every screen a shared startup and teardown: onCreate sets the layout from getLayoutId,
 * colors the status bar, records the activity in the app-wide list, binds views, starts the
 * sharing SDK and registers on the event bus. It then calls the initViews, initEvents, initData
 * and handleIntent hooks in that order, and onDestroy undoes the SDK, bus and list steps. Every
 * openActivity overload funnels into the four-argument one, and a shared loading dialog shows
 * short messages.
 */
package com.solrirex.cps.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.solrirex.cps.R;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.widget.LoadingDialog2;

import org.simple.eventbus.EventBus;

/**
 * @Description：Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
	protected AssetManager assets;
	protected Resources resources;
	protected LoadingDialog2 loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind below, since binding looks up views in
		// the content view.
		setContentView(getLayoutId());
		CommonUtils.setStatusBarColor(this,getResources().getColor(R.color.basecolor));
		OutSourseApp.currentActivity=this;
		OutSourseApp.activities.add(this);
		loadingDialog=new LoadingDialog2(this);
		ButterKnife.bind(this);
		ShareSDK.initSDK(this);
		EventBus.getDefault().register(this);
		resources=getResources();
		assets=getAssets();
		// The hooks run after binding, so subclasses can use bound fields; handleIntent gets the
		// launching intent last.
		initViews();
		initEvents();
		initData(savedInstanceState);
		handleIntent(getIntent());
	}

	protected void initData(Bundle savedInstanceState){}
	
	protected void handleIntent(Intent intent){}

	protected void initViews() {
		
	}
	protected void initEvents() {
		
	}

	protected abstract int getLayoutId();
	


	public void openActivity(Class<?> actClass, boolean isOwnFinish,Bundle bundle,int requestCode) {
		Intent intent = new Intent(this, actClass);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
		if (isOwnFinish) {
			// Finishing comes after the start call, so the current screen closes once the new one
			// has been launched.
			finish();
		}
	}
	public void openActivity(Class<?> actClass, boolean isOwnFinish,int requestCode) {
		openActivity(actClass,isOwnFinish,null,requestCode);
	}
	public void openActivity(Class<?> actClass, boolean isOwnFinish,Bundle bundle) {
		// A request code of -1 makes startActivityForResult act like startActivity, so no result
		// comes back.
		openActivity(actClass,isOwnFinish,bundle,-1);
	}
	public void openActivity(Class<?> actClass, boolean isOwnFinish) {
		openActivity(actClass,isOwnFinish,null);
	}

	public String getInputText(EditText editText) {
		return editText.getText().toString();
	}
	public void showToast(String msg) {
		if (msg!=null) {
			loadingDialog.showMessage(msg,10);
		}
	}
	@SuppressLint("InlinedApi")
	public void openActivityClearTask(Class<?> actClass) {
		Intent intent = new Intent(this, actClass);
		// CLEAR_TASK together with NEW_TASK empties the task, so the new activity becomes the only
		// one in it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pending messages are dropped whenever the screen leaves the foreground.
		loadingDialog.cancelMessage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		EventBus.getDefault().unregister(this);
		OutSourseApp.activities.remove(this);
	}
}
