/*
 * Lets the user record a new expense entry or edit an existing one, made of an amount, a
 * consumption date and a category picked from a grid. When started with a BooksInfo extra, the
 * screen is prefilled from it and saving posts an update carrying its id; otherwise the date
 * defaults to today and saving posts a new entry. Saving first runs checkData, which copies the
 * inputs into strAmount and strDate, then posts them on a background thread. The worker reports
 * SUCCESS or FAIL to mhHandler on the main thread, which dismisses the progress dialog, shows a
 * toast and closes the screen on success.
 */
package com.cytetro.centerpersonal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.BooksInfo;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.EditTextWithDelete;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 记账
 */
public class AccountingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativeBack,relactiveRegistered,relativeDate;
    private TextView tvTitle,tvRight,tvDate;
    private EditTextWithDelete etAmount;
    private GridView gridList;
    private MyAdapter adapter;
    private AppRequestInfo appRequestInfo;
    /**
     * The value -1 means no category has been chosen yet, and checkData rejects it; a grid click
     * or the BooksInfo extra sets it to a grid position.
     */
    private int category = -1;//消费类型
    /**
     * Filled by checkData just before saving and then read by the worker thread, so the request
     * carries the values as they were at the click.
     */
    private String strAmount,strDate;
    /**
     * Non-null only when an existing entry is being edited; it decides between add and update and
     * supplies the id sent with an update.
     */
    private BooksInfo info;

    /**
     * mMonth is zero-based, as in Calendar and DatePicker, and updateDateDisplay adds one when
     * formatting.
     */
    private int mYear,mMonth,mDay;
    /**
     * Identifies the managed dialog passed through showDialog, onCreateDialog and onPrepareDialog;
     * SHOW_DATAPICK is the message code that dateandtimeHandler reacts to.
     */
    private static final int DATE_DIALOG_ID=1;
    private static final int SHOW_DATAPICK = 0;

    /**
     * Message codes that the save workers post to mhHandler.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MyAdapter();
        appRequestInfo = (AppRequestInfo)getApplicationContext();
        // Read before initView, because initView prefills the fields from it.
        info = (BooksInfo) getIntent().getSerializableExtra("BooksInfo");
        //取得现在的日期、时间
        Calendar calendar = Calendar.getInstance();
        // Seeds the picker with today even when editing; in that case tvDate shows the stored
        // creation time instead, because setDateTime is skipped.
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        setContentView(R.layout.activity_accounting);
        initView();
        // Only a new entry gets today's date written into tvDate; an edited entry keeps the text
        // that initView set.
        if (info == null) {
            setDateTime();
        }
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        relativeDate = (RelativeLayout) findViewById(R.id.relativeDate);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvDate = (TextView) findViewById(R.id.tvDate);
        etAmount = (EditTextWithDelete) findViewById(R.id.etAmount);
        if (info != null) {
            tvDate.setText(info.getCreateTime());
            etAmount.setText(info.getAmount()+"");
            // Marks the stored category both in the grid state and in category, so saving without
            // touching the grid keeps the old category.
            arrStatus[info.getCategory()] = 1;
            category = info.getCategory();
        }
        gridList = (GridView) findViewById(R.id.gridList);
        gridList.setAdapter(adapter);

        tvTitle.setText("记账");
        tvRight.setText("保存");

        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        relativeDate.setOnClickListener(this);

        gridList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the clicked one keeps exactly one category
                // marked.
                for (int i = 0; i < arrStatus.length; i++) {
                    arrStatus[i] = 0;
                }
                category = position;
                arrStatus[position] = 1;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack://返回
                this.finish();
                break;
            // This is the save button. Nothing is sent unless checkData passes, and a non-null
            // info chooses update over add.
            case R.id.relactiveRegistered:
                MobclickAgent.onEvent(this,"Car_bottomID");
                if (checkData()) {
                    if (info == null) {
                        addAccountBook();
                    } else {
                        editAccountBook();
                    }
                }
                break;
            case R.id.relativeDate://选择日期
                // The picker is opened through a handler message, so showDialog runs when the main
                // looper processes it.
                Message msg = new Message();
                msg.what=SHOW_DATAPICK;
                dateandtimeHandler.sendMessage(msg);

                break;

            default:
                break;
        }
    }


    /**
     * 更新日期
     */
    private void setDateTime(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        updateDateDisplay();
    }



    private void updateDateDisplay(){
        // Pads month and day to two digits. For example, mMonth 2 and mDay 7 become "-03-07" after
        // the year.
        tvDate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1)<10 ? "0" + (mMonth+1) : (mMonth+1)).append("-").append((mDay < 10)? "0"+mDay : mDay));
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =  new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // The picker reports a zero-based month, which matches mMonth.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDateDisplay();
        }
    };

    Handler dateandtimeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==SHOW_DATAPICK){
                // On first use the framework calls onCreateDialog, and it calls onPrepareDialog
                // before every showing.
                showDialog(DATE_DIALOG_ID);
            }

        }

    };

    /**
     * 创建日期选择对话框
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog=null;
        switch(id){
            case DATE_DIALOG_ID:
                // Created once, with the date current at that moment; later showings reuse this
                // instance, so onPrepareDialog has to reset its date.
                dialog=new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay);
                break;
            default:
                break;
        }
        return dialog;
    }


    /**
     * 对话框显示
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch(id){
            case DATE_DIALOG_ID:
                ((DatePickerDialog)dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }

    /**
     * 添加账户
     */
    private void addAccountBook() {
        // The progress dialog stays up until mhHandler handles the worker's result and cancels it.
        DialogUtil.showProgressDialog(this,"正在保存");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the main thread, and the fields it reads were set by
                // checkData just before.
                List<NameValuePair> list=new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("token",appRequestInfo.getToken()));
                list.add(new BasicNameValuePair("category",category +""));
                list.add(new BasicNameValuePair("amount",strAmount));
                list.add(new BasicNameValuePair("consumeDate",strDate + ""));
                try {
                    String httpUrl = "http://192.168.10.122:9001/si//user/addAccountBook";
                    String str = HttpUtil.postHttp(httpUrl,list);
                    JSONObject jsonObject=new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    // A "code" of 0 in the JSON reply counts as success. Any other code, an
                    // unparsable reply or any exception from the request reports FAIL.
                    if(code==0){
                        mhHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        mhHandler.sendEmptyMessage(FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }

    /**
     * 更新账户
     */
    private void editAccountBook() {
        DialogUtil.showProgressDialog(this,"正在保存");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> list=new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("token",appRequestInfo.getToken()));
                list.add(new BasicNameValuePair("category",category +""));
                list.add(new BasicNameValuePair("amount",strAmount));
                // The same request as addAccountBook, plus the id of the entry being edited.
                list.add(new BasicNameValuePair("id",info.getId()+""));
                list.add(new BasicNameValuePair("consumeDate",strDate + ""));
                try {
                    String httpUrl = "http://192.168.10.122:9001/si//user/updateAccountBook";
                    String str = HttpUtil.postHttp(httpUrl,list);
                    JSONObject jsonObject=new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        mhHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        mhHandler.sendEmptyMessage(FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }

    /**
     * 数据校验
     */
    private boolean checkData() {
        // Stores the inputs in the fields that the save workers send, so it must run before
        // addAccountBook or editAccountBook.
        strAmount = etAmount.getText().toString();
        strDate =tvDate.getText().toString();

        if (TextUtils.isEmpty(strAmount)) {
            showToast("请输入金额");
            return false;
        }
        // The amount is parsed as a whole number: "0" is rejected here and "25" passes.
        if (Long.parseLong(strAmount) <= 0 ){
            showToast("请输入大于0的金额");
            return false;
        }
        if (TextUtils.isEmpty(strDate)){
            showToast("请选择日期");
            return false;
        }
        // The checks run in order: amount, then date, then category. The first failure shows its
        // toast and stops the save.
        if (category <0) {
            showToast("请选择消费类型");
            return false;
        }
        return true;

    }

    private Handler mhHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Created in a field initializer on the main thread, so this callback runs there and
            // can touch views; the dialog is cancelled for every result.
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS:
                    // Only when isLogFlat is true does it add a log entry and remember the saved
                    // date and amount in preferences under "timestr" and "moun".
                    if (appRequestInfo.isLogFlat()){
                        LogInfo mLogInfo=new LogInfo();
                        mLogInfo.setBusId("3.2");
                        mLogInfo.setBusName("保存记账");
                        LogTool.AddLog(appRequestInfo,mLogInfo,AccountingActivity.this);

                        String timeStr = tvDate.getText().toString().trim();
                        PreferenceUtils.setPrefString(AccountingActivity.this,"timestr",timeStr);
                        String moun = etAmount.getText().toString();
                        PreferenceUtils.setPrefString(AccountingActivity.this,"moun",moun);
                    }
                    showToast("保存成功");
                    finish();

                    break;
                case FAIL:
                    showToast("保存失败");
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    /**
     * One selection flag per grid position: 1 marks the chosen category and 0 marks the rest.
     */
    private int[] arrStatus = {0,0,0,0,0,0,0,0,0,0,0,0};

    /**
     * Backs the category grid; it builds item views from accounting_item and relies on arrStatus
     * for the selection state.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        @Override
        public int getCount() {
            return 0;
        }
        @Override
        public Object getItem(int i) {
            return "";
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            inflater = LayoutInflater.from(AccountingActivity.this);
            // On first use it inflates the item and caches its child views in a ViewHolder; a
            // recycled view gets its holder back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.accounting_item,null);
                viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                viewHolder.relative = (RelativeLayout) convertView.findViewById(R.id.relative);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }
    }

    class ViewHolder {
        ImageView imgIcon;
        TextView tvTitle;
        RelativeLayout relative;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Starts page and session timing for analytics, and onPause ends both with matching calls.
        MobclickAgent.onPageStart("记账"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记账");

        MobclickAgent.onPause(this);
    }
}
