/*
 * Lets the user pick a car brand from a letter-grouped list and passes the choice on to
 * CarsActivity. On create it registers itself in the application's activity lists, may write a
 * usage log entry, wires the views and asks BrandPresenter for the brand list, which comes back
 * through setBRANDS. A side letter bar jumps the list to the first brand starting with the touched
 * letter. Picking a brand records its logo, Chinese name and id in the shared carHashMap before
 * starting CarsActivity. Backing out clears that map only when the screen was opened with data
 * "changeMode".
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.cars.CarsActivity;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：选择品牌
 */
public class BrandActivity extends MvpActivity<BrandPresenter> implements BrandMvpView {
    private ListView listBrand;
    private TextView dialog;
    private SideBar sideBar;
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private TextView tvRight;


    private MyAdapter adapter;
    /**
     * Backing data for the list; item clicks index it directly, so it must stay in the order the
     * adapter shows.
     */
    private ArrayList<CarBrand> brands=new ArrayList<>();
    private AppRequestInfo appRequestInfo;
    /**
     * Mode string from the caller's "data" extra, forwarded to CarsActivity and checked on back;
     * callers must supply it because back handling calls equals on it.
     */
    private String data;

    private static final int SUCCESS = 1;
    private static final int FAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = ( ( AppRequestInfo ) getApplicationContext() );
        setContentView(R.layout.activity_brand);


        data=getIntent().getStringExtra("data");
        appRequestInfo.activitys.add(this);

        appRequestInfo.activitys.add(this);
        appRequestInfo.activities.add(this);
        appRequestInfo.activities.add(this);
        initView();

        // Logging runs only when the application's log flag is set.
        if(appRequestInfo.isLogFlat()) {
            AddLog();
        }

    }

    @Override
    protected BrandPresenter createPresenter() {
        return new BrandPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Names the page for the analytics session; onPageStart here is paired with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart("选择品牌");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择品牌");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // the back key leaves as the back arrow does
        relativeBack.performClick();
    }

    /**
     * 添加日志
     */
    private void AddLog(){
        LogInfo logInfo=new LogInfo();
        // Log entries carry a fixed business id and name for the add-car flow.
        logInfo.setBusId("5.1");
        logInfo.setBusName("添加车辆");
        LogTool.AddLog(appRequestInfo,logInfo,this);
    }

    //初始化
    private  void initView(){
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        // The bar shows the touched letter in this overlay text view.
        sideBar.setTextView(dialog);
        listBrand= (ListView) findViewById(R.id.listBrand);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight= (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("选择品牌");
        tvRight.setText("跳过");
        tvRight.setVisibility(View.GONE);
        relativeBack.setOnClickListener(new MyOnClickListener());
        relactiveRegistered.setOnClickListener(new MyOnClickListener());
        //设置bar的监听器
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                if (!TextUtils.isEmpty(s)) {
                    if (adapter != null && adapter.getCount() > 0) {
                        // The letter is matched as a char against each brand's uppercased first
                        // nameLetter character; -1 means no brand has that letter, and the list
                        // stays where it is.
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            listBrand.setSelection(position);
                        }
                    }
                }
            }
        });
        listBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so the click position equals the index into brands.
                CarBrand carBrand=brands.get(position);
                Intent intent=new Intent(BrandActivity.this,CarsActivity.class);
                intent.putExtra("data",data);
                intent.putExtra("id",carBrand.getId());
                intent.putExtra("nameChn",carBrand.getNameChn());
                //保存所选品牌信息
                appRequestInfo.carHashMap.put("LogoUri",carBrand.getLogoUri());
                appRequestInfo.carHashMap.put("NameChn",carBrand.getNameChn());
                appRequestInfo.carHashMap.put("BrandId",String.valueOf(carBrand.getId()));
                startActivity(intent);

            }
        });
        // Starts from an empty list because setBRANDS appends instead of replacing.
        brands.clear();
        mvpPresenter.getBRANDS(appRequestInfo);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    @Override
    public void setBRANDS(List<CarBrand> carBrands) {
        brands.addAll(carBrands);
        // A fresh adapter is set on each delivery; it reads brands directly, so it sees the
        // appended data.
        adapter = new MyAdapter();
        listBrand.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private class MyAdapter extends BaseAdapter  implements SectionIndexer {
        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result;
            ViewHolder holder;
            if (convertView == null) {
                holder=new ViewHolder();
                result = LayoutInflater.from(BrandActivity.this).inflate(R.layout.brand_item, null);
                holder.tvTitle= (TextView) result.findViewById(R.id.title);
                holder.tvLetter= (TextView) result.findViewById(R.id.catalog);
                holder.imgIcon= (ImageView) result.findViewById(R.id.imgIcon);
                result.setTag(holder);
            } else {
                holder= (ViewHolder) convertView.getTag();
                result = convertView;
            }
            CarBrand carBrand=brands.get(position);

            // The section is the int value of the first nameLetter character, and a row shows the
            // letter header only when it is the first row of its section; for example, nameLetters
            // A, A, B give headers at rows 0 and 2.
            int section = getSectionForPosition(position);
            if(position == getPositionForSection(section)){
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(carBrand.getNameLetter());
            }else{
                holder.tvLetter.setVisibility(View.GONE);
            }

            // The stored logoUri is a path appended to a fixed base address for the list image,
            // while carHashMap keeps the raw value.
            LoadImageUtil.loadImageDefule(BrandActivity.this,
                    "http://www.carlogo.example/" + carBrand.getLogoUri(), holder.imgIcon);
            holder.tvTitle.setText(carBrand.getNameChn());
            return result;
        }
        class ViewHolder{
            TextView tvTitle,tvLetter;
            ImageView imgIcon;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Needs a non-empty nameLetter, because charAt(0) throws on an empty string.
            return brands.get(position).getNameLetter().charAt(0);
        }

        @Override
        public int getPositionForSection(int section) {
            // A linear scan returns the first matching row, so headers and jumps group correctly
            // only when the list is ordered by nameLetter.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = brands.get(i).getNameLetter();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }
    }
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id=v.getId();
            switch (id) {
                case R.id.relactiveRegistered:

                    break;
                case R.id.relativeBack:
                    // Only the "changeMode" flow discards the brand choice stored in carHashMap;
                    // other flows keep it.
                    if(data.equals("changeMode")){
                        appRequestInfo.carHashMap.clear();
                    }
                    finish();
                    break;
            }
        }
    }
}
