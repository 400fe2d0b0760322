/*
 * Shows one maintenance node of a plan as a page: a check icon, the parts to replace, the parts to
 * check, and a link to a recommended package with its price range. The node comes from a shared
 * list of Mileage entries, picked by page index. It sorts the node's items into change and check
 * lists, sums their prices, and fills two grids. It measures its own height and reports that
 * height with its page index to the first UpkeepPlanFragment held by its fragment manager. That
 * happens once before the view is filled and again after, so the plan page can resize to the final
 * height.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirodor.adapter.ChangeAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.MileageInfo;
import com.cytetro.godcar.NewPackageActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The framework can only re-create a fragment through a no-argument constructor. That one leaves
 * the fields empty, and onCreate takes them back from the state the earlier instance saved.
 */
@SuppressLint("ValidFragment")
public class KeepFragment extends Fragment {
    /**
     * Taken in onAttach; onCreateView needs it to reach the application context.
     */
    private Activity activity;
    private AppRequestInfo appRequestInfo;
    private TextView text_tc_change;
    private TextView text_title_child;
    private TextView tv_chakan;
    private NoScrollGridView mGridView;
    private NoScrollGridView mGridView_chakan;
    private ImageView mg1;
    private TextView TV_def;
    private View rootView;
    /**
     * These lists and counters are cleared at the start of every init, because init runs each time
     * the view is created on the same instance.
     */
    private List<MileageInfo> listcheck = new ArrayList<>();
    private List<MileageInfo> listchange = new ArrayList<>();
    private int checkCount = 0;
    private int changeCount = 0;
    private int page = 0;
    private int height;
    /**
     * Running totals used only inside init; they are reset to 0 after each use, so a later init
     * does not add to old sums.
     */
    private float smallPrice = 0;
    private float bigPrice = 0;
    private List<Mileage> data = new ArrayList<>();
    private int carMile = 0;
    private int offset = 0;
    private HashMap<String, String> mtImageUrl = new HashMap<>();
    private int mile;

    /**
     * page indexes data. offset is 0 for a plan of fewer than five nodes; init then shows the icon
     * by the node's own state.
     */
    public KeepFragment(int page, List<Mileage> data, int carMile, int offset, HashMap<String, String> mtImageUrl) {
        this.page = page;
        this.data = data;
        this.carMile = carMile;
        this.offset = offset;
        this.mtImageUrl = mtImageUrl;
    }

    public KeepFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Each key read here matches one written in onSaveInstanceState; a restored instance
            // depends on this to get back the arguments its constructor would have set.
            page = savedInstanceState.getInt("page");
            data = (List<Mileage>) savedInstanceState.getSerializable("data");
            carMile = savedInstanceState.getInt("carMile");
            offset = savedInstanceState.getInt("offset");
            mtImageUrl = (HashMap<String, String>) savedInstanceState.getSerializable("mtImageUrl");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", page);
        // Copied into an ArrayList so the value passed is Serializable whatever List type was
        // handed in; the Mileage elements must be serializable too.
        outState.putSerializable("data", new ArrayList<>(data));
        outState.putInt("carMile", carMile);
        outState.putInt("offset", offset);
        outState.putSerializable("mtImageUrl", mtImageUrl);
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        this.activity = a;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept on the fragment, so a later onCreateView returns the same view
        // instead of inflating it again.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_change, null);
        }
        // This first measurement reports the height before init fills the grids; init measures
        // again at its end.
        measureHeight();
        appRequestInfo = (AppRequestInfo) activity.getApplicationContext();
        return rootView;
    }

    private void measureHeight() {
        // 以最大可用尺寸测量页面，并把高度通知给保养计划页
        int width_spec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int height_spec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        rootView.measure(width_spec, height_spec);
        height = rootView.getMeasuredHeight();
        // Only the first UpkeepPlanFragment found gets the page and height; if there is none, the
        // height is stored here but reported to no one.
        List<Fragment> allFragments = getFragmentManager().getFragments();
        for (Fragment f : allFragments) {
            if (f != null && (f instanceof UpkeepPlanFragment)) {
                ((UpkeepPlanFragment) f).changeData(page, height);
                break;
            }

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        text_tc_change = (TextView) rootView.findViewById(R.id.text_tc_change);
        text_title_child = (TextView) rootView.findViewById(R.id.text_title_child);
        mGridView = (NoScrollGridView) rootView.findViewById(R.id.mGridView);
        tv_chakan = (TextView) rootView.findViewById(R.id.tv_chakan);
        mGridView_chakan = (NoScrollGridView) rootView.findViewById(R.id.mGridView_chakan);
        final ImageView icon_view = (ImageView) rootView.findViewById(R.id.img_view);
        // Worked example for the icon rule: carMile 12000 and offset 5000 give carMile/offset = 2,
        // so the next node is 15000. A node at 15000, or at 10000 + the first node's mileage,
        // shows the icon only if its state is "已保养". Any other node shows the icon when it lies
        // below 15000 and hides it when it lies above.
        mile = data.get(page).getMileage();
        if (offset == 0 || mile == (carMile / offset) * offset + data.get(0).getMileage() || mile == ((carMile / offset) + 1) * offset) {
            if (data.get(page).getMaintenceState().equals("已保养")) {
                icon_view.setVisibility(View.VISIBLE);
            } else {
                icon_view.setVisibility(View.GONE);
            }
        } else {
            if (mile > ((carMile / offset) + 1) * offset) {
                icon_view.setVisibility(View.GONE);
            } else if (mile < ((carMile / offset) + 1) * offset) {
                icon_view.setVisibility(View.VISIBLE);
            }
        }

        // Reset before sorting, so a rebuilt view does not count the same items twice.
        listchange.clear();
        listcheck.clear();
        checkCount = 0;
        changeCount = 0;
        final List<MileageInfo> mileageInfos = data.get(page).getMileageInfos();
        for (int i = 0; i < mileageInfos.size(); i++) {
            data.get(page).getMileage();
            // Only the action "Check" goes to the check list; every other action counts as a part
            // to replace.
            if (mileageInfos.get(i).getAction().equals("Check")) {
                listcheck.add(mileageInfos.get(i));
                checkCount++;
            } else {
                listchange.add(mileageInfos.get(i));
                changeCount++;
            }

        }
        // The counts are colored differently from the text around them through HTML font tags.
        text_title_child.setText(Html.fromHtml("<font color='#333333'>需更换以下配件（</font><font color ='#f9673e'>" + changeCount + "</font><font color='#333333'>件）</font>"));
        tv_chakan.setText(Html.fromHtml("<font color='#333333'>需检查以下配件（</font><font color ='#f9673e'>" + checkCount + "</font><font color='#333333'>件）</font>"));
        mGridView.setAdapter(new ChangeAdapter(getActivity(), listchange, mtImageUrl, mile));//更换
        mGridView_chakan.setAdapter(new ChangeAdapter(getActivity(), listcheck, mtImageUrl, mile));//检查

        //计算最低价格和最高价格
        final ArrayList<String> listPsrtTypeId = new ArrayList<>();
        for (int i = 0; i < mileageInfos.size(); i++) {
            smallPrice += mileageInfos.get(i).getMinPrice();
            bigPrice += mileageInfos.get(i).getMaxPrice();
            listPsrtTypeId.add(mileageInfos.get(i).getPartTypeId());
        }
        // Rounds to two decimals, e.g. 123.456 → 12345.6 → 12346 → 123.46; an all-zero total gives
        // the string "0.0", which the checks below test for.
        final String s1 = "" + Math.round(smallPrice * 100) / 100f;
        final String s2 = "" + Math.round(bigPrice * 100) / 100f;
        smallPrice = 0;
        bigPrice = 0;
        // If either total is zero, the label shows that no package is offered, and the click
        // listener returns without doing anything.
        if (s1.equals("0.0") || s2.equals("0.0")) text_tc_change.setText("暂无套餐推荐");
        else text_tc_change.setText("大神推荐套餐");
        text_tc_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (s1.equals("0.0") || s2.equals("0.0")) return;

                // Logs the tap with the user's id, then opens NewPackageActivity with the part
                // type ids and both rounded price strings.
                UmeUtils.ADDLOG(getActivity(), "168", "upkeepCombo", appRequestInfo.userInfo.getId() + "");
                Intent i = new Intent(getActivity(), NewPackageActivity.class);
                i.putStringArrayListExtra("data", listPsrtTypeId);
                i.putExtra("s1", s1);
                i.putExtra("s2", s2);
                startActivity(i);
            }
        });


        // Measures again now that both grids have adapters, so the plan page gets the filled
        // height.
        measureHeight();

    }
}
