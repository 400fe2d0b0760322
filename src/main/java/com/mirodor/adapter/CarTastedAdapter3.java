/*
 * Binds SubjectCollectionList entries to item_car2 rows using a ViewHolder stored as the row's
 * tag. Each row hides the read and like counts, sets a white background, and shows the title,
 * cover picture and creation time followed by "发布". A mode string set through setView decides
 * whether each row's delete text is visible.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.bean.SubjectCollectionList;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;

import java.util.ArrayList;

public class CarTastedAdapter3 extends BaseAdapter {
    private Context context;
    /**
     * Mode flag: only the exact value "gone" hides the delete text, and any other string shows it.
     * getView's parameter has the same name, so there the field is read as this.view.
     */
    private String view = "gone";
    private ArrayList<SubjectCollectionList> data;
    private LayoutInflater layoutInflater;

    public CarTastedAdapter3(Context context, ArrayList<SubjectCollectionList> data) {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.item_car2, null);
            viewHolder.mLinearLayout = (LinearLayout) view.findViewById(R.id.mLinearLayout);
            viewHolder.text_title = (TextView) view.findViewById(R.id.text_title);
            viewHolder.text_delete = (TextView) view.findViewById(R.id.text_delete);
            viewHolder.text_time = (TextView) view.findViewById(R.id.text_time);
            viewHolder.img_icon = (ImageView) view.findViewById(R.id.img_icon);
            viewHolder.text_dianzan_coll = (TextView) view.findViewById(R.id.text_dianzan_coll);
            viewHolder.text_yuedu = (TextView) view.findViewById(R.id.text_yuedu);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every bind resets these visibilities and the background, because a recycled row keeps
        // whatever its previous item set.
        viewHolder.text_yuedu.setVisibility(View.GONE);
        viewHolder.text_dianzan_coll.setVisibility(View.GONE);
        viewHolder.mLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        if (!this.view.equals("gone")) {
            viewHolder.text_delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.text_delete.setVisibility(View.GONE);
        }
        String createTime = data.get(i).getCreateTime();
        // An empty or null time skips setText, so the time view is not written for that item.
        if (!TextUtils.isEmpty(createTime)) {
            viewHolder.text_time.setText(createTime + "发布");
        }
        viewHolder.text_title.setText("" + data.get(i).getTitle());
        LoadImageUtil.loadImage(data.get(i).getCoverUrl(), viewHolder.img_icon);

        return view;
    }

    public void setData(ArrayList<SubjectCollectionList> data) {
        this.data = data;

    }

    /**
     * Changes the delete-text mode. Rows already on screen show the new mode only after they are
     * bound again.
     */
    public void setView(String view) {
        this.view = view;

    }

    class ViewHolder {
        LinearLayout mLinearLayout;
        ImageView img_icon;
        TextView text_title, text_delete, text_time, text_dianzan_coll, text_yuedu;
    }
}
