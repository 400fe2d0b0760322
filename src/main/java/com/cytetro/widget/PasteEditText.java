/*
 * An edit field that turns the context-menu paste action into paste-as-plain-text and leaves every
 * other menu action unchanged.
 */
package com.cytetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 评论输入框：粘贴时只粘贴纯文字，不带来源的样式
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only the menu id is swapped; the platform then does the plain-text paste itself.
        if (id == android.R.id.paste) {
            id = android.R.id.pasteAsPlainText;
        }
        return super.onTextContextMenuItem(id);
    }
}
