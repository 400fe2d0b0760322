/*
 * Shows what a welfare order contains, from two Intent extras. It reads the activity title and buy
 * content from "content" and joins the group members' nicknames from "userList" into one line.
 * Either part is skipped when its extra is missing, and the back area finishes the activity.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytetro.application.base.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupMaker;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDactivityDetailes;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDactivityDetailesBaseBean;

import java.util.List;

/**
 * 订单内容: what a welfare order buys ("content", the activity) and, for a group buy, who joined
 * ("userList"). Either extra may be null while the order screen was still loading.
 */
public class OrderContentActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_content);
        ((TextView) findViewById(R.id.tvTitle)).setText("订单内容");
        KDactivityDetailesBaseBean content = (KDactivityDetailesBaseBean) getIntent().getSerializableExtra("content");
        // The cast cannot check the element type, hence @SuppressWarnings; a list of some other
        // type would fail only when the loop reads an element.
        List<GroupMaker> users = (List<GroupMaker>) getIntent().getSerializableExtra("userList");
        // Skips both text fields when the extra or its actDetail is missing, so the layout's own
        // text stays.
        if (content != null && content.getActDetail() != null) {
            KDactivityDetailes act = content.getActDetail();
            ((TextView) findViewById(R.id.tv_content_title)).setText(act.getTitle());
            ((TextView) findViewById(R.id.tv_buy_content)).setText(act.getBuy_content());
        }
        StringBuilder names = new StringBuilder();
        if (users != null) {
            for (GroupMaker user : users) {
                // Puts "、" only before the second and later names, so ["A", "B", "C"] gives
                // "A、B、C", and a null or empty list gives empty text.
                names.append(names.length() > 0 ? "、" : "").append(user.getNick_name());
            }
        }
        ((TextView) findViewById(R.id.tv_members)).setText(names);
        findViewById(R.id.relativeBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
