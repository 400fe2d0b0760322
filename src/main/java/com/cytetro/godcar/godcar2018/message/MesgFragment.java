/*
 * Activity that hosts MsgFragment in its mesg_container, creating it with the arguments "1" and
 * "".
 */
package com.cytetro.godcar.godcar2018.message;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cytetro.godcar.R;

/**
 * The "养车资讯" tab of the older MenuActivity: an activity that shows the message tab
 * (MsgFragment).
 */
public class MesgFragment extends FragmentActivity {

    /** Header animations need a proxy view before API 11. */
    public static final boolean NEEDS_PROXY = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesg);
        // Only on a fresh start: after recreation the fragment manager restores the MsgFragment it
        // already had, and adding another one would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mesg_container, MsgFragment.newInstance("1", ""))
                    .commit();
        }
    }
}
