/*
 * Shows a list of selectable shop attribute values grouped under headers, and keeps one choice per
 * group. onCreate copies the group names, the member lists for each group and the flat value list
 * from the application object. initView turns the group sizes into header positions for a
 * sectioned adapter. A tap maps the list position back to a group and a flat index, clears the
 * group's other values, toggles the tapped one, and mirrors the choice into the application's
 * hashMapTypes, keyed by group name. Submit returns result code 99 and leaves the choices in that
 * shared map; cancel clears them.
 */
package com.cytetro.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.ShopInfoType;
import com.cytetro.bean.ShopType;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.util.LogTool;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;

public class ShopTypeActivity extends BaseActivity {

    /**
     * Shared application object; it supplies the lists read in onCreate and holds hashMapTypes,
     * where the choices outlive this screen.
     */
    private AppRequestInfo appRequestInfo;
    private ListView list;
    private Button btnSubmit;
    private Button btnCancle;
    private MyAdapter adapter;
    /**
     * groupList.get(i) is the header text of group i, and memberList.get(i) holds that group's
     * values; the two lists must have matching order.
     */
    private ArrayList<String> groupList = new ArrayList<>();
    private ArrayList<ArrayList<ShopInfoType>> memberList = new ArrayList<>();
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private String title = "";
    /**
     * Flat list of every value in group order. The position arithmetic in the click handler
     * assumes it equals memberList concatenated group by group.
     */
    private ArrayList<ShopInfoType> types = new ArrayList<ShopInfoType>();
    private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addAll copies only the references, so the ShopInfoType objects (and their status flags)
        // are the same objects the application holds.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        title = getIntent().getStringExtra("title");
        shopType = (ShopType) getIntent().getSerializableExtra("ShopType");
        groupList.addAll(appRequestInfo.shopinfoTypeGroup);
        memberList.addAll(appRequestInfo.memberShopinfoTypeList);
        types.addAll(appRequestInfo.types);
        // Created before initView, which fills it through setList.
        adapter = new MyAdapter();

        setContentView(R.layout.activity_shop_type);
        initView();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        list = (ListView) findViewById(R.id.list);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnCancle = (Button) findViewById(R.id.btnCancle);

        tvTitle.setText(title);
        // temp accumulates the start offset of each group in the flat list; sizes 3, 2 and 4 give
        // offsets 0, 3 and 5.
        int temp = 0;
        for (int i = 0; i < groupList.size(); i++) {
            if (i == 0) {
                temp = 0;
            } else {
                temp = temp + memberList.get(i - 1).size();
            }
            groupIndex.add(temp);
            sections.add(new SimpleSectionedListAdapter.Section(temp, groupList.get(i)));
        }

        // setList stores a shallow clone, so the adapter sees the status changes made below on the
        // objects in types.
        adapter.setList(types);
        // The sectioned adapter inserts one header row before each section offset, so header j
        // sits at list position groupIndex.get(j) + j: for offsets 0, 3 and 5 the headers are at
        // positions 0, 4 and 7.
        SimpleSectionedListAdapter sectionedAdapter = new
                SimpleSectionedListAdapter(this, adapter, R.layout.item_shop_type_group, R.id.tvName);
        sectionedAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
        list.setAdapter(sectionedAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Log.v("jij", "车型posion=" + position);
                // Position is the raw list position, header rows included; position 7 is rejected
                // with a toast when no default car is set.
                if (position == 7 &&
                        (appRequestInfo.getDefCar() == null || "".equals(appRequestInfo.getDefCar()))) {
                    showToast("您还没有默认车辆");
                } else {
                    // The first j whose header position lies beyond the tap gives count = j, and
                    // the tapped item belongs to group j - 1. With headers at 0, 4 and 7, position
                    // 5 stops at j = 2, so the group is 1.
                    for (int j = 0; j < groupIndex.size(); j++) {
                        if (position < groupIndex.get(j) + j) {
                            count = j;
                            break;
                        }
                    }
                    // No header lies past the tap, so the tap is in the last group; position 9
                    // gives count = 3, which is group 2.
                    if (count == 0) {
                        count = groupIndex.size();
                    }
                    String temp = groupList.get(count - 1);
                    ShopInfoType selType = null;
                    // Subtracting the count of header rows above the tap gives the flat index; for
                    // position 5, 5 - 2 = 3 is the first value of group 1.
                    if (position - count >= 0) {
                        selType = types.get(position - count);
                    }
                    // Matches by propertyValueId, not by identity, and clears every value of the
                    // tapped group except the tapped one, which keeps the choice to one per group.
                    ArrayList<ShopInfoType> rglist = memberList.get(count - 1);
                    for (int i = 0; i < rglist.size(); i++) {
                        ShopInfoType shopInfoType1 = rglist.get(i);
                        for (int j = 0; j < types.size(); j++) {
                            ShopInfoType shopInfoType2 = types.get(j);
                            if (shopInfoType1.getPropertyValueId() == shopInfoType2.getPropertyValueId()) {
                                if (shopInfoType2.getPropertyValueId() != selType.getPropertyValueId()) {
                                    shopInfoType2.setStatus(0);
                                }
                            }
                        }
                    }
                    // Tapping a chosen value unchecks it and drops its group from the shared map;
                    // otherwise it is checked and replaces any earlier choice stored under the
                    // group name.
                    if (selType.getStatus() == 1) {
                        selType.setStatus(0);
                        if (appRequestInfo.hashMapTypes.containsKey(temp)) {
                            appRequestInfo.hashMapTypes.remove(temp);
                        }
                    } else {
                        selType.setStatus(1);
                        if (!appRequestInfo.hashMapTypes.containsKey(temp)) {
                            appRequestInfo.hashMapTypes.put(temp, selType);
                        } else {
                            appRequestInfo.hashMapTypes.remove(temp);
                            appRequestInfo.hashMapTypes.put(temp, selType);
                        }
                    }
                    // Redraws the check icons from the status flags.
                    adapter.notifyDataSetChanged();
                    // Must be back to 0 before the next tap, because the fallback above treats 0
                    // as "no header found".
                    count = 0;
                }
            }
        });

        relativeBack.setOnClickListener(new MyOnClickListener());
        btnCancle.setOnClickListener(new MyOnClickListener());
        btnSubmit.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Unchecks every value and empties the shared choice map, so a later submit returns no
     * choices.
     */
    private void resetData() {
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setStatus(0);
        }
        adapter.notifyDataSetChanged();
        appRequestInfo.hashMapTypes.clear();
    }


    /**
     * Draws one row for each value in the flat list; the sectioned adapter wraps it and adds the
     * header rows.
     */
    private class MyAdapter extends BaseAdapter {
        private ArrayList<ShopInfoType> types;

        public void setList(ArrayList<ShopInfoType> list) {
            if (list != null) {
                // ArrayList.clone is shallow: the adapter gets its own list but the same
                // ShopInfoType objects. A null list is ignored and keeps the old contents.
                this.types = (ArrayList<ShopInfoType>) list.clone();
                this.notifyDataSetChanged();
            }
        }

        /**
         * Empties only the adapter's clone; the activity's types list is untouched.
         */
        public void clearList() {
            if (types != null) {
                types.clear();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return types == null ? 0 : types.size();
        }

        @Override
        public Object getItem(int i) {
            return types.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(ShopTypeActivity.this);
            // Reuses a recycled row view when the ListView passes one and inflates a new one only
            // when it does not.
            if (v == null) {
                v = inflater.inflate(R.layout.item_shop_type_member, null);
            }
            TextView tvName = ViewHolder.get(v, R.id.tvName);
            ImageView imgChecked = ViewHolder.get(v, R.id.imgChecked);
            ShopInfoType shopInfoType = types.get(i);
            tvName.setText(shopInfoType.getPropertyValueName());

            // Status 0 shows the unchecked icon; any other value shows the checked one.
            if (shopInfoType.getStatus() == 0) {
                imgChecked.setImageResource(R.mipmap.carinfolist_select_normal);
            } else {
                imgChecked.setImageResource(R.mipmap.carinfolist_select_high);
            }

            return v;
        }
    }

    /**
     * Caches a row's child views in a SparseArray stored as the row's tag, keyed by view id. The
     * row's tag must be left free for this use, or the cast throws ClassCastException.
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }

            View childView = viewHolder.get(id);

            // findViewById runs only the first time an id is asked for on a given row; later calls
            // read the cache.
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }

            return (T) childView;
        }
    }


    /**
     * Start offset of each group in the flat types list, filled in initView; header j is shown at
     * groupIndex.get(j) + j.
     */
    private ArrayList<Integer> groupIndex = new ArrayList<Integer>();
    /**
     * Group search result that the click handler uses between its steps; it is 0 between taps.
     */
    private int count = 0;

    /**
     * One listener class serves the back area and both buttons, and tells them apart by view id.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack:
                    ShopTypeActivity.this.finish();
                    break;
                case R.id.btnCancle:
                    resetData();
                    break;
                case R.id.btnSubmit:
                    Intent intent = new Intent();
                    // The empty intent carries nothing; the caller reads the selections from
                    // appRequestInfo.hashMapTypes.
                    ShopTypeActivity.this.setResult(99, intent);
                    ShopTypeActivity.this.finish();
                    //日志
                    if (appRequestInfo.isLogFlat()) {
                        AddLog();
                    }
                    break;
            }
        }

    }

    /**
     * Part type passed in the launching intent; AddLog reads its id and name.
     */
    private ShopType shopType;

    /**
     * Records a filter action with the part type and the default car's type id, and skips the
     * entry when no default car is set.
     */
    private void AddLog() {
        CarInfo car = appRequestInfo.getDefCar();
        if (car != null) {

            LogInfo log = new LogInfo();
            log.setBusId("1.1.2");
            log.setBusName("执行配件筛选");
            log.setPartTypeId(shopType.getPartTypeId());
            log.setPartTypeName(shopType.getNameChn());
            // Concatenating with an empty string turns the id into its decimal text.
            log.setCarTypeId(car.getAutoTypeId() + "");

            LogTool.AddLog(appRequestInfo, log, this);
        }
    }

}
