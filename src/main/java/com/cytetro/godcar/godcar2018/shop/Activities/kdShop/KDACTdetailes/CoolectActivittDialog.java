/*
 * Shows a one-button confirmation as an AlertDialog whose whole content is the
 * collect_activity_dialog layout.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cytetro.godcar.godcar2018.R;

/**
 * Tells the user the activity was collected (it can be found again under My collections); the
 * button closes it.
 */
public class CoolectActivittDialog extends AlertDialog {

    /**
     * Kept from the constructor so onCreate can inflate the layout.
     */
    private Context context;

    public CoolectActivittDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built after super.onCreate, so the custom layout replaces the dialog's
        // content when the dialog is first created; tvConfirm only dismisses.
        View view = LayoutInflater.from(context).inflate(R.layout.collect_activity_dialog, null);
        setContentView(view);
        view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
