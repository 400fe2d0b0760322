/*
 * Shows an expert screen with a back button, two panels that behave like a toggle, and a
 * right-hand button that opens an ExpertMenuPopupWindow. All four views report to the one onClick,
 * which either finishes, swaps the colours of the two panels, or builds and shows the popup with
 * the two entries prepared in initExpertTypeData. The popup gets expertMenuItemsOnClick, which
 * closes it and starts PublishQuestionActivity when the tapped item's first child text is "1".
 */
package com.cytetro.expert;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;

import java.util.ArrayList;

public class ExpertIndexActivity extends BaseActivity implements OnClickListener {
	private TextView tvRight;
	private ImageView ivBack;
	private RelativeLayout relativeDialog, relativeQuestion;
	private TextView tvQuestion, tvDialog;

	private ExpertMenuPopupWindow expertMenuPopupWindow;// 对话框编辑

	/**
	 * Menu entries for the popup, filled in onCreate and handed to every popup that onClick
	 * builds.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_index);
		
		initView();
		initExpertTypeData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tvRight = (TextView) findViewById(R.id.tvRight);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		relativeDialog = (RelativeLayout) findViewById(R.id.relativeDialog);
		relativeQuestion = (RelativeLayout) findViewById(R.id.relativeQuestion);
		tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		tvDialog = (TextView) findViewById(R.id.tvDialog);
		
		tvRight.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		relativeDialog.setOnClickListener(this);
		relativeQuestion.setOnClickListener(this);
	}

	/**
	 * 初始化专家种类数据
	 */
	private void initExpertTypeData() {
		// Clearing first means a repeated call still leaves exactly the two entries, not four.
		list.clear();
		list.add("添加语音问题");
		list.add("添加文字问题");
	}

	/**
	 * OnClick事件监听
	 */
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.ivBack://返回
				finish();
				break;
			case R.id.relativeDialog:
				// The tapped panel gets a transparent background with accent-coloured text, and
				// the other panel takes the accent as its background with white text, so only one
				// panel looks selected.
				relativeDialog.setBackgroundColor(Color.parseColor("#00000000"));
				tvDialog.setTextColor(Color.parseColor("#f76846"));
				relativeQuestion.setBackgroundColor(Color.parseColor("#f76846"));
				tvQuestion.setTextColor(Color.parseColor("#ffffff"));
				break;
			case R.id.relativeQuestion:
				relativeQuestion.setBackgroundColor(Color.parseColor("#00000000"));
				tvQuestion.setTextColor(Color.parseColor("#f76846"));
				relativeDialog.setBackgroundColor(Color.parseColor("#f76846"));
				tvDialog.setTextColor(Color.parseColor("#ffffff"));
				break;
			case R.id.tvRight://发表问题
				// A new popup is built on each tap and stored in the field so that
				// expertMenuItemsOnClick can dismiss the one now showing.
				expertMenuPopupWindow = new ExpertMenuPopupWindow(this, expertMenuItemsOnClick, list);
				expertMenuPopupWindow.show(tvRight);
				
				break;
		}
	}
	
	// 专家问题菜单的点击事件监听
	private OnClickListener expertMenuItemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Needs expertMenuPopupWindow to have been set by onClick, which holds because items
			// exist only while a popup is shown.
			expertMenuPopupWindow.dismiss();
			
			// These casts require each menu item view to be a RelativeLayout whose first child is
			// a TextView; any other item layout throws ClassCastException here.
			RelativeLayout relative = (RelativeLayout) v;
			TextView child = (TextView) relative.getChildAt(0);
			String id = child.getText().toString();
			// Only the item whose label text is "1" opens the publish screen; every other item
			// just closes the menu.
			if ("1".equals(id)) {
				Intent intent = new Intent(ExpertIndexActivity.this, PublishQuestionActivity.class);
				ExpertIndexActivity.this.startActivity(intent);
			}
		}
	};

}
