/*
 * Inflates a layout and, only when a Mileage was passed in, binds its info items to a grid through
 * a ChangeAdapter. It then sorts item names into two strings, one for items whose action is
 * "Check" and one for every other action.
 */
package com.cytetro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirodor.adapter.ChangeAdapter;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.upkeep.upkeep.Mileage;
import com.cytetro.widget.NoScrollGridView;

/**
 * The lint check is suppressed because of the extra constructor; a fragment recreated by the
 * system uses the empty one, so mileage stays null.
 */
@SuppressLint("ValidFragment")
public class ChangeChildFragment extends Fragment {
    private View view;
    private NoScrollGridView mGridView;
    private TextView text_change_bottom;
    private Mileage mileage = null;
    private ChangeAdapter adapter;
    private String check ="";
    private String change = "";
    public ChangeChildFragment() {
    }

    public ChangeChildFragment(Mileage mileage) {
        this.mileage = mileage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_change,null);
        // With no mileage, init is skipped and the bare layout is returned.
        if (mileage != null) {
            init();
        }
        return view;
    }

    private  void init(){
        mGridView=(NoScrollGridView) view.findViewById(R.id.mGridView);
        adapter = new ChangeAdapter(getActivity(),mileage.getMileageInfos(), new java.util.HashMap<String, String>(), 1);
        mGridView.setAdapter(adapter);
        // Reset so that a repeated onCreateView does not append to names from an earlier run.
        check ="";
        change ="";
        // Join item names into "check" and "change" lists, separated by "、"
        for (int i = 0; i < mileage.getMileageInfos().size(); i++) {
            // Any action other than "Check" goes to change; for A(Check), B(Replace), C(Check),
            // check is "A、C" and change is "B".
            if (mileage.getMileageInfos().get(i).getAction().equals("Check")) {
                if (TextUtils.isEmpty(check)) {
                    check = mileage.getMileageInfos().get(i).getName();
                } else {
                    check += "、" + mileage.getMileageInfos().get(i).getName();
                }
            } else {
                if (TextUtils.isEmpty(change)) {
                    change = mileage.getMileageInfos().get(i).getName();
                } else {
                    change += "、" + mileage.getMileageInfos().get(i).getName();
                }
            }
        }
    }

}
