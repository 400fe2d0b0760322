/*
 * Lists the user's collected products in a SwipeListView and supports removing them one at a time
 * or in a batch. Each onResume posts the token and the "product" collection type, parses every
 * entry into a ShopInfo with status 0, fills shopInfos and then locationShopInfos with the same
 * objects, and sends SHOP_SUCCESS so the handler gives the adapter a copy. A ShopInfo's status
 * drives its row checkbox: 0 hidden, 1 shown as unselected, 2 shown as selected. Removal writes
 * the chosen ids into the shared collections string, and delData posts it from a background
 * thread; on DEL_SUCCESS the list reloads.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.ShopInfo;
import com.cytetro.centerpersonal.baseFragment.BaseFragment;
import com.cytetro.godcar.R;
import com.cytetro.shop.ActivityIndexDetailed;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProductFrament extends BaseFragment implements View.OnClickListener {
    private Button btnDel;//菜单删除按钮
    /**
     * The handler below acts on SHOP_SUCCESS and on delData's DEL_SUCCESS (closes the progress
     * dialog and reloads) and DEL_FAIL (closes the progress dialog).
     */
    private static final int SHOP_SUCCESS = 1;
    private static final int SHOP_FAIL = 2;
    private static final int NEW_SUCCESS = 3;
    private static final int NEW_FAIL = 4;
    private static final int WARES_SUCCESS = 5;
    private static final int WARES_FAIL = 6;
    private static final int DEL_SUCCESS = 7;
    private static final int DEL_FAIL = 8;
    private static final int SUBJECT_SUCCESS = 9;
    private MyShopInfoAdapter shopInfoAdapter;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == SHOP_SUCCESS) {
                if (shopInfoAdapter == null) {
                    // The list's right view width is read once, when the adapter is first created,
                    // and each row's right panel is sized to it from then on.
                    shopInfoAdapter = new MyShopInfoAdapter(list.getRightViewWidth());
                    // setList replaces the adapter's list anyway, so clearing first only adds an
                    // extra notify.
                    shopInfoAdapter.clearList();
                    shopInfoAdapter.setList(locationShopInfos);
                    list.setAdapter(shopInfoAdapter);
                } else {
                    shopInfoAdapter.clearList();
                    shopInfoAdapter.setList(locationShopInfos);
                    shopInfoAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == DEL_SUCCESS) {
                // Closes the dialog that delData opened, then reloads so the removed items
                // disappear from the list.
                DialogUtil.cancelProgressDialog();
                getData();
            } else if (msg.what == DEL_FAIL) {
                DialogUtil.cancelProgressDialog();
            }
            return false;
        }
    });
    private SwipeListView list;
    private RelativeLayout relativePicMenu;
    /**
     * Items from the last load in server order; row taps index into it, and the delete button
     * scans it for status 2.
     */
    private ArrayList<ShopInfo> shopInfos = new ArrayList<ShopInfo>();
    /**
     * Filled with the same ShopInfo objects right after shopInfos and passed to the adapter on
     * SHOP_SUCCESS.
     */
    private ArrayList<ShopInfo> locationShopInfos = new ArrayList<ShopInfo>();
    /**
     * Sent as the collection type both when fetching and when removing.
     */
    private String collectionType = "product";
    /**
     * Comma-separated ids to remove; the batch delete button or a row's right panel overwrites it,
     * and delData's worker thread reads it when the thread runs.
     */
    private String collections = "";
    private AppRequestInfo appRequestInfo;
    private int page;
    private View view;

    public static ProductFrament newInstance(int page) {
        ProductFrament pageFragment = new ProductFrament();
        Bundle args = new Bundle();
        args.putInt("page", page);
        pageFragment.setArguments(args);
        return pageFragment;

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        page = args.getInt("page", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached across onCreateView calls, so init's lookups and the adapter stay
        // tied to one hierarchy.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.collect_fr_pro, null);
        }
        // getData and delData both read the token through this field.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();

    }

    @Override
    public void onResume() {
        super.onResume();
        UiUtils.log("onResume:");
        // Reloads on every resume, including the return from the detail screen opened with request
        // code 88.
        getData();
    }


    private void init() {
        // Reads the cached view field that onCreateView set, not the onViewCreated parameter.
        list = (SwipeListView) view.findViewById(R.id.list);
        relativePicMenu=(RelativeLayout)view. findViewById(R.id.relativePicMenu);
        btnDel = (Button) view.findViewById(R.id.btnDel);
        btnDel.setOnClickListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on shopInfos being in the same order as the adapter's list, which holds
                // because the adapter copies it.
                ShopInfo shopInfo = shopInfos.get(position);
                    Intent intent = new Intent(getActivity(), ActivityIndexDetailed.class);
                    // The ShopInfo goes into the intent as an extra, so it has to be Parcelable or
                    // Serializable.
                    intent.putExtra("ShopInfo", shopInfo);
                    startActivityForResult(intent, 88);
            }
        });

    }

    private void getData() {

        RequestParams params = new RequestParams();
        params.put("token", appRequestInfo.getToken());
        params.put("collectionType", collectionType);
        HttpUtils.post("http://192.168.10.122:9001/si//user/collections", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Requires HTTP 200 and a JSON code of 0; any other reply changes nothing.
                if (statusCode == 200 && response.optInt("code") == 0) {
                    // Both lists are cleared first, so if parsing throws partway, shopInfos keeps
                    // the entries read so far, locationShopInfos stays empty and no message is
                    // sent.
                    shopInfos.clear();
                    locationShopInfos.clear();
                    try {
                        // The data field is read as a string and then parsed again as a JSON
                        // array.
                        String data = response.getString("data");

                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObjecta = jsonArray.getJSONObject(i);
                            ShopInfo shopInfo = new ShopInfo();

                            // Every getX call throws if its key is missing or has the wrong type,
                            // which aborts the whole load through the catch below.
                            shopInfo.setId(jsonObjecta.getInt("id"));

                            shopInfo.setSales(jsonObjecta.getInt("sales"));
                            shopInfo.setFullname(jsonObjecta.getString("fullname"));
                            shopInfo.setUri(jsonObjecta.getString("uri"));
                            shopInfo.setImage(jsonObjecta.getString("image"));
                            shopInfo.setLogoUri(jsonObjecta.getString("logoUri"));
                            // The part product id is filled from the same "id" field as the id.
                            shopInfo.setPartProductId(jsonObjecta.getInt("id"));
                            shopInfo.setPrice(jsonObjecta.getInt("price"));
                            shopInfo.setIs_cooperation(jsonObjecta.getString("is_cooperation"));
                            shopInfo.setLink_android(jsonObjecta.getString("link_android"));
                            // Every entry comes from the collection list, so it is marked
                            // collected and starts in status 0 with its checkbox hidden.
                            shopInfo.setCollected(1);
                            shopInfo.setStatus(0);
                            shopInfos.add(shopInfo);
                        }

                        locationShopInfos.addAll(shopInfos);
                        mHandler.sendEmptyMessage(SHOP_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void doss() {

        relativePicMenu.setVisibility(View.VISIBLE);
        for (int i = 0; i < shopInfos.size(); i++) {
            ShopInfo shopInfo = shopInfos.get(i);
            shopInfo.setStatus(1);
        }
        if (shopInfoAdapter != null) {
            shopInfoAdapter.clearList();
            shopInfoAdapter.setList(shopInfos);
            list.setAdapter(shopInfoAdapter);
            shopInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Batch delete hides the menu and joins the ids of every status-2 item. For example,
        // selected ids 5 and 9 build "5,9,", which the substring below trims to "5,9".
        switch (view.getId()) {
            case R.id.btnDel:
                relativePicMenu.setVisibility(View.GONE);
                collections = "";
                for (int i = 0; i < shopInfos.size(); i++) {
                    ShopInfo shopInfo = shopInfos.get(i);
                    if (shopInfo.getStatus() == 2) {
                        collections = collections + shopInfo.getId() + ",";
                    }
                }
                if (!"".equals(collections)) {
                    collections = collections.substring(0, collections.length() - 1);
                    delData();
                } else {
                    // If nothing is selected, every item is put back to status 0.
                    for (int i = 0; i < shopInfos.size(); i++) {
                        ShopInfo shopInfo = shopInfos.get(i);
                        shopInfo.setStatus(0);
                    }
                }
                break;


        }
    }

    class ViewHolderMsg {
        TextView tvFullname;
        TextView tvPrice;
        TextView tvSales;
        ImageView imgShopIcon;
        public ImageView logo;
        ImageView imgChecked;
        RelativeLayout relativeRight;
        RelativeLayout relativeLeft;
    }

    private class MyShopInfoAdapter extends BaseAdapter {
        /**
         * The adapter's own list; inside this class it shadows the fragment field of the same
         * name.
         */
        private ArrayList<ShopInfo> shopInfos;
        private LayoutInflater inflater;
        /**
         * Right panel width in pixels, taken from the SwipeListView.
         */
        private int mRightWidth = 0;

        public MyShopInfoAdapter(int rightWidth) {
            mRightWidth = rightWidth;
        }

        public void setList(ArrayList<ShopInfo> shopInfos) {
            if (shopInfos != null) {
                // ArrayList.clone is shallow: the list is separate, but the ShopInfo objects are
                // shared, so status changes made here are seen by the fragment's shopInfos that
                // the delete button scans. A null argument keeps the current list.
                this.shopInfos = (ArrayList<ShopInfo>) shopInfos.clone();
                notifyDataSetChanged();
            }
        }

        /**
         * Clears only the adapter's copy; the fragment's lists are not touched.
         */
        public void clearList() {
            if (shopInfos != null) {
                shopInfos.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 until setList has given the adapter a list.
            return shopInfos == null ? 0 : shopInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return shopInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            inflater = LayoutInflater.from(getActivity());
            ViewHolderMsg holder;
            if (convertView == null) {
                holder = new ViewHolderMsg();
                convertView = inflater.inflate(R.layout.item_my_collect_shop, null);
                holder.imgChecked = (ImageView) convertView.findViewById(R.id.imgChecked);
                holder.imgShopIcon = (ImageView) convertView.findViewById(R.id.imgShopIcon);
                holder.tvFullname = (TextView) convertView.findViewById(R.id.tvFullname);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.tvSales = (TextView) convertView.findViewById(R.id.tvSales);
                holder.relativeLeft = (RelativeLayout) convertView.findViewById(R.id.relativeLeft);
                holder.relativeRight = (RelativeLayout) convertView.findViewById(R.id.relativeRight);
                holder.logo = (ImageView) convertView.findViewById(R.id.im);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderMsg) convertView.getTag();
            }
            // On every bind the left panel is sized to fill the row and the right panel to
            // mRightWidth.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            holder.relativeLeft.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            holder.relativeRight.setLayoutParams(lp2);
            final ShopInfo shopInfo = shopInfos.get(i);
            holder.tvFullname.setText(shopInfo.getFullname());
            holder.tvPrice.setText("单价:" + shopInfo.getPrice());
            holder.tvSales.setText("月销量:" + shopInfo.getSales());
            LoadImageUtil.loadImage(shopInfo.getImage(), holder.imgShopIcon);

            // The logo URL is a fixed base, then the item's logo path, then "@2x.png".
            LoadImageUtil.loadImage("http://www.carshop.example/" + shopInfo.getLogoUri() + "@2x.png", holder.logo);
            // Maps status to the checkbox: 0 hides it, 1 shows it, and 2 shows it with the
            // selected image.
            if (shopInfo.getStatus() == 0) {
                holder.imgChecked.setVisibility(View.GONE);
            } else if (shopInfo.getStatus() == 1) {
                holder.imgChecked.setVisibility(View.VISIBLE);
            } else if (shopInfo.getStatus() == 2) {
                holder.imgChecked.setVisibility(View.VISIBLE);
                holder.imgChecked.setImageResource(R.mipmap.carinfolist_select_high);
            }
            // The id is captured for the listener: tapping the right panel removes this one item
            // straight away.
            final int id = shopInfo.getId();
            holder.relativeRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces any earlier selection with this single id before the request
                    // starts.
                    collections = "" + id;
                    delData();
                }
            });
            // Toggles selection: status 1 becomes 2, and any other status, including 0 and 2,
            // becomes 1.
            holder.imgChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here shopInfos is the adapter's list, and i is the position captured when
                    // the row was bound.
                    ShopInfo shopInfo = shopInfos.get(i);
                    if (shopInfo.getStatus() == 1) {
                        shopInfo.setStatus(2);
                    } else {
                        shopInfo.setStatus(1);
                    }
                    // setList copies the list again, and resetting the adapter on the list makes
                    // every row rebind with the new status.
                    shopInfoAdapter.setList(shopInfos);
                    list.setAdapter(shopInfoAdapter);
                    shopInfoAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Shows a progress dialog, then posts the token, collections and collection type from a worker
     * thread. A response code of 0 sends DEL_SUCCESS; any other code, or an exception such as a
     * null or non-JSON response, sends DEL_FAIL. Because mHandler was built on the fragment's
     * constructing thread, the dialog is closed on that thread.
     */
    private void delData() {
        DialogUtil.showProgressDialog(getActivity(), "正在删除");
        new Thread(new Runnable() {
            @Override
            public void run() {
                //请求参数：token、收藏id（collections）、收藏类型（collectionType）
                List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
                paramList.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                paramList.add(new BasicNameValuePair("collections", collections));
                paramList.add(new BasicNameValuePair("collectionType", collectionType));
                String info = null;
                try {
                    info = HttpUtil.postHttp("http://192.168.10.122:9001/si//collections/remove", paramList);
                    // A response that is not a JSON object throws here and is reported as DEL_FAIL
                    // by the catch.
                    JSONObject jsonObject = new JSONObject(info);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        mHandler.sendEmptyMessage(DEL_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(DEL_FAIL);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(DEL_FAIL);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
