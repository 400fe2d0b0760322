/*
 * Shows the signed-in user's saved subject collections in a grid and opens a detail screen for the
 * tapped item. onResume calls getData, which posts the user id, parses the "data" array of the
 * JSON reply into SubjectCollectionList beans, copies them into the list behind the grid and sends
 * SUBJECT_SUCCESS to mHandler. The handler then builds a new CarTastedAdapter3 over that list and
 * installs a click listener that picks the target activity from the item's type. delSubject posts
 * a delete request and, when the reply carries code 0, removes the item at the given position from
 * the same list and refreshes the adapter, so it needs a load to have been handled first.
 */
package com.cytetro.centerpersonal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.CarTastedAdapter3;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.SubjectCollectionList;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.centerpersonal.baseFragment.BaseFragment;
import com.cytetro.godcar.BannerWebActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.SubjectActivity;
import com.cytetro.godcar.SubjectCommityActivity;
import com.cytetro.godcar.newui.ChoiceActivity;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectFragment extends BaseFragment {


    /**
     * Filled from the "page" argument by setArguments, defaulting to 0 when the key is absent.
     */
    private int page;
    private static final int SHOP_SUCCESS = 1;
    private static final int SHOP_FAIL = 2;
    private static final int NEW_SUCCESS = 3;
    private static final int NEW_FAIL = 4;
    private static final int WARES_SUCCESS = 5;
    private static final int WARES_FAIL = 6;
    private static final int DEL_SUCCESS = 7;
    private static final int DEL_FAIL = 8;
    /**
     * The only message code mHandler acts on; getData sends it once the whole reply has been
     * parsed and copied.
     */
    private static final int SUBJECT_SUCCESS = 9;
    private AppRequestInfo appRequestInfo;
    private View view;
    private GridView grid;
    private CarTastedAdapter3 Adapter;
    /**
     * Staging list that getData fills while parsing; its items are copied into
     * SubjectCollectionList only after every element parses.
     */
    private ArrayList<SubjectCollectionList> SubjectCollectionLists = new ArrayList();
    /**
     * List behind the grid, shared by the adapter, the click listener and delSubject, so an index
     * in it is the same as a grid position.
     */
    private  ArrayList<SubjectCollectionList> SubjectCollectionList = new ArrayList();
    /**
     * The handler runs on the looper of the thread that builds the fragment, which is where the
     * grid and its adapter are set up.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case SUBJECT_SUCCESS:
                    //话题收藏
                    Adapter = new CarTastedAdapter3(getActivity(), SubjectCollectionList);
                    grid.setAdapter(Adapter);
                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // carId is turned into a string for the "id" extra of the type 1 and
                            // type 4 screens.
                            String aid = SubjectCollectionList.get(position).getCarId() + "";
                            SubjectCollectionList scl = SubjectCollectionList.get(position);
                            // Types other than 1 to 4 match no case, and tapping such an item does
                            // nothing.
                            switch (SubjectCollectionList.get(position).getType()) {
                                case 1://汽车话题
                                    Intent subject = new Intent(getActivity(), SubjectActivity.class);
                                    subject.putExtra("id", aid);
                                    subject.putExtra("infoId", scl.getInfoId());
                                    startActivity(subject);
                                    break;
                                case 2://汽车用品
                                    Intent commity = new Intent(getActivity(), SubjectCommityActivity.class);
                                    commity.putExtra("id", "" + scl.getCommodityId());
                                    startActivity(commity);
                                    break;
                                case 3://H5链接
                                    String uri = scl.getWebUrl();
                                    Intent banner = new Intent(getActivity(), BannerWebActivity.class);
                                    Bundle baBundle = new Bundle();
                                    ProductPingce partJ = new ProductPingce();
                                    partJ.setUrl(uri);
                                    // The web address reaches BannerWebActivity inside a ProductPingce
                                    // stored under the key "part".
                                    baBundle.putSerializable("part", partJ);
                                    banner.putExtras(baBundle);
                                    startActivity(banner);
                                    break;
                                case 4://话题组件时尚生活
                                    Intent subject3 = new Intent(getActivity(), ChoiceActivity.class);
                                    subject3.putExtra("id", aid);
                                    subject3.putExtra("infoId", scl.getInfoId());
                                    startActivity(subject3);
                                    break;

                            }
                        }
                    });
                    break;


            }


            // Returning false lets Handler run its own handleMessage as well, which does nothing
            // by default.
            return false;
        }
    });
    /**
     * Factory that stores the page number under "page" in the arguments bundle; setArguments then
     * copies it into page.
     */
    public static ProjectFragment newInstance(int page){
        ProjectFragment fragment=new ProjectFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("page",page);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        page = bundle.getInt("page",0);
    }

    @Override
    public void onResume() {
        // The list is reloaded on every resume, so coming back from a detail screen shows the
        // server's current data.
        super.onResume();
        UiUtils.log("onResume:");
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in a field, so a later onCreateView returns the same tree
        // instead of inflating a new one.
        if (view==null){
            view= LayoutInflater.from(getActivity()).inflate(R.layout.collect_fr_grad,null);

        }

        // The application context is cast to AppRequestInfo to read the signed-in user's id for
        // the requests.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }
    private void init() {

        // grid is looked up from the cached view field; it is the same tree onCreateView returned
        // to onViewCreated.
        grid = (GridView) view.findViewById(R.id.grid);;
    }

    private void getData(){
        // Both lists are emptied first, so a reload replaces the previous results instead of
        // appending to them.
        SubjectCollectionLists.clear();
        SubjectCollectionList.clear();
        RequestParams params = new RequestParams();
        params.put("userid",appRequestInfo.userInfo.getId()+"");
        HttpUtils.post("http://192.168.10.122:9001/si//car/subjectCollectionList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Success needs status 200 and a "code" of 0; optInt also gives 0 when "code" is
                // missing, so a reply without that key passes too, while failures leave the grid
                // as it is.
                if (statusCode==200){
                    UiUtils.log(response.toString());
                    if (response.optInt("code")==0){
                        try {

                            // "data" is read as a string and parsed again as an array; every key
                            // below is required, so one missing field throws JSONException, skips
                            // the copy and sends no message.
                            String data = response.getString("data");
                            JSONArray Json = new JSONArray(data);
                            for(int i=0;i<Json.length();i++){
                                JSONObject jo=Json.getJSONObject(i);
                                SubjectCollectionList   scList = new   SubjectCollectionList();
                                scList.setCarId(jo.getInt("carId"));
                                scList.setType(jo.getInt("type"));
                                scList.setCommodityId(jo.getString("commodityId"));
                                scList.setCollId(jo.getInt("collId"));
                                scList.setTitle(jo.getString("title"));
                                scList.setCoverUrl(jo.getString("coverUrl"));
                                scList.setWebUrl(jo.getString("webUrl"));
                                scList.setCreateTime(jo.getString("createTime"));
                                scList.setInfoId(jo.getString("infoId"));
                                SubjectCollectionLists.add(scList);

                            }
                            // Copying only after the loop completes means the grid list gets all
                            // parsed items or none.
                            SubjectCollectionList.addAll(SubjectCollectionLists);
                            // Adapter creation and click wiring are handed to mHandler rather than
                            // done in this callback.
                            mHandler.sendEmptyMessage(SUBJECT_SUCCESS);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                }


            }



        });

    }

    /**
     * 删除话题收藏
     */
    public void delSubject(String carId,final int position ){
        // position is the item's grid index; it is removed only after the server replies with code
        // 0, and Adapter must already exist from a handled SUBJECT_SUCCESS.
        RequestParams params = new RequestParams();
        params.put("carId",carId);
        params.put("userid",appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//car/subjectByDelColl", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode==200){
                    if(response.optInt("code")==0){

                        // remove(int) shifts later items down by one, for example removing
                        // position 1 of 3 moves the third item to position 1, so the grid must be
                        // told to rebind.
                        SubjectCollectionList.remove(position);
                        Adapter.notifyDataSetChanged();
                        show("删除成功!");

                    }


                }
            }
        });

    }
    /**
     * Short toast over the hosting activity, used here for the delete confirmation.
     */
    public void show(String str) {

        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();

    }



}
