/*
 * Form screen with name, phone and address fields and a save label in the title bar. The activity
 * itself handles clicks from both the back area and the save label, and onClick branches on the
 * view id. The typed values are only checked for emptiness, not stored or passed back, so a
 * complete form simply finishes the screen.
 */
package com.cytetro.centerpersonal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;

/**
 * 新建收货地址页面（地址管理右上角“新建”进入）
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private EditText etUserName;
    private EditText etPhone;
    private EditText etAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etAddress = (EditText) findViewById(R.id.etAddress);
        tvTitle.setText("新建地址");
        tvRight.setText("保存");
        // Both views route to this activity's onClick, so any new clickable view needs its own
        // case there by id.
        relativeBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.tvRight:
                // trim() makes a field of only spaces count as empty, e.g. "   " fails the check.
                // Any one of the three fields being empty is enough to show the toast.
                if ("".equals(etUserName.getText().toString().trim())
                        || "".equals(etPhone.getText().toString().trim())
                        || "".equals(etAddress.getText().toString().trim())) {
                    Toast.makeText(this, "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
                    // Returning keeps the screen open with the entered text intact.
                    return;
                }
                // Reached only when all three trimmed fields are non-empty.
                finish();
                break;
        }
    }
}
