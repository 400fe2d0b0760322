/*
 * Shows one String item in the holder_select_yuan layout. initView must run before refreshView,
 * because refreshView writes the data into the text view that initView caches.
 */
package com.mirodor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

public class SelectedHolder extends BaseHolder<String> {
	private TextView tv_right;
	private ImageView img_delete;
	
	@Override
	public View initView() {
		//1,写xml文件,画成item布局
		View view = UiUtils.inflate(R.layout.holder_select_yuan);
		//2,找到控件 对控件赋值, 成员变量要接收子控件 -- 缓存起来
		tv_right = (TextView) view.findViewById(R.id.tv_select);
		img_delete=(ImageView) view.findViewById(R.id.img_select);
		return view;
	}

	@Override
	public void refreshView() {
		//用于刷新  更新数据view 上面去 展示
		tv_right.setText(getData());
	}

}
