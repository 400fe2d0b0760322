/*
 * Fragment showing a maintenance schedule for the app's default car: a header with the car's type,
 * logo and current mileage, and a pull-to-refresh list of mileage milestones, each with its
 * check/replace items. On every resume, and after returning from the mileage or car screens, it
 * rereads the default car from the application object, updates the header and currMileage, then
 * calls getData. getData posts the token and car type id on a background thread, parses the reply
 * into the shared mileages list under its lock, and reports SUCCESS or FAIL to mHandler. The
 * handler copies that list into MyBaseAdapter, scrolls to the first upcoming milestone and ends
 * any pull refresh; each row nests a MyMileageInfoAdapter for its items.
 */
package com.cytetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.CarInfo;
import com.cytetro.bean.Mileage;
import com.cytetro.bean.MileageInfo;
import com.cytetro.centerpersonal.ExclusiveInfoActivity;
import com.cytetro.centerpersonal.MileageSettingActivity;
import com.cytetro.centerpersonal.MyCarInfoListActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.MyListView;
import com.cytetro.util.Options;
import com.cytetro.util.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveIndexActivity extends  Fragment {

    /**
     * Application object cast from the context; it supplies the token, default car, error texts
     * and the icon lookup arrays, and holds the list the host activity is added to.
     */
    private AppRequestInfo appRequestInfo;

    private RelativeLayout relativeMileageSetting;
    private RelativeLayout relativeTabChar;

    private TextView tvName;
    private TextView tvMileage;
    private ImageView imgLogo;

    private PullToRefreshListView list;
    private MyBaseAdapter adapter;
    /**
     * Shared between the worker thread in getData, which rebuilds it, and mHandler, which copies
     * it into the adapter; both sides lock on this list.
     */
    private ArrayList<Mileage> mileages = new ArrayList<Mileage>();

    /**
     * True only while a pull-to-refresh load is running, so the handler calls onRefreshComplete
     * just for those loads and not for ones started by onResume.
     */
    private boolean mDownRefresh = false;

    /**
     * Mileage of the default car, or 0 if there is none or it is blank; it drives milestone status
     * in getData, the scroll target in mHandler and the extra passed to the mileage screen.
     */
    private int currMileage = 0;


    // 显示图片用
    private DisplayImageOptions options = Options.getListOptions();
    // 显示图片用
    private ImageLoader imageLoader = ImageLoader.getInstance();

    // 应答操作值
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;

    /**
     * Default car read from appRequestInfo; null means none is set, and getData then sends typeId
     * 0.
     */
    private CarInfo carInfo = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is cast to AppRequestInfo, and the host activity is registered
        // in its activitiesLogin list.
        appRequestInfo = (AppRequestInfo)getActivity().getApplicationContext();
        appRequestInfo.activitiesLogin.add(getActivity());
        carInfo=appRequestInfo.getDefCar();
        View view = inflater.inflate(R.layout.activity_exclusive_index,container,false);
        initView(view);
        return view;
    }


    /**
     * Binds the header views, wires both tappable rows to one MyOnClickListener, hooks
     * pull-to-refresh to getData, and fills the header from carInfo; it loads no data itself,
     * which onResume does next.
     */
    private void initView(View view){
        relativeMileageSetting = (RelativeLayout) view.findViewById(R.id.relativeMileageSetting);
        relativeTabChar = (RelativeLayout)view.findViewById(R.id.relativeTabChar);


        tvName = (TextView) view.findViewById(R.id.tvName);
        tvMileage = (TextView) view.findViewById(R.id.tvMileage);
        imgLogo = (ImageView) view.findViewById(R.id.imgLogo);


        relativeMileageSetting.setOnClickListener(new MyOnClickListener());
        relativeTabChar.setOnClickListener(new MyOnClickListener());

        list = (PullToRefreshListView) view.findViewById(R.id.list);
        list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag must be set before getData so the result handler knows to close the
                // refresh indicator.
                mDownRefresh = true;
                getData();
            }
        });
        // Lets focusable views inside rows, such as the nested item lists, take focus.
        list.setItemsCanFocus(true);


        // With a car, the header shows its type, loaded logo and parsed mileage; without one, it
        // shows 0, hides the logo and prompts the user to set a default car.
        if (carInfo != null) {
            tvName.setText(carInfo.getType());
            String imgPath = "http://www.carservice.example//" + carInfo.getLogoUri();
            imageLoader.displayImage(imgPath, imgLogo, options);

            // Null or empty mileage falls back to 0, so "12000" gives 12000 and "" gives 0.
            if (carInfo.getMileage() != null && !"".equals(carInfo.getMileage())) {
                currMileage = Integer.parseInt(carInfo.getMileage());
            } else {
                currMileage = 0;
            }
            tvMileage.setText(currMileage + "");
            imgLogo.setVisibility(View.VISIBLE);
        } else {
            tvMileage.setText("0");
            imgLogo.setVisibility(View.GONE);
            tvName.setText("请点击设置默认爱车");
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the default car each time the fragment becomes visible, so a default car chosen
        // on another screen is reflected, then refreshes the header and reloads the schedule.
        carInfo = appRequestInfo.getDefCar();
        if (carInfo != null) {
            tvName.setText(carInfo.getType());
            String imgPath = "http://www.carservice.example//" + carInfo.getLogoUri();
            imageLoader.displayImage(imgPath, imgLogo, options);

            if (carInfo.getMileage() != null && !"".equals(carInfo.getMileage())) {
                currMileage = Integer.parseInt(carInfo.getMileage());
            } else {
                currMileage = 0;
            }
            tvMileage.setText(currMileage + "");
            imgLogo.setVisibility(View.VISIBLE);
        } else {
            tvMileage.setText("0");
            imgLogo.setVisibility(View.GONE);
            tvName.setText("请点击设置默认爱车");
        }
        
        getData();
        
        // Page start and end are paired with onPause under the same page name for the analytics
        // agent.
        MobclickAgent.onPageStart("保养计划");
        MobclickAgent.onResume(this.getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("保养计划");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 获得数据
     */
    private void getData(){
        // Each call starts a new thread; overlapping calls, such as resume plus pull, each rebuild
        // mileages under its lock and each post their own result.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Message msg = new Message();
                try {
                    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    // The request carries the session token and the car type id; without a default
                    // car the id is "0".
                    params.add(new BasicNameValuePair("token",appRequestInfo.getToken()));

                    if (carInfo == null) {
                        params.add(new BasicNameValuePair("typeId","0"));
                    } else {
                        params.add(new BasicNameValuePair("typeId", String.valueOf(carInfo.getAutoTypeId())));
                    }

                    String result = HttpUtil.formPost("http://www.carservice.example:8080/si/maint/nodes",params);
                    // HttpUtil.formPost returns a status field and the body joined by '|'; status
                    // 0 means the transport succeeded and the body is in resultArr[1].
                    String []resultArr = result.split("\\|");
                    if (Integer.parseInt(resultArr[0]) == 0) {
                        JSONObject json;
                        try {
                            json = new JSONObject(resultArr[1]);
                            String code = json.getString("code");
                            // Server code 0 is success; any other code is turned into a message by
                            // getErrorMsg and shown as a toast.
                            if (Integer.parseInt(code) == 0) {
                                // The list is cleared and refilled inside the lock so mHandler
                                // never copies a half-built list.
                                synchronized (mileages) {
                                mileages.clear();
                                arrBlue.clear();
                                String strData = json.getString("data");
                                JSONArray array = new JSONArray(strData);
                                for (int i = 0;i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    Mileage mileage = new Mileage();
                                    mileage.setMileage(object.getInt("miles"));
                                    mileage.setMonths(object.getInt("months"));
                                    // Milestones at or below currMileage get status 0; the first
                                    // one above it gets 2 and later ones get 1, with arrBlue used
                                    // only to count how many upcoming milestones came before.
                                    // Example: currMileage 8000 and nodes 5000, 10000, 15000 give
                                    // statuses 0, 2, 1.
                                    if (mileage.getMileage() > currMileage) {
                                        if (arrBlue.size() > 0) {
                                            mileage.setStatus(1);
                                        } else {
                                            mileage.setStatus(2);
                                        }
                                        arrBlue.add(mileage);
                                    } else {
                                        mileage.setStatus(0);
                                    }

                                    String maintDetails = object.getString("maintDetails");
                                    ArrayList<MileageInfo> mileageInfos = new ArrayList<MileageInfo>();
                                    JSONArray arrDetial = new JSONArray(maintDetails);
                                    for (int j = 0; j < arrDetial.length(); j++) {
                                        JSONObject objDetial = arrDetial.getJSONObject(j);
                                        MileageInfo info = new MileageInfo();
                                        info.setName(objDetial.getString("name"));
                                        // Server action codes become single-character labels shown
                                        // in brackets in each item row; any other value leaves the
                                        // action unset.
                                        String action = objDetial.getString("action");
                                        if ("Check".equals(action)) {
                                            info.setAction("检");
                                        } else if ("Replace".equals(action)) {
                                            info.setAction("换");
                                        }
                                        mileageInfos.add(info);
                                    }
                                    mileage.setMileageInfos(mileageInfos);
                                    mileages.add(mileage);
                                }
                                }

                                // Success sends an empty message and returns early, skipping the
                                // failure path below.
                                mHandler.sendEmptyMessage(SUCCESS);
                                return;
                            }
                            msg.what = FAIL;
                            msg.obj = appRequestInfo.getErrorMsg(code);
                            mHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = FAIL;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        // A nonzero transport status sends FAIL with no text, so the handler shows
                        // no toast and only ends the refresh.
                        msg.what = FAIL;
                        mHandler.sendMessage(msg);
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    msg.what = FAIL;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores the request and result codes: both started screens use 88, and either way the
        // default car is reread and, if one exists, the header and schedule are refreshed. Without
        // a default car nothing changes here.
        carInfo = appRequestInfo.getDefCar();
        if (carInfo != null) {
            tvName.setText(carInfo.getType());
            String imgPath = "http://www.carservice.example//" + carInfo.getLogoUri();
            imageLoader.displayImage(imgPath, imgLogo, options);

            if (carInfo.getMileage() != null && !"".equals(carInfo.getMileage())) {
                currMileage = Integer.parseInt(carInfo.getMileage());
            } else {
                currMileage = 0;
            }
            tvMileage.setText(currMileage + "");
            getData();
        }
    }

    /**
     * Created at field initialisation with the looper of the constructing thread, so results from
     * the worker thread update views there. Returning false lets the Handler's own handleMessage
     * run afterwards.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    if (mDownRefresh) {
                        list.onRefreshComplete();
                        mDownRefresh = false;
                    }

                    if (adapter == null) {
                        adapter = new MyBaseAdapter();
                    }
                    // The adapter's previous copy is emptied before the new one is set.
                    adapter.clearList();
                    synchronized (mileages) {
                        // setList stores a shallow clone, so a later clear of mileages by a new
                        // getData does not change the rows on screen until the next SUCCESS.
                        adapter.setList(mileages);
                        list.setAdapter(adapter);
                        // Scrolls to the first milestone above currMileage, offset by one from its
                        // list index: with 5000, 10000, 15000 and currMileage 8000 the match is
                        // index 1 and setSelection(2) is called. If none is above, the position is
                        // left as is.
                        for (int i = 0;i < mileages.size(); i++) {
                            Mileage mileage = mileages.get(i);
                            if (mileage.getMileage() > currMileage) {
                                list.setSelection(i+1);
                                break;
                            }
                        }
                    }
                    break;
                case FAIL:
                    if (mDownRefresh) {
                        list.onRefreshComplete();
                        mDownRefresh = false;
                    }
                    // getActivity is checked because the fragment may be detached by the time the
                    // worker's result arrives.
                    if (msg.obj != null && getActivity() != null) {
                        Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Outer list adapter: one row per milestone, showing its mileage, month, status icon and a
     * nested list of items.
     */
    private class MyBaseAdapter extends BaseAdapter {

        private ArrayList<Mileage> mileages;

        private LayoutInflater inflater;

        /**
         * Null input is ignored, leaving the previous list in place and sending no notification.
         */
        public void setList(ArrayList<Mileage> mileages) {
            if (mileages != null) {
                this.mileages = (ArrayList<Mileage>)mileages.clone();
                notifyDataSetChanged();
            }
        }

        public void clearList() {
            if (mileages != null) {
                mileages.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before the first setList the list is null, so the adapter reports no rows.
            return mileages == null ? 0 : mileages.size();
        }

        @Override
        public Object getItem(int position) {
            return mileages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            inflater = LayoutInflater.from(getActivity());
            ViewHolderMileage holderMileage = null;
            // Recycles row views through the tag holder; a new row inflates exclusive_item and
            // caches its four child views.
            if (convertView == null) {
                holderMileage = new ViewHolderMileage();
                convertView = inflater.inflate(R.layout.exclusive_item, null);

                holderMileage.tvMileage = (TextView) convertView.findViewById(R.id.tvMileage);
                holderMileage.text_content_view = (TextView) convertView.findViewById(R.id.text_content_view);
                holderMileage.list = (MyListView) convertView.findViewById(R.id.list);
                holderMileage.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
                convertView.setTag(holderMileage);

            } else {
                holderMileage = (ViewHolderMileage) convertView.getTag();
            }

            Mileage mileage = mileages.get(position);
            holderMileage.tvMileage.setText(mileage.getMileage() + "公里");

            // The icon follows the status set in getData: 0 grey, 1 red, and anything else, which
            // is 2, purple.
            if (mileage.getStatus() == 0) {
                holderMileage.imgIcon.setImageResource(R.drawable.icon_licheng_grey);
            } else if (mileage.getStatus() == 1) {
                holderMileage.imgIcon.setImageResource(R.drawable.icon_licheng_red);
            } else {
                holderMileage.imgIcon.setImageResource(R.drawable.icon_licheng_purple);
            }

            holderMileage.text_content_view.setText("第"+mileage.getMonths()+"个月");
            ArrayList<MileageInfo> mileageInfos = mileage.getMileageInfos();
            // Only milestones with at least one item get a nested adapter, built fresh on each
            // bind.
            if (mileageInfos != null && mileageInfos.size() > 0) {
                MyMileageInfoAdapter adapter = new MyMileageInfoAdapter(mileageInfos);
                holderMileage.list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            return convertView;
        }
    }

    /**
     * Shared click handler that tells the rows apart by view id; both screens are started for
     * result with code 88, so onActivityResult reloads on return.
     */
    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()){
                case R.id.relativeMileageSetting:
                    intent = new Intent(getActivity(), MileageSettingActivity.class);
                    // The current mileage is passed under the "Mileage" extra.
                    intent.putExtra("Mileage",currMileage);
                    startActivityForResult(intent, 88);
                    break;
                case R.id.relativeTabChar:
                	intent = new Intent(getActivity(), MyCarInfoListActivity.class);
                    startActivityForResult(intent, 88);
                    break;
                case R.id.tvRight:
                     intent = new Intent(getActivity(), ExclusiveInfoActivity.class);
                    startActivity(intent);
                    break;

            }
        }
    }

    class ViewHolder {
        TextView tvTitle;
        ImageView imgIcon;
    }

    /**
     * Built in getData alongside mileages and cleared with it; only its size is read, to tell the
     * first upcoming milestone from later ones.
     */
    private ArrayList<Mileage> arrBlue = new ArrayList<Mileage>();

    class ViewHolderMileage {
        TextView tvMileage;
        MyListView list;
        ImageView imgIcon;
        TextView text_content_view;
    }

    /**
     * Nested adapter over one milestone's items; it keeps the given list without copying.
     */
    class MyMileageInfoAdapter extends BaseAdapter {

        private ArrayList<MileageInfo> mileageInfos;

        private LayoutInflater inflater;

        public MyMileageInfoAdapter(ArrayList<MileageInfo> mileageInfos) {
            this.mileageInfos = mileageInfos;
        }

        @Override
        public int getCount() {
            return mileageInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mileageInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            inflater = LayoutInflater.from(getActivity());
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mileage_item, null);
                holder = new ViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MileageInfo info = mileageInfos.get(position);
            // Row text is the bracketed action label followed by the item name, for example "[换]
            // name".
            holder.tvTitle.setText("[" + info.getAction() + "] " + info.getName());
            // Looks the item name up in appRequestInfo.arrExclusive and uses the drawable at the
            // same index in arrExclusiveRes; the loop does not break, so the last match wins, and
            // with no match the icon is not set here.
            for (int i = 0; i < appRequestInfo.arrExclusive.length; i++) {
                if (info.getName().equals(appRequestInfo.arrExclusive[i] )) {
                    holder.imgIcon.setImageResource(appRequestInfo.arrExclusiveRes[i]);
                }
            }
            return convertView;
        }
    }
}
