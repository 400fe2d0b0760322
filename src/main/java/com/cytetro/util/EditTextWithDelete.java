/*
 * Keeps a clear icon in the right compound-drawable slot matched to focus and text. updateIcon
 * runs after each text change, on each focus change and once at construction. A touch release over
 * the icon clears the text, which in turn hides the icon. The left, top and bottom drawables are
 * passed back unchanged each time.
 */
package com.cytetro.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 有内容且获得焦点时右侧显示删除图标，点它清空内容
 */
public class EditTextWithDelete extends EditText {

    /**
     * Its bounds are set once in init because setCompoundDrawables draws each drawable with the
     * bounds it already has.
     */
    private Drawable deleteIcon;

    public EditTextWithDelete(Context context) {
        super(context);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        deleteIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        // This first call covers text that was set from XML before the watcher was attached.
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // The array order is left, top, right, bottom, so index 2 is the right slot.
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon is present in slot 2 only while the field is focused and has text. The hit area
        // is the icon-wide strip just inside the right padding, in view coordinates. Returning
        // true without calling super consumes the release.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - deleteIcon.getIntrinsicWidth()) {
            // setText fires afterTextChanged, which removes the icon now that the text is empty.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
