/*
 * Shows a user's saved news items in a grid and opens a detail screen when a cell is tapped. Every
 * onResume posts the user id to the collection endpoint; a non-empty parsed list replaces
 * informations, and a NEW_SUCCESS message then builds a new GradAdapter2 and click listener on the
 * handler's thread. The item's category id decides which feed activity opens. getInformation posts
 * a delete for one item and, on success, removes it from the local list by index. A later
 * setArguments call with page 333 or 444 switches the existing adapter's delete mode.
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
import com.mirodor.adapter.GradAdapter2;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.centerpersonal.baseFragment.BaseFragment;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment {

    private GradAdapter2 grAdapter;
    /**
     * Created with the no-argument Handler constructor while the fragment is built, so it uses the
     * constructing thread's Looper; it acts only on NEW_SUCCESS.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == NEW_SUCCESS) {
               // A fresh adapter is built on every successful load, so grAdapter always wraps the
               // list that informations held when the message was handled.
               grAdapter=new GradAdapter2(getActivity(),informations);
                grid.setAdapter(grAdapter);
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The position indexes informations, the same list reference the adapter was built
              // with in this message.
              String  informationid=informations.get(position).getId();
                       String informationCategoryId= informations.get(position).getInfoCategoryId();
                // Routing by category: "1", "2" and any unmatched value open FeedActivity, "3"
                // opens FeedActivity2, and "4" opens FeedActivity3 with an extra header image URL.
                if (informationCategoryId.equals("1")) {
                            Intent intent = new Intent(getActivity(), FeedActivity.class);
                            intent.putExtra("id", informationid);
                            startActivity(intent);
                      } else if (informationCategoryId.equals("2")) {
                            Intent intent = new Intent(getActivity(), FeedActivity.class);
                            intent.putExtra("id", informationid);
                            startActivity(intent);

                        } else if (informationCategoryId.equals("3")) {
                            Intent intent = new Intent(getActivity(), FeedActivity2.class);
                            intent.putExtra("id", informationid);
                            startActivity(intent);
                        } else if (informationCategoryId.equals("4")) {
                            Intent intent = new Intent(getActivity(), FeedActivity3.class);
                            intent.putExtra("id", informationid);
                            // The item's top picture path is appended to a fixed server base, so
                            // the stored value has to be a relative path.
                            intent.putExtra("topPicurl","http://www.carshop.example:8081/manage/"+informations.get(position).getTopPicUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), FeedActivity.class);
                            intent.putExtra("id", informationid);
                            startActivity(intent);
                        }


                    }
                });

            }
            // Returning false leaves the message unconsumed, so Handler's own handleMessage also
            // runs.
            return false;
        }
    });
    private static final int SHOP_SUCCESS = 1;
     private static final int SHOP_FAIL = 2;
    private static final int NEW_SUCCESS = 3;
    private static final int NEW_FAIL = 4;
    private static final int WARES_SUCCESS = 5;
    private static final int WARES_FAIL = 6;
    private static final int DEL_SUCCESS = 7;
    private static final int DEL_FAIL = 8;
    private static final int SUBJECT_SUCCESS = 9;
    private AppRequestInfo appRequestInfo;
    private int page;
    private GridView grid;
    private View view;
    private ArrayList<AutobaseInformation> informations=new ArrayList<AutobaseInformation>();
    private String views="view";

    /**
     * Stores page in the arguments Bundle; because setArguments is overridden, the value is copied
     * into the page field at once.
     */
    public static NewsFragment newInstance(int page) {
        NewsFragment pageFragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        pageFragment.setArguments(args);
        return pageFragment;

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Page 333 switches an existing adapter to "view" mode and 444 to "", and each redraws the
        // grid. Before the first load grAdapter is null, so both cases are skipped.
        page = args.getInt("page", 0);
        if(page==333 && grAdapter != null){
            grAdapter.setView("view");
            grAdapter.notifyDataSetChanged();

        }else if(page==444 && grAdapter != null){
            grAdapter.setView("");
            grAdapter.notifyDataSetChanged();

        }
        UiUtils.log("setArguments**********    "+page);

    }
    @Override
    public void onResume() {
        super.onResume();
        UiUtils.log("onResume**********");
        // Reloads on every resume, so the grid picks up changes made while the fragment was
        // hidden.
        getData();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The inflated view is cached, so later onCreateView calls return the same hierarchy and
        // the grid reference stays valid.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.collect_fr_grad, null);
        }

        // getData reads userInfo through this, and onCreateView runs before onResume, so it is set
        // before the first request.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        UiUtils.log("onCreateView**********");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the cached view, which exists by this point.
        init();

    }

    private void  init(){

        UiUtils.log("init**********");

        grid = (GridView) view.findViewById(R.id.grid);
    }

    private void getData() {

        RequestParams params = new RequestParams();
        // Concatenating with "" sends the id as a string parameter.
        params.put("userId",""+appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//news/getCollection", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Both an HTTP 200 and a JSON code of 0 are required; on any other result nothing
                // changes.
                if (statusCode == 200 && response.optInt("code") == 0) {


                 ArrayList<AutobaseInformation> parsed = JsonParse.Information(response.toString());
                    // A null or empty parse result sends no message, so the old list and grid stay
                    // on screen.
                    if (parsed != null && parsed.size() > 0) {
                        informations = parsed;
                        // Adapter creation is left to the handler instead of being done inside the
                        // HTTP callback.
                        mHandler.sendEmptyMessage(NEW_SUCCESS);

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }


    /**
     * informationId is the item to delete for the current user, and i must still be that item's
     * index in informations when the response arrives.
     */
    public void getInformation(String informationId, final int i) {
        RequestParams params = new RequestParams();
        params.put("infoId", informationId);
        params.put("userId",appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//news/del", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200 && response.optInt("code") == 0) {

                // Only the local copy is changed: the entry is removed by position and the grid
                // redraws without fetching again.
                informations.remove(i);
                    grAdapter.notifyDataSetChanged();
                    show("成功");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }
/**
 * Shows a short toast with the given text in the hosting activity.
 */
private void show(String str){
    Toast.makeText(getActivity(),str,Toast.LENGTH_SHORT).show();
}
}
