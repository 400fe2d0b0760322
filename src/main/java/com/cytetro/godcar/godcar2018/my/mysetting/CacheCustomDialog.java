/*
 * Shows a dialog with an HTML-formatted message and one confirm button whose label is given by the
 * caller. The view is built in onCreate, so the content and button text passed to the constructor
 * are applied only when show() runs. A tap on the confirm row is passed to the
 * ClickCacheListenerInterface set through setClicklistener.
 */
package com.cytetro.godcar.godcar2018.my.mysetting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;

public class CacheCustomDialog extends AlertDialog {
    private Context context;
    public ClickCacheListenerInterface clickListenerInterface;
    private String content;
    private String confirmButtonText;
    public CacheCustomDialog(Context context, String content, String confirmButtonText) {
        super(context);
        this.context = context;
        this.content = content;
        this.confirmButtonText = confirmButtonText;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    /**
     * Inflates the layout without a parent and fills in both text fields. Only the confirm row
     * gets a click handler; the cancel row is looked up but given no listener here.
     */
    public void init(){
        View customView = LayoutInflater.from(context).inflate(R.layout.cache_custom_dialog_activity, null);
        setContentView(customView);
        TextView tvContent = (TextView) customView.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) customView.findViewById(R.id.tvConfirm);
        RelativeLayout relativeCancel = (RelativeLayout) customView.findViewById(R.id.relativeCancel);
        RelativeLayout relativeConfirm = (RelativeLayout) customView.findViewById(R.id.relativeConfirm);
        // The message goes through Html.fromHtml, so callers may pass markup such as line breaks
        // or bold text.
        tvContent.setText(Html.fromHtml(content));
        tvConfirm.setText(confirmButtonText);
        relativeConfirm.setOnClickListener(new clickListener());
    }
    public void setClicklistener(ClickCacheListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
    /**
     * Switches on the clicked view's id. Only the confirm row is registered, so that case is the
     * only one ever reached.
     */
    private class clickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.relativeConfirm:
                    clickListenerInterface.doConfirm();
                    break;
            }
        }
    }
    public interface  ClickCacheListenerInterface {
        public void doConfirm();
    }
}
