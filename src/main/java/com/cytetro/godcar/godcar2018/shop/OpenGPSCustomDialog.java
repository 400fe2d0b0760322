/*
 * A dialog that offers to open GPS or cancel, built from a custom layout when it is created. The
 * open row forwards to the registered ClickCacheListenerInterface.doConfirm, and the cancel row
 * only dismisses the dialog. The listener is read at click time, so it can be set before or after
 * show.
 */
package com.cytetro.godcar.godcar2018.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytetro.godcar.godcar2018.R;

public class OpenGPSCustomDialog extends AlertDialog {

    private Context context;
    /**
     * This stays null until setClicklistener is called, and a click on open is ignored while it is
     * null.
     */
    public ClickCacheListenerInterface clickListenerInterface;

    public interface ClickCacheListenerInterface {

        void doConfirm();
    }

    public OpenGPSCustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.open_gps_custom_dialog, null);
        // Setting the content view in onCreate replaces AlertDialog's default layout with the
        // inflated one.
        setContentView(inflate);

        RelativeLayout relativeCancle  =  (RelativeLayout) inflate.findViewById(R.id.relativeCancle);
        RelativeLayout reOpen  =  (RelativeLayout) inflate.findViewById(R.id.reOpen);
        reOpen.setOnClickListener(new clickListener());
        relativeCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setClicklistener(ClickCacheListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reOpen:
                    if(clickListenerInterface!=null){
                        // Confirming does not dismiss the dialog here, so the listener has to
                        // close it if needed.
                        clickListenerInterface.doConfirm();
                    }
                    break;
            }
        }

    }
}
