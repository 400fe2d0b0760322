/*
 * Lists car models from the supplied CarBrands list in a full-screen popup and reports the user's
 * choice to the caller's Handler. Tapping a row sends message 1 with the row position in arg1 and
 * closes the popup. tvConfirm sends message 1 with the stored pro value, or shows a toast while
 * pro still holds its starting value of 100. Tapping re_autoinsurance_dilag closes the popup
 * without sending anything. The list and the handler are kept in fields shared by the inner
 * adapter and the click code.
 */
package com.cytetro.godcar.newui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.bean.CarBrands;
import com.cytetro.godcar.R;

import java.util.ArrayList;

/**
 * 描述 选择车型
 */

public class AutoCarTypeDialog extends PopupWindow implements  View.OnClickListener {
    private Activity content;
    private View view;
    /**
     * Selected-model position used by the confirm button. 100 is the starting value, which confirm
     * treats as nothing chosen and answers with a toast instead of a message.
     */
    private int pro=100;
    private TextView tvConfirm ,tv_title;
    private LayoutInflater inflater;
    private ListView listview;
    private Handler mhandel;
    /**
     * Shared with MyAdapter, which reads rows from it directly. Its indexes are what the Handler
     * gets back in arg1, so the receiver must look them up in the same list it passed in.
     */
    private ArrayList<CarBrands> result;
    private RelativeLayout re_autoinsurance_dilag;


    public AutoCarTypeDialog(final Activity context, final Handler mhandel, final ArrayList<CarBrands> result, String cname) {
        super(context);
        content = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_brands, null);
        listview = (ListView) view.findViewById(R.id.listBrand);
        re_autoinsurance_dilag = (RelativeLayout) view.findViewById(R.id.re_autoinsurance_dilag);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        this.mhandel = mhandel;
        this.result = result;
        // The caller-supplied cname becomes the popup heading.
        tv_title.setText(cname);
        listview.setAdapter(new MyAdapter());
        re_autoinsurance_dilag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AutoCarTypeDialog.this.dismiss();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // For a tap on the third row, position is 2, so the handler gets what=1 and arg1=2
                // and the popup then closes.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position;
                mhandel.sendMessage(msg);
                AutoCarTypeDialog.this.dismiss();
            }
        });

        tvConfirm.setOnClickListener(this);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x89000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                // Both confirm and row taps send what=1, so the receiver cannot tell which path
                // sent the index. Unlike a row tap, confirm leaves the popup open.
                if(pro!=100){
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = pro;
                    mhandel.sendMessage(msg);
                }else{
                    Toast.makeText(content,"请选择您的具体车型，否则无法购买车险！",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list shows as an empty ListView. getItem and getView index the list directly,
            // relying on the ListView asking only for positions below this count.
            return result == null ? 0 : result.size();
        }

        @Override
        public Object getItem(int position) {
            return result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles row views. A new row inflates brands_item and caches its two labels in a
            // ViewHolder stored as the view's tag, so later binds skip findViewById.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.brands_item, null);
                viewHolder.tv_1 = (TextView) convertView
                        .findViewById(R.id.tv_1);
                viewHolder.tv_3 = (TextView) convertView
                        .findViewById(R.id.tv_3);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CarBrands carBrands = result.get(position);
            // Labels are filled only when the model exists and has a non-empty standard name. tv_1
            // shows the standard name and tv_3 shows the brand name.
            if (carBrands != null
                    && carBrands.getStandardName() != null
                    && !carBrands.getStandardName().equals("")) {
                viewHolder.tv_1.setText(""
                        + carBrands.getStandardName());
                viewHolder.tv_3.setText(""
                        + carBrands.getBrand_name());
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView tv_1;
            TextView tv_3;
        }
    }


}
