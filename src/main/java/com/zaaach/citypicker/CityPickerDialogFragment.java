/*
 * Dialog that shows the located city, a grid of quick-pick city names and a grid of area names,
 * and reports every outcome through the OnPickListener. The setters must be called before the view
 * is built, because onCreateView reads locatedCity, hotCities and areas once to fill the layout;
 * after that only the located city can change, through locationChanged. Both grids use one
 * GridListAreasAdapter setup, which hides an empty section and hands each tapped name to a
 * listener of its own.
 */
package com.zaaach.citypicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.GridListAreasAdapter;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker screen. Tapping the located city picks it (position 0) once it is known, else asks
 * to locate again; tapping a quick-pick city picks it at its position in that list; tapping an
 * area reports the area's name. A pick closes the picker; closing it unpicked reports onCancel.
 */
public class CityPickerDialogFragment extends DialogFragment {
    /**
     * State passed to locateComplete when the location was found.
     */
    public static final int LOCATE_SUCCESS = 132;

    /**
     * The flag is stored in the arguments bundle and read again in onStart.
     */
    private static final String KEY_ANIM = "cp_enable_anim";

    /**
     * Also replaced by locationChanged; null means the location is unknown or locating failed.
     */
    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private List<String> areas;
    private OnPickListener onPickListener;
    /**
     * Null until onCreateView runs, which locationChanged checks before touching it.
     */
    private TextView locatedView;

    public static CityPickerDialogFragment newInstance(boolean enableAnim) {
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_ANIM, enableAnim);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
    }

    public void setHotCities(List<HotCity> hotCities) {
        this.hotCities = hotCities;
    }

    public void setAreas(List<String> areas) {
        this.areas = areas;
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.CityPickerStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cp_dialog_city_picker, container, false);
        view.findViewById(R.id.cp_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, unlike dismiss, goes through onCancel, so the listener hears onCancel.
                getDialog().cancel();
            }
        });
        locatedView = (TextView) view.findViewById(R.id.cp_located_city);
        if (locatedCity != null) {
            locatedView.setText(locatedCity.getName());
        } else {
            locatedView.setText(R.string.cp_locating);
        }
        locatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locatedCity != null) {
                    pick(0, locatedCity);
                } else {
                    // Shows the locating text again before asking the host to locate; the result
                    // comes back through locationChanged.
                    locatedView.setText(R.string.cp_locating);
                    onPickListener.onLocate();
                }
            }
        });

        // The grid adapter deals only in names, so the quick-pick cities are reduced to names here
        // and mapped back to their HotCity by index on tap; a null list gives an empty name list,
        // and the section is then hidden.
        final List<String> hotNames = new ArrayList<>();
        if (hotCities != null) for (HotCity city : hotCities) hotNames.add(city.getName());
        setUpGrid(view, R.id.cp_hot_title, R.id.cp_hot_list, hotNames, new GridListAreasAdapter.OnItemClickLisenter() {
            @Override
            public void onClick(String data) {
                // indexOf returns the first match: with quick-pick cities [A, B], a tap on B gives
                // index 1 and picks hotCities.get(1).
                int position = hotNames.indexOf(data);
                pick(position, hotCities.get(position));
            }
        });
        setUpGrid(view, R.id.cp_area_title, R.id.cp_area_list, areas, new GridListAreasAdapter.OnItemClickLisenter() {
            @Override
            public void onClick(String data) {
                onPickListener.onAreaPick(data);
                // An area pick closes the picker with dismiss, which does not lead to onCancel.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created, so the animation is set here
        // rather than in onCreate.
        if (getArguments().getBoolean(KEY_ANIM)) {
            getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs for every cancel of the dialog, the cancel button included, but not for the dismiss
        // after a pick.
        onPickListener.onCancel();
    }

    /**
     * A found location becomes the located city; any other state shows that locating failed.
     */
    public void locationChanged(LocatedCity location, int state) {
        // Any state other than LOCATE_SUCCESS clears the location, so a failed retry also removes
        // a city shown earlier; the field is set even before the view exists, so a later
        // onCreateView shows the new value.
        locatedCity = state == LOCATE_SUCCESS ? location : null;
        if (locatedView == null) return;
        if (locatedCity != null) {
            locatedView.setText(locatedCity.getName());
        } else {
            locatedView.setText(R.string.cp_locate_failed);
        }
    }

    private void setUpGrid(View root, int titleId, int listId, List<String> names,
                           GridListAreasAdapter.OnItemClickLisenter listener) {
        // A null or empty name list hides both the section title and the grid, so no empty header
        // shows.
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        if (names == null || names.isEmpty()) {
            root.findViewById(titleId).setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            return;
        }
        // The column count comes from GridListAreasAdapter.SPAN_COUNT, so the layout manager and
        // the adapter agree.
        list.setLayoutManager(new GridLayoutManager(root.getContext(), GridListAreasAdapter.SPAN_COUNT));
        GridListAreasAdapter adapter = new GridListAreasAdapter(root.getContext(), names);
        adapter.setInnerListener(listener);
        list.setAdapter(adapter);
    }

    private void pick(int position, City city) {
        // The listener runs first, then dismiss, so the host sees the pick before the dialog goes
        // away.
        onPickListener.onPick(position, city);
        dismiss();
    }
}
