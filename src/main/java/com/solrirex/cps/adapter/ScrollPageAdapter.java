/*
 * Serves pager fragments from a list by position, titles from an array, and records whichever page
 * the pager marks as primary.
 */
package com.solrirex.cps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.solrirex.cps.base.BaseFragment;

import java.util.List;

public class ScrollPageAdapter extends FragmentPagerAdapter{
	private String[] titles;
	private List<Fragment> fragments;
	private BaseFragment mCurrentFragment;


	@Override
	public int getCount() {
		// The count comes from titles, so the fragments list must be at least as long or getItem
		// goes out of range.
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The cast requires every page to be a BaseFragment; any other Fragment type throws
		// ClassCastException here.
		mCurrentFragment = (BaseFragment)object;
	}

	protected ScrollPageAdapter() {
		super(null);
	}

}
