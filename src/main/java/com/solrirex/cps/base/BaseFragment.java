/*
 * Base for fragments that keeps the host activity, builds a loading dialog and inflates the layout
 * given by getLayoutId. Views are bound and the fragment is registered on the event bus in
 * onCreateView, and bindViews runs in onViewCreated. onActivityCreated calls initArguments, then
 * initViews, then initEvents one message later, and onDestroy unregisters from the bus.
 */
package com.solrirex.cps.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solrirex.cps.widget.LoadingDialog2;

import org.simple.eventbus.EventBus;

/**
 * @Description：Fragment基类
 */
public abstract class BaseFragment extends Fragment {
	public Activity activity;
	protected LoadingDialog2 loadingDialog;
	public Resources resources;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only the first attach stores the activity and builds the dialog and resources; later
		// attaches keep these first values.
		if (this.activity==null) {
			this.activity=activity;
			loadingDialog=new LoadingDialog2(activity);
			resources=activity.getResources();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(getLayoutId(),container,false);
		ButterKnife.bind(this,view);
		EventBus.getDefault().register(this);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		bindViews(view);
	}
	
	protected abstract int getLayoutId(); 
	protected abstract void bindViews(View view);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initArguments(getArguments());
		initViews();
		//在当前消息处理完后再执行initEvents
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				initEvents();
			}
		});
	}


	protected abstract void initViews();

	protected void initArguments(Bundle arguments) {
		
	}
	public void initEvents() {
	}
	
	public void openActivity(Class<?> actClass, boolean isOwnFinish) {
		openActivity(actClass,isOwnFinish,null);
	}
	public void openActivity(Class<?> actClass, boolean isOwnFinish,Bundle bundle) {
		openActivity(actClass, isOwnFinish, bundle, -1);
	}
	public void openActivity(Class<?> actClass, boolean isOwnFinish,Bundle bundle,int requestCode) {
		Intent intent = new Intent(activity, actClass);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		// This is the fragment's own startActivityForResult, so a result goes to this fragment's
		// onActivityResult; -1 asks for none.
		startActivityForResult(intent, requestCode);
		if (isOwnFinish) {
			// Finishing closes the whole host activity, not just this fragment.
			activity.finish();
		}
	}

    public void showToast(final String msg) {
		if (msg!=null) {
			loadingDialog.showMessage(msg,10);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		loadingDialog.cancelMessage();
	}

	/**
	 * Behaves the same as showToast.
	 */
	public void showMessage(String msg){
		if (msg!=null) {
			loadingDialog.showMessage(msg,10);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
