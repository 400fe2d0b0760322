/*
 * Builds the message tab. It inflates fragment_msg and gives its ViewPager an adapter that creates
 * one page fragment per title, by position 0 to 4. The pages are created through the child
 * fragment manager, and FragmentPagerAdapter keeps each one once it has been made.
 */
package com.cytetro.godcar.godcar2018.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.message.Colligate.CarFragment;
import com.cytetro.godcar.godcar2018.message.Colligate.ColligateFragment;
import com.cytetro.godcar.godcar2018.message.Colligate.Evaluation;
import com.cytetro.godcar.godcar2018.message.Colligate.RoadTrip;
import com.cytetro.godcar.godcar2018.message.photo.PhotoFragment;

/**
 * The message tab: the five information lists ("综合", "用车", "评测", "自驾", "图赏") in a pager under
 * a strip of their titles.
 */
public class MsgFragment extends Fragment {
    /**
     * Keys under which newInstance stores its two arguments in the fragment's Bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * TITLES fixes the page count and order: getCount returns its length and getPageTitle indexes
     * it, so a new title needs a matching case in getItem.
     */
    private static final String[] TITLES = {"综合", "用车", "评测", "自驾", "图赏"};

    /**
     * The arguments Bundle is kept by the framework and handed back when the fragment is
     * recreated, unlike constructor parameters.
     */
    public static Fragment newInstance(String param1, String param2) {
        MsgFragment fragment = new MsgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.msg_pager);
        // getChildFragmentManager ties the pages to this fragment, so they are saved and restored
        // with it rather than with the hosting activity.
        pager.setAdapter(new InfoPagerAdapter(getChildFragmentManager()));
        return view;
    }

    /**
     * The page fragments are MvpFragments, not ScrollTabHolderFragments, so PagerAdapter of this
     * package (which casts each page to one) cannot serve them.
     */
    private static class InfoPagerAdapter extends FragmentPagerAdapter {
        InfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own position; position 4, or any index above 3, falls to default
            // and gets PhotoFragment.
            switch (position) {
                case 0:
                    return ColligateFragment.newInstance(position);
                case 1:
                    return CarFragment.newInstance(position);
                case 2:
                    return Evaluation.newInstance(position);
                case 3:
                    return RoadTrip.newInstance(position);
                default:
                    return PhotoFragment.newInstance(position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes TITLES directly, so position must be below TITLES.length, which the pager
            // keeps to because getCount returns that length.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }
}
