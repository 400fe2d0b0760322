/*
 * Builds a full-width popup menu with cancel, photo and pictures buttons that all share one
 * listener supplied by the caller, so the caller tells them apart by view id.
 */
package com.cytetro.expert;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cytetro.godcar.R;

/**
 * 增加问题图片的popup
 *
 */
public class PicMenuPopupWindow extends PopupWindow {

	private Button btnCancle, btnPhoto, btnPictures;
	
	private View mMenuView;
	
	@SuppressWarnings("deprecation")
	public PicMenuPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pic_menu, null);
		btnCancle = (Button) mMenuView.findViewById(R.id.btnCancle);
		btnPhoto = (Button) mMenuView.findViewById(R.id.btnPhoto);
		btnPictures = (Button) mMenuView.findViewById(R.id.btnPictures);
		
		// 点击取消
		btnCancle.setOnClickListener(itemsOnClick);
		btnPhoto.setOnClickListener(itemsOnClick);
		btnPictures.setOnClickListener(itemsOnClick);
		
		setContentView(mMenuView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take key input, so the back key closes it.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		
		// 触摸点超出菜单父级，自动消失
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The top of relativePicMenu inside the inflated root marks the edge of the menu,
				// so a touch released above it (smaller y) dismisses the popup.
				int height = mMenuView.findViewById(R.id.relativePicMenu).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true makes the root consume every touch that reaches it, including
				// ones released inside the menu area.
				return true;
			}
		});
	}
}
