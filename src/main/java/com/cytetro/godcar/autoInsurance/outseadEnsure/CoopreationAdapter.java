/*
 * Fixes the element type of CILogoAdapter to ComCards and adds nothing else, so cells show only
 * the inherited logo and name.
 */
package com.cytetro.godcar.autoInsurance.outseadEnsure;

import android.content.Context;

import com.cytetro.godcar.autoInsurance.bean.ComCards;

/**
 * The grid of insurer cards on the insurance home screen; a cell looks like a partner's logo cell.
 */
public class CoopreationAdapter extends CILogoAdapter<ComCards> {

    public CoopreationAdapter(Context context) {
        super(context);
    }
}
