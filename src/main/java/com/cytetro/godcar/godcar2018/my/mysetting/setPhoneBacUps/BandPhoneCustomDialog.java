/*
 * Alert dialog that shows the band_phone_custom_dialog layout and reports a tap on its confirm row
 * to an optional listener. The layout is inflated in onCreate, so the views exist only once the
 * dialog is shown. The listener field is read when the click happens, so it may be set either
 * before or after show().
 */
package com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytetro.godcar.godcar2018.R;

public class BandPhoneCustomDialog extends AlertDialog {
    public BandPhoneCustomDialog(Context context) {
        super(context);
        this.context=context;
    }

    private Context context;
    /**
     * While this is null, confirm taps do nothing; the dialog never dismisses itself, so the
     * listener has to do that.
     */
    public ClickCacheListenerInterface clickListenerInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        // The layout is inflated with a null parent and then made the content view.
        View view = LayoutInflater.from(context).inflate(R.layout.band_phone_custom_dialog,null);
        setContentView(view);
        RelativeLayout relativeConfirm= (RelativeLayout) view.findViewById(R.id.relativeConfirm);
        relativeConfirm.setOnClickListener(new clickListener());
    }

    public void setClicklistener(ClickCacheListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * The id check means this listener would ignore any other view it might later be attached to.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.relativeConfirm) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        }
    }

    public interface ClickCacheListenerInterface {
        void doConfirm();
    }
}
