/*
 * Generic list adapter over any CILogo subtype, so subclasses such as the ComCards grid reuse the
 * same cell code. setList swaps in a new list and refreshes. getView fills a recycled or new cell
 * with the item's image and name. getCount treats a null list as empty.
 */
package com.cytetro.godcar.autoInsurance.outseadEnsure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.autoInsurance.bean.CILogo;
import com.cytetro.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of partner insurers: each cell shows an insurer's logo and name.
 */
public class CILogoAdapter<T extends CILogo> extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so the adapter shows nothing before setList is called.
     */
    private List<T> data = new ArrayList<>();

    public CILogoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<T> list) {
        // Stored by reference with no copy. Later changes to that list show only after another
        // notify.
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Both the image and the name are overwritten below,
        // so no stale item shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_insurer_logo, parent, false);
        }
        T item = data.get(position);
        LoadImageUtil.loadImage(item.getInsurerImg(), (ImageView) convertView.findViewById(R.id.img_logo));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getInsurerName());
        return convertView;
    }
}
