/*
 * A bottom popup that lists a business's insured amounts in a grid so one can be picked. The
 * constructor inflates the layout, sets the title from the risk name, and splits the
 * comma-separated amounts into grid cells. It passes the current selection to the adapter and
 * hands grid clicks to the caller's listener. Any touch on the popup's content view dismisses it.
 */
package com.cytetro.godcar.newui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirodor.adapter.GradMoneyAdapter;
import com.cytetro.bean.Business;
import com.cytetro.godcar.R;

/**
 * 保额选择
 */

public class MoneySelcetPopupoWin extends PopupWindow  {


    private View mMenuView;
    private TextView pay_mony;
    private RelativeLayout pop_layout;
    private RelativeLayout tv_pay_cancel;
    private LinearLayout tv_weixin_pay;
    private LinearLayout tv_zhifubao_pay;
    private String[] moneys;
    String clinckString = "";
    private Business bus;

    public MoneySelcetPopupoWin(Context context, Business business, String selectAmount, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwin_auto_money, null);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the non-null background drawable set
        // below, let a touch outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        // The background is semi-transparent black in ARGB form.
        ColorDrawable dw = new ColorDrawable(0x7E000000);
        setBackgroundDrawable(dw);
        GridView mGridView = (GridView) mMenuView.findViewById(R.id.gview);
        TextView tv_title= (TextView)mMenuView.findViewById(R.id.tv_title);
        tv_title.setText(business.getRisk_name()+"");
        // Risk code "B" gets three columns and every other code gets two. getRisk_code must not be
        // null, or equals throws.
        if(business.getRisk_code().equals("B")){
            mGridView.setNumColumns(3);
        }else{
            mGridView.setNumColumns(2);
        }
         // For example, "50000,100000,200000" gives three cells in that order. An empty string
         // still yields one empty cell.
         moneys = business.getInsured_amount().split(",");
        GradMoneyAdapter Adapter = new GradMoneyAdapter(context, moneys,selectAmount);
        mGridView.setAdapter(Adapter);
        mGridView.setOnItemClickListener(itemClickListener);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                {
                    // Dismisses on any touch event, including the first down event. Returning
                    // false leaves the event unconsumed.
                    dismiss();
                }

                return false;
            }
        });
    }
}
