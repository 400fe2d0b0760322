/*
 * Subclasses build the row in initView and fill it in refreshView; setData stores the item and
 * refreshes the view at once.
 */
package com.mirodor.adapter;

import android.view.View;

/**
 * Row holder for list adapters: builds its row view once (initView) and shows the bound data in it
 * (refreshView). The row view carries the holder as its tag.
 */
public abstract class BaseHolder<T> {
	private View rootView;
	private T data;

	public BaseHolder() {
		// initView runs from the base constructor, before subclass field initializers, so it must
		// not rely on them.
		rootView = initView();
		// The tag lets adapters get the holder back from a recycled view.
		rootView.setTag(this);
	}

	public abstract View initView();

	public abstract void refreshView();

	public View getRootView() {
		return rootView;
	}

	public void setData(T data) {
		this.data = data;
		refreshView();
	}

	public T getData() {
		return data;
	}
}
