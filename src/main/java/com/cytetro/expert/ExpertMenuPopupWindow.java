/*
 * Popup that lists the given strings as rows below an anchor view, with every row sharing the
 * caller's click listener. The constructor inflates one row per string, stores each row's index as
 * hidden text, then sets wrap-content size, focus and a white background. show then drops the
 * popup below the anchor.
 */
package com.cytetro.expert;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.R;

import java.util.ArrayList;

/**
 * 发表问题的菜单popup. Each row is a RelativeLayout whose first child, hidden, holds the row's
 * index as text; the click listener reads it from there.
 */
public class ExpertMenuPopupWindow extends PopupWindow {

	public ExpertMenuPopupWindow(Activity context, View.OnClickListener itemsOnClick, ArrayList<String> list) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout menuView = (LinearLayout) inflater.inflate(R.layout.expert_menu, null);
		// Index and text stay paired. For the list ["A", "B"], the row for "B" holds the text "1",
		// which the listener reads back to tell the rows apart.
		for (int i = 0; i < list.size(); i++) {
			// Passing menuView as the parent gives the row its layout params. attachToRoot false
			// keeps the row from being added twice; addView below attaches it.
			RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.expert_menu_item, menuView, false);
			((TextView) item.findViewById(R.id.tvItemId)).setText(String.valueOf(i));
			((TextView) item.findViewById(R.id.tvItemName)).setText(list.get(i));
			item.setOnClickListener(itemsOnClick);
			menuView.addView(item);
		}
		setContentView(menuView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focus, together with the non-null background set next, lets a touch outside the popup or
		// the back key dismiss it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
	}

	/**
	 * Opens the menu under the given view.
	 */
	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
