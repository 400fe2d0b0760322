/*
 * Fluent builder that collects the picker's settings and hands them to a CityPickerDialogFragment
 * shown in the fragment's child fragment manager. The setters only store values and return this,
 * so they can be chained in any order before show. show copies the current values into a new
 * dialog each time. The dialog is registered under TAG, which is how locateComplete finds it again
 * to deliver a later location result.
 */
package com.zaaach.citypicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

/**
 * Builds and shows the city picker over a fragment: the located city, the quick-pick cities and
 * the areas of the current city; picks go to the OnPickListener.
 */
public class CityPicker {
    private static final String TAG = "CityPicker";

    private final FragmentManager fragmentManager;
    private boolean enableAnim;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private List<String> areas;
    private OnPickListener onPickListener;

    private CityPicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static CityPicker from(Fragment fragment) {
        // The child manager ties the dialog to this fragment, and locateComplete looks in that
        // same manager to find it.
        return new CityPicker(fragment.getChildFragmentManager());
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnim = enable;
        return this;
    }

    /**
     * Null while the location is not known yet: the picker then shows that it is locating.
     */
    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        this.hotCities = hotCities;
        return this;
    }

    public CityPicker setAreas(List<String> areas) {
        this.areas = areas;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
        return this;
    }

    public void show() {
        // The animation flag goes in as a fragment argument; the other values are set directly on
        // the instance.
        CityPickerDialogFragment dialog = CityPickerDialogFragment.newInstance(enableAnim);
        dialog.setLocatedCity(locatedCity);
        dialog.setHotCities(hotCities);
        dialog.setAreas(areas);
        dialog.setOnPickListener(onPickListener);
        dialog.show(fragmentManager, TAG);
    }

    /**
     * Hands a location result to the picker shown from the same fragment; without one it does
     * nothing.
     */
    public void locateComplete(LocatedCity location, int state) {
        CityPickerDialogFragment dialog = (CityPickerDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.locationChanged(location, state);
        }
    }
}
