/*
 * Binds one CityModel to a row. initView inflates the layout and keeps its text view, refreshView
 * writes the current data's name, and setSelect recolors the background. initView must run first,
 * since tv_left is assigned only there.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

/**
 * Shows one CityModel name. The text view id comes from the cn.smssdk.gui R class, not
 * com.cytetro.godcar.R.
 */
@SuppressLint("ResourceAsColor")
public class LeftHolder extends BaseHolder<CityModel> {
	private TextView tv_left;

	@Override
	public View initView() {
		View inflate = UiUtils.inflate(R.layout.holder_le);
		tv_left = (TextView) inflate.findViewById(cn.smssdk.gui.R.id.tv_left);

		return inflate;
	}

	@Override
	public void refreshView() {
		CityModel data = getData();
		tv_left.setText(data.getName());
	}

	@SuppressLint("ResourceAsColor")
	public void setSelect(boolean select) {
		if (select) {
			tv_left.setBackgroundResource(R.color.black);
		} else {
			tv_left.setBackgroundResource(R.color.red);
		}
	}

}
