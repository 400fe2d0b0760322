/*
 * Fragment that inflates the info layout and keeps the application object and the grid found under
 * the listView id; it fetches no data and sets no adapter.
 */
package com.cytetro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;

public class SubjectFragment extends Fragment {
    private AppRequestInfo appRequestInfo;
    private GridView gridView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appRequestInfo = (AppRequestInfo)getActivity().getApplicationContext();
        Bundle savedBundle = getArguments();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragement_info, container, false);
        gridView = (GridView)view.findViewById(R.id.listView);
        return view;
    }
}
