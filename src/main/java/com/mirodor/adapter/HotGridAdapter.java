/*
 * Adds no behaviour of its own: the context and list go straight to HistryGridAdapter, which does
 * all the binding.
 */
package com.mirodor.adapter;

import android.content.Context;

import com.cytetro.bean.SearchOBJ;

import java.util.List;

/**
 * 功能 - 热门搜索格子: the same cells as the search history.
 */
public class HotGridAdapter extends HistryGridAdapter {

	public HotGridAdapter(Context context, List<SearchOBJ> data) {
		super(context, data);
	}
}
