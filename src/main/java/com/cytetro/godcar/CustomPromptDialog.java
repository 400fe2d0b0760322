/*
 * AlertDialog whose custom view is built in onCreate, which inflates the layout, fills the title,
 * body and both button labels from the stored constructor values, and wires both button areas. The
 * constructor only stores values. The listener field is read at click time, so setClicklistener
 * works whether it is called before or after the dialog is shown.
 */
package com.cytetro.godcar;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A prompt with a title, a text and two buttons; the buttons call doConfirm / doCancel of the
 * listener set by setClicklistener (callers dismiss it themselves). A null title hides the title.
 */
public class CustomPromptDialog extends AlertDialog {
    /**
     * Kept for inflating the layout in onCreate, which runs after the constructor.
     */
    private Context context;
    /**
     * Null until setClicklistener is called; clicks do nothing while it is null.
     */
    private ClickListenerInterface clickListenerInterface;
    private String title;
    private String content;
    private String confirmButtonText;
    private String cancelButtonText;

    public CustomPromptDialog(Context context, String title, String content, String confirmButtonText, String cancelButtonText) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmButtonText = confirmButtonText;
        this.cancelButtonText = cancelButtonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null root discards the layout root's own params, so the dialog window
        // decides the view's size.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_prompt_dialog, null);
        setContentView(customView);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) customView.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) customView.findViewById(R.id.tvCancel);
        // The whole RelativeLayout takes the click rather than only the label, which gives a
        // larger touch area.
        RelativeLayout relativeConfirm = (RelativeLayout) customView.findViewById(R.id.relativeConfirm);
        RelativeLayout relativeCancel = (RelativeLayout) customView.findViewById(R.id.relativeCancel);
        // Only null hides the title. An empty string keeps the view visible with no text, so ""
        // still takes its space.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content);
        tvConfirm.setText(confirmButtonText);
        tvCancel.setText(cancelButtonText);
        relativeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every click, because a listener may never have been set.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        relativeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
    }

    /**
     * Can be replaced at any time; the next click uses the latest listener.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }
}
