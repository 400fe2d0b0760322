/*
 * One editable row holding a title and an amount, inflated from item_edit, which the caller places
 * in an external container. Its delete icon removes the row from that container and hides
 * mLinearLayout_add once the container is empty. getData checks the row and turns it into a Tags
 * object. It shows a toast and returns null when the title or the amount is missing, or when the
 * amount exceeds the total passed in as count.
 */
package com.cytetro.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytetro.bean.Tags;
import com.cytetro.godcar.R;

import java.util.ArrayList;

public class LinearLayoutAddView extends LinearLayout {
    private Context context;
    private LinearLayout mLinearLayout;
    private LinearLayout mLinearLayout_add;
    private ImageView img;
    private EditText et_title;
    private EditText et_price;
    /**
     * Total that the row's amount may not exceed; an empty string turns that check off.
     */
    private String count = "";
    private ArrayList idList = new ArrayList();
    /**
     * This is an instance field, so every row starts at 0 and the constructor raises it to 1;
     * every row therefore reports id 1.
     */
    private int id = 0;
    private int i = 0;


    public LinearLayoutAddView(Context context, String count, LinearLayout mLinearLayout, LinearLayout mLinearLayout_add) {
        super(context);
        this.context = context;
        this.count = count;
        this.mLinearLayout = mLinearLayout;
        this.mLinearLayout_add = mLinearLayout_add;
        initview();
        id++;
    }

    public void initview() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_edit, this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_price = (EditText) findViewById(R.id.et_price);
        img = (ImageView) findViewById(R.id.img_delete);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed first so that the emptiness check below sees the new child
                // count; removing the last row hides mLinearLayout_add.
                if (mLinearLayout.getChildCount() > 0) {
                    mLinearLayout.removeView(LinearLayoutAddView.this);
                    et_title.getEditableText().clear();
                    et_price.getEditableText().clear();
                }

                if (mLinearLayout.getChildCount() == 0) {
                    mLinearLayout_add.setVisibility(GONE);
                    et_title.getEditableText().clear();
                    et_price.getEditableText().clear();
                }
            }
        });
    }

    public interface onDeleteClickListener {
        void onViewClick(View view);
    }

    public Tags getData() {
        Tags tags = new Tags();
        String tit = et_title.getText().toString().trim();
        String tag_price = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(tit)) {
            showToast("请输入账本明细");
            et_title.requestFocus();
            return null;
        } else if (TextUtils.isEmpty(tag_price)) {
            showToast("请输入明细金额");
            et_price.requestFocus();
            return null;
        } else if (!TextUtils.isEmpty(tag_price) && !TextUtils.isEmpty(count)) {
            // The comparison uses whole numbers: with count "100", an amount of "120" is rejected
            // and "100" is accepted.
            int price = Integer.parseInt(count);
            if (Integer.parseInt(tag_price) > price) {
                showToast("明细金额不能大于总计");
                et_price.requestFocus();
                return null;
            }
        }
        tags.setContent(tit);
        // The amount string is stored in the infoId field of Tags.
        tags.setInfoId(tag_price);
        tags.setId(id);
        return tags;
    }

    /**
     * 显示Toast
     */
    protected void showToast(String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }
}
