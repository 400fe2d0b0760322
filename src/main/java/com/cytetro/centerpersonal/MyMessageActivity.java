/*
 * Lists three fixed sample messages. onCreate fills infos through initData before initView
 * attaches an adapter that reads infos directly. Each row shows a title, date and content, and an
 * icon chosen by the message type.
 */
package com.cytetro.centerpersonal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.upkeep.upkeep.MessageInfo;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity {
    private RelativeLayout relativeBack;
    private TextView tvTitle,tvRight;
    private ListView listMsg;
    /**
     * The adapter shares this list without copying it, so its contents define what the rows show.
     */
    private ArrayList<MessageInfo> infos = new ArrayList<MessageInfo>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        // The data is filled before the adapter is attached in initView, so the first layout
        // already shows all three rows.
        initData();
        initView();
    }

    private void initView() {
        relativeBack= (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvRight= (TextView) findViewById(R.id.tvRight);
        listMsg= (ListView) findViewById(R.id.listMsg);

        tvTitle.setText("我的消息");

        tvRight.setVisibility(View.GONE);

        MyOnClickListener myOnClickListener=new MyOnClickListener();
        relativeBack.setOnClickListener(myOnClickListener);

        listMsg.setAdapter(new MyAdapter());
    }

    private void initData() {
        // Clearing first means a repeat call rebuilds the three entries instead of adding
        // duplicates.
        infos.clear();
        MessageInfo info=new MessageInfo();
        info.setTitle("代金卷消息");
        info.setContent("亲爱的会员，您充值500元，平台赠送一张汽车代金卷（市场价50元）");
        info.setCreateTime("2015-02-01");
        // Types 1, 2 and 3 each select an icon in getView.
        info.setMsgType(1);
        infos.add(info);

        // A new object is needed for each entry. Reusing the old one would leave three references
        // to the last message.
        info=new MessageInfo();
        info.setTitle("保养提醒消息");
        info.setContent("您的爱车目前的里程数是5000，建议按照专属保养中所需项目进行保养");
        info.setCreateTime("2015-01-31");
        info.setMsgType(2);
        infos.add(info);

        info=new MessageInfo();
        info.setTitle("服务消息");
        info.setContent("您预约洗车保养时今天，请到店享受服务");
        info.setCreateTime("2015-01-31");
        info.setMsgType(3);
        infos.add(info);
    }

    /**
     * Reads infos directly, so getCount follows the activity's list as it stands.
     */
    private class MyAdapter extends BaseAdapter{

        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return  infos.size();
        }

        @Override
        public Object getItem(int i) {
            return infos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            inflater=LayoutInflater.from(MyMessageActivity.this);
            ViewHolder holder=null;
            if (view==null){
                holder=new ViewHolder();
                view=inflater.inflate(R.layout.mymessage_item,null);
                holder.imgType= (ImageView) view.findViewById(R.id.imgType);
                holder.tvTitle= (TextView) view.findViewById(R.id.tvTitle);
                holder.tvCreateTime=(TextView)view.findViewById(R.id.tvCreateTime);
                holder.tvContent= (TextView) view.findViewById(R.id.tvContent);
                view.setTag(holder);
            }else{
                holder=(ViewHolder)view.getTag();
            }
            MessageInfo info=infos.get(i);
            // A type other than 1 to 3 sets no icon, so a recycled row would keep the icon of the
            // message it showed before.
            switch (info.getMsgType()){
                case 1:
                    holder.imgType.setImageResource(R.mipmap.icon_daijinquan);
                    break;
                case 2:
                    holder.imgType.setImageResource(R.mipmap.icon_tixing);
                    break;
                case 3:
                    holder.imgType.setImageResource(R.mipmap.icon_fuwu);
                    break;
            }
            holder.tvTitle.setText(info.getTitle());
            holder.tvContent.setText(info.getContent());
            holder.tvCreateTime.setText(info.getCreateTime());
            return view;
        }
    }

    /**
     * Holds a row's child views in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder{
        ImageView imgType;
        TextView tvTitle,tvCreateTime,tvContent;
    }

    /**
     * Only the back area is handled, and it closes the screen.
     */
    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.relativeBack:
                    finish();
                    break;
            }
        }
    }
}
