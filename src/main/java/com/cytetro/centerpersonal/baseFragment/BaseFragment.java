package com.cytetro.centerpersonal.baseFragment;

import android.support.v4.app.Fragment;

/**
 * Common base of the collection tabs of the personal centre.
 */
public class BaseFragment extends Fragment {
}
