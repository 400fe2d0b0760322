/*
 * Shows a full-screen popup that lists car models, titled with the `chepai` string passed in. A
 * tapped row is reported to the caller's `Handler` as a message with `what` 1 and `arg1` set to
 * the row position, and then the popup closes. Tapping the backdrop layout closes it without
 * sending anything. The confirm button sends the same kind of message, but only when `pro` is not
 * 100; otherwise it shows a toast asking the user to pick a model.
 */
package com.cytetro.godcar.autoInsurance;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.CarBrands;

import java.util.ArrayList;

public class AutoCarTypeDialog extends PopupWindow implements View.OnClickListener {
    private Activity content;
    private View view;
    private LayoutInflater inflater;
    private ListView listview;
    private RelativeLayout re_autoinsurance_dilag;
    /**
     * The adapter reads this list on every call, and row positions index straight into it. So the
     * position sent to the handler refers to this list's order.
     */
    private ArrayList<CarBrands> result;
    private Handler mhandel;
    private TextView tvConfirm, tv_title;
    /**
     * The value 100 is the "nothing chosen" sentinel that the confirm button checks.
     */
    private int pro = 100;

    //品牌型号
    public AutoCarTypeDialog(Activity activity, Handler mhandel, ArrayList<CarBrands> result, String chepai) {
        super(activity);
        this.content = activity;
        inflater = (LayoutInflater) content.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_brands, null);
        listview = (ListView) view.findViewById(R.id.listBrand);
        re_autoinsurance_dilag = (RelativeLayout) view.findViewById(R.id.re_autoinsurance_dilag);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        this.mhandel = mhandel;
        this.result = result;
        tv_title.setText(chepai);
        listview.setAdapter(new MyAdapter());
        // Tapping the backdrop only dismisses, so the receiving handler gets no message in that
        // case.
        re_autoinsurance_dilag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The message is sent before `dismiss()`. The receiver gets the position even
                // though the popup closes right away.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position;
                mhandel.sendMessage(msg);
                dismiss();

            }
        });
        tvConfirm.setOnClickListener(this);

        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets the back key and touches outside the content close
        // the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // This is ARGB with alpha 0x89 out of 0xFF, so the backdrop is about 54% opaque black.
        ColorDrawable dw = new ColorDrawable(0x89000000);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // While `pro` still equals 100, no message is sent and only the toast appears.
                if (pro != 100) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = pro;
                    mhandel.sendMessage(msg);
                } else {
                    Toast.makeText(content, "请选择您的具体车型，否则无法购买车险！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list is shown as empty instead of throwing.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.brands_item, null);
                viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
                convertView.setTag(viewHolder);


            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }

            CarBrands autoPull = result.get(position);
            // Both texts are set only when the standard name is non-empty. The brand name is
            // concatenated with "", so a null brand name displays as "null".
            if (autoPull != null && autoPull.getStandardName() != null && !autoPull.getStandardName().equals("")) {
                viewHolder.tv_1.setText("" + autoPull.getStandardName());
                viewHolder.tv_3.setText("" + autoPull.getBrand_name());
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_title, tv_1, tv_3;
        }
    }
}
