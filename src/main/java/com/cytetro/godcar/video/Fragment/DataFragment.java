/*
 * Shows one category of videos as a pull-to-refresh list that pages through a server endpoint,
 * plays a video inline in its row, and offers like, comment and share actions. The category comes
 * from the tab index passed to newInstance and the TypeLabel list given through setData.
 * getHostVideo posts the user id, the page counter num and the type code, then either replaces or
 * extends mList with the parsed result. Row buttons post Messages to handl, which first checks for
 * a login token and then records the row in pos, so the like response and the share dialog later
 * read that row from pos. Playback state lives in indexPostion, isPlaying and each VideoInfo's
 * play state, and is cleared when the playing row scrolls away, finishes or is closed.
 */
package com.cytetro.godcar.video.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.video.FullVideoActivity;
import com.cytetro.godcar.video.VideoInfoActivity;
import com.cytetro.godcar.video.bean.TypeLabel;
import com.cytetro.godcar.video.bean.VideoInfo;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MediaHelp;
import com.cytetro.widget.TimeUtil;
import com.cytetro.widget.VideoSuperPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One instance per category tab; setData must supply a list with an entry at index page before the
 * first request, since getHostVideo reads data.get(page).
 */
public class DataFragment extends Fragment implements View.OnClickListener {
    private PullToRefreshListView mListView;
    /**
     * Index into data chosen by newInstance; setArguments copies it here, defaulting to 0 when the
     * bundle has no "page" key.
     */
    private int page = 0;
    private int First = 0;
    private AppRequestInfo appRequestInfo;
    /**
     * True from playitem until closeVideo or the scroll listener stops playback; the scroll
     * listener only releases media while this is set.
     */
    private boolean isPlaying = false;
    private boolean scrollFlag = false;
    /**
     * Page counter sent as "num": 0 asks for the first page and makes the response replace mList,
     * while pull-up raises it to append the next page.
     */
    private int num = 0;
    /**
     * Adapter position of the row whose player is shown, or -1 when nothing plays; getView
     * compares each row with it to decide which row shows the player.
     */
    private int indexPostion = -1;
    /**
     * Backing data for MAdapter; the handler, playback code and like callbacks all address it by
     * adapter position.
     */
    private List<VideoInfo> mList = new ArrayList<>();
    private MAdapter mAdapter;
    private Platform platform;
    private TextView tv_next;
    private TextView tv_title;
    private RelativeLayout re_title;
    private List<TypeLabel> data = new ArrayList<>();
    private boolean isFerist= false;
    private RelativeLayout relativeBack;
    /**
     * Set by handl from msg.arg1 before each logged-in action; the like response and shareHtmlView
     * read it later instead of receiving the row as a parameter.
     */
    private int pos = 0;//记录点击的条目
    /**
     * Kept across onCreateView calls so the same tree is returned instead of inflating again.
     */
    private View view;


    @SuppressLint("HandlerLeak")
    private Handler handl = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            // Without a token every action is replaced by the login prompt, and pos keeps its
            // previous value.
            if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                show();
            } else {
                // arg1 carries the adapter position set by the row's click listener.
                pos = msg.arg1;
                switch (msg.what) {
                    case 111://点赞
                        // Opt code "1" adds a like and "2" removes it; isgod uses the same codes
                        // to decide how to change the row after the server answers.
                        isgod(mList.get(pos).getId(), "1");
                        break;
                    case 112://取消点赞
                        isgod(mList.get(pos).getId(), "2");
                        break;

                    case 222://分享
                        // showShare takes no row argument; the platform chosen in its dialog
                        // shares the video found at pos.
                        showShare();
                        break;
                    case 1234://评论

                        // Opens the detail screen with the video id in the "id" extra.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), VideoInfoActivity.class);
                        intent.putExtra("id", mList.get(pos).getId());
                        getActivity().startActivity(intent);
                        break;
                }
            }

        }
    };


    /**
     * Stores the tab index under "page"; the overridden setArguments copies it into the field at
     * once.
     */
    public static DataFragment newInstance(int page) {
        DataFragment fragment = new DataFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        page = args.getInt("page", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_video2, null);
        }
        // The application object is cast to AppRequestInfo; its token and userInfo are read by the
        // handler and by every request.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every onViewCreated; with the cached view it fetches the same widgets again and
        // replaces their listeners.
        init();
    }

    @Override
    public void onResume() {
        // This reloads from the first page, so the result replaces mList instead of being
        // appended to it.
        num = 0;
        getHostVideo();
        super.onResume();
    }

    /**
     * Wires the list for both pull directions and adds a scroll listener that stops playback once
     * the playing row leaves the screen.
     */
    private void init() {
        mListView = (PullToRefreshListView) view.findViewById(R.id.list);
        tv_next = (TextView) view.findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);


        // BOTH enables pull-down to reload from the first page and pull-up to load the next one.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refreshes the release label with the current time before reloading.
                getUpdataTime();
                // Resetting num to 0 makes the coming response replace the list instead of
                // appending.
                num = 0;
                getHostVideo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Each pull-up asks for the next page; num stays raised whatever the response, so
                // the following pull-up asks for the page after it.
                num += 1;
                getHostVideo();
            }


        });


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Visible positions minus one are compared with the adapter position; for example,
                // with first visible 4 and last visible 9, rows 3 to 8 count as on screen, and
                // indexPostion 2 or 9 stops playback.
                if (indexPostion < mListView.getRefreshableView().getFirstVisiblePosition() - 1 || indexPostion > mListView.getRefreshableView().getLastVisiblePosition() - 1) { //划出屏幕外
                    // The isPlaying guard keeps ordinary scrolling from resetting states and
                    // refreshing the adapter when nothing plays.
                    if (isPlaying) {
                        indexPostion = -1;
                        isPlaying = false;
                        for (int j = 0; j < mList.size(); j++) {
                            mList.get(j).setPlayStat(0);
                        }
                        // Clearing every play state and refreshing lets getView hide the player,
                        // closing it in whatever recycled row still holds it.
                        mAdapter.notifyDataSetChanged();
                        MediaHelp.release();
                    }
                }
            }
        });
    }

    /**
     * Must be called before the first request, with at least page + 1 entries.
     */
    public void setData(List<TypeLabel> data) {
        this.data = data;
    }

    /**
     * Only changes the text shown while a pull-down is held; it does not start a load.
     */
    private void getUpdataTime() {
        mListView.getLoadingLayoutProxy()
                .setReleaseLabel("松开立即刷新   最后更新 :" + "今天 " + TimeUtil.getSystemTimeNow());
    }

    /**
     * Posts the current num and category; the response decides between replacing and appending by
     * reading num when it arrives, not when the request was sent.
     */
    private void getHostVideo() {
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("num", "" + num);
        // Throws if data has fewer than page + 1 entries.
        params.put("type", "" + data.get(page).getTypecode());
        UiUtils.log(page + "--获取 type视频分类 " + "参数==" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//video/videoList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The refresh indicator is stopped on both the failure and the success path so the
                // list does not stay in its loading state.
                mListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                mListView.onRefreshComplete();
                // Stops if the fragment has been detached while the request ran, before the
                // adapter or getActivity is used.
                if (getActivity() == null) {
                    return;
                }

                UiUtils.log(DataFragment.this.page + "--获取 type视频分类    结果==" + response.toString());
                if (statusCode == 200) {

                    // Code 0 marks success; any other code leaves the list as it is.
                    if (response.optInt("code") == 0) {
                        if (num == 0) {
                            mList.clear();
                        } else {
                            // An empty next page only logs; adding the parsed empty result then
                            // leaves the list unchanged.
                            if (response.optJSONArray("data").isNull(0)) {
                                UiUtils.log("加载更多时---没有数据");
                            }
                        }

                        mList.addAll(JsonParseHomepage.parseVideoInfomore2(response.toString()));
                        // The adapter is created on the first successful response and reused
                        // afterwards, so later responses only need a refresh.
                        if (mAdapter == null) {
                            mAdapter = new MAdapter(getActivity());

                            mListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        scrollFlag = false;
                    }
                }
            }


        });
    }

    /**
     * Per-row play listener that captures the row's player view, play button and position when the
     * row is bound.
     */
    class MyOnclick implements View.OnClickListener {
        VideoSuperPlayer mSuperVideoPlayer;
        ImageView mPlayBtnView;
        int position;

        public MyOnclick(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, int position) {
            this.position = position;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            this.mPlayBtnView = mPlayBtnView;

            // Only marks isFerist the first time a listener for row 0 is built; playback itself
            // still starts only from onClick.
            if (position == 0 && !isFerist) {
                UiUtils.log("自动播放第一个");
                isFerist = true;
            }
        }

        @Override
        public void onClick(View view) {
            playitem(position, mPlayBtnView, mSuperVideoPlayer);
        }
    }

    /**
     * Starts one row: reports a play, releases any current media so only one player runs, records
     * the row in indexPostion, starts the stream, attaches the callback and marks only this row as
     * playing.
     */
    public void playitem(int position, ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer) {
        UiUtils.log("播放position:" + position);
        // The play count request is sent before playback and its result is not shown.
        playup(mList.get(position).getId());//播放量+1
        tv_next.setVisibility(View.GONE);
        // Releasing first stops the media of any row that was playing before this tap.
        MediaHelp.release();
        indexPostion = position;
        isPlaying = true;
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), mList.get(position).getVideo_path(), 0, false);
        mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, mList.get(position)));
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setPlayStat(0);

        }
        mList.get(position).setPlayStat(1);
        // The refresh lets getView show this row's player and hide and close the player in every
        // other row.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the video id to raise its play count; the response code is read but nothing in the
     * list changes.
     */
    private void playup(String id) {//播放+1
        RequestParams params = new RequestParams();
        params.put("videoId", "" + id);
        UiUtils.log("播放量+1  参数==" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//home/addVideoNumber", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    response.optInt("code");
                }
            }


        });
    }

    /**
     * Receives player events for one row and keeps that row's VideoInfo so full-screen playback
     * can be handed the same video.
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;
        VideoInfo info;

        public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, VideoInfo info) {
            this.mPlayBtnView = mPlayBtnView;
            this.info = info;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
        }

        @Override
        public void onCloseVideo() {

            closeVideo();
        }

        @Override
        public void onSwitchPageType() {

            // Only switches to the full-screen activity while the host is in portrait, passing the
            // video and the player's current position so playback can continue from there.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent2 = new Intent(getActivity(), FullVideoActivity.class);
                intent2.putExtra("video", info);
                intent2.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                startActivityForResult(intent2, 1);
            }
        }

        @Override
        public void onPlayFinish() {

            closeVideo();
            UiUtils.log("播放完了");
        }

        /**
         * Resets the shared playback state and this row's views, then clears every play state so
         * the list redraws without an active player.
         */
        private void closeVideo() {
            isPlaying = false;
            indexPostion = -1;
            mSuperVideoPlayer.close();
            MediaHelp.release();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            for (int j = 0; j < mList.size(); j++) {
                mList.get(j).setPlayStat(0);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayTime(int time) {
        }

        @Override
        public void ontimeOver(int time) {
            // Times strictly between 500 and 3500 leave tv_next as it is; any other value hides
            // it, so 3000 keeps it and 4000 hides it.
            if (time < 3500 && time > 500) {
            } else {
                tv_next.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads mList directly, so any change to the list must be followed by notifyDataSetChanged to
     * reach the screen.
     */
    class MAdapter extends BaseAdapter {

        LayoutInflater inflater;
        private Context context;

        public MAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public VideoInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GameVideoViewHolder holder;
            // Rows are recycled; the holder caches child views in the tag so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_video_item, parent, false);
                holder = new GameVideoViewHolder();
                holder.mVideoViewLayout = (VideoSuperPlayer) convertView.findViewById(R.id.video);
                holder.mPlayBtnView = (ImageView) convertView.findViewById(R.id.play_btn);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                holder.li_playcount = (LinearLayout) convertView.findViewById(R.id.li_playcount);
                holder.tv_zan_count = (TextView) convertView.findViewById(R.id.tv_zan_count);
                holder.tv_shear = (TextView) convertView.findViewById(R.id.tv_shear);
                holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
                holder.tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);

                convertView.setTag(holder);
            } else {
                holder = (GameVideoViewHolder) convertView.getTag();
            }
            // Listeners below are set again on every bind because a recycled view still carries
            // listeners for its previous position.
            VideoInfo info = mList.get(position);
            // 设置评论点击事件
            holder.tv_pl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UiUtils.log("点击了----评论--》" + position);
                    //跳转到评论页面
                    Message message = new Message();
                    // Routed through handl so the login check applies before the comment screen
                    // opens.
                    message.what = 1234;
                    message.arg1 = position;
                    handl.sendMessage(message);
                }
            });

            //设置视频数 点赞数  分享 评论 时间
            holder.tv_count.setText(info.getPlay());
            holder.tv_zan_count.setText(info.getUp());

            holder.tv_data.setText(info.getCreation_time());
            holder.tv_title.setText(info.getTitle());
            // A null or empty type name hides the label instead of leaving an empty tag.
            if (info.getTypename() == null || info.getTypename().equals("")) {
                holder.tv_lable.setVisibility(View.GONE);
            } else {
                holder.tv_lable.setText(info.getTypename());
                holder.tv_lable.setVisibility(View.VISIBLE);
            }
            holder.tv_pl.setText(info.getCountComments());
            //判断是否点过赞
            if (info.getIs_up().equals("0")) {
                holder.tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dianzan, 0, 0, 0);
                holder.tv_zan_count.setTextColor(getResources().getColor(R.color.m_huise));
            } else {
                holder.tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_yidianz, 0, 0, 0);
                holder.tv_zan_count.setTextColor(getResources().getColor(R.color.m_orage));
            }
            holder.tv_zan_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the like state from mList at tap time rather than from the bound info,
                    // so it follows changes made after binding.
                    if (mList.get(position).getIs_up().equals("0")) {//点赞

                        Message message = new Message();
                        message.what = 111;
                        message.arg1 = position;
                        handl.sendMessage(message);
                    } else {//取消点赞
                        Message message = new Message();
                        message.what = 112;
                        message.arg1 = position;
                        handl.sendMessage(message);
                    }
                }
            });


            holder.tv_shear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 222;
                    message.arg1 = position;
                    handl.sendMessage(message);

                }
            });


            // The cover image is loaded for every bind, so recycled rows show the right cover.
            LoadImageUtil.vivobannerImage(info.getCover_path(), holder.icon);
            // A new listener per bind ties the play button to this position and this row's player
            // view.
            holder.mPlayBtnView.setOnClickListener(new MyOnclick(holder.mPlayBtnView, holder.mVideoViewLayout, position));
            // Only the row matching indexPostion keeps its player visible; every other row hides
            // and closes its player, which matters because a recycled view may still hold the
            // player of a row that scrolled away.
            if (indexPostion == position) {
                holder.mVideoViewLayout.setVisibility(View.VISIBLE);
                holder.li_playcount.setVisibility(View.GONE);
            } else {
                holder.li_playcount.setVisibility(View.VISIBLE);
                holder.mVideoViewLayout.setVisibility(View.GONE);
                holder.mVideoViewLayout.close();
            }
            return convertView;
        }

        class GameVideoViewHolder {
            private VideoSuperPlayer mVideoViewLayout;
            private ImageView mPlayBtnView, icon;
            private LinearLayout li_playcount;//播放图标 和播放量
            private TextView tv_count;//播放量
            private TextView tv_zan_count;//点赞数
            private TextView tv_shear;//分享
            private TextView tv_data;//时间
            private TextView tv_title;//标题
            private TextView tv_pl;//评轮数
            private TextView tv_lable;//标签

        }

    }



    //选择登录对话框
    private void show() {
        // Asks the user to log in; setCancelable(false) keeps the back key from closing it, so
        // only the confirm and cancel buttons dismiss it.
        final CustomPromptDialog dialog = new CustomPromptDialog(getActivity(), "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the like ("1") or unlike ("2") request; on code 0 it updates the row at pos, which is
     * read when the response arrives.
     */
    private void isgod(String videoId, final String is) {

        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("videoId", "" + videoId);
        params.put("opt", "" + is);
        UiUtils.log("点赞   参数==" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//video/goods", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("点赞结果==" + response.toString());
                if (statusCode == 200) {

                    if (response.optInt("code") == 0) {
                        if (is.equals("1")) {
                            // Only a successful like is reported to analytics; an unlike is not.
                            UmeUtils.ADDLOGhaveid(getActivity(), "112", "video_ClickGiveTheThumbsUp", "" + mList.get(pos).getId(), "", "" + appRequestInfo.userInfo.getId());
                            // updateItemView moves the counter by one, so an "up" of "12" becomes
                            // "13" after a like and "11" after an unlike.
                            updateItemView(pos, 1);
                            mList.get(pos).setIs_up("1");

                        } else if (is.equals("2")) {

                            mList.get(pos).setIs_up("0");
                            updateItemView(pos, 2);

                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }


        });

    }

    /*
    * 更新item  点赞数
    * */
    public void updateItemView(int index, int type) {
        // Only rows at or below the first visible position are changed; with first visible 5,
        // index 3 is left as it is.
        if (index - mListView.getFirstVisiblePosition() >= 0) {
            // Integer.parseInt throws if the count string is not a plain integer.
            int zanCount = Integer.parseInt(mList.get(index).getUp());
            if (type == 1) {
                mList.get(index).setIs_up("1");
                mList.get(index).setUp((zanCount + 1) + "");
            } else {
                mList.get(index).setIs_up("0");
                mList.get(index).setUp((zanCount - 1) + "");
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the sharing dialog with five platform entries and a cancel button; each entry
     * dismisses the dialog and shares the video at pos.
     */
    private void showShare() {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialogAll);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.notice_share_dialog, null);
        RelativeLayout wechat = (RelativeLayout) view.findViewById(R.id.Wechat_item_onclick);
        RelativeLayout wechatMoments = (RelativeLayout) view.findViewById(R.id.WechatMoments_item_onclick);
        RelativeLayout qq = (RelativeLayout) view.findViewById(R.id.QQ_item_onclick);
        RelativeLayout qzone = (RelativeLayout) view.findViewById(R.id.Qzone_item_onclick);
        RelativeLayout sina = (RelativeLayout) view.findViewById(R.id.SinaWeibo_item_onclick);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                shareHtmlView("Wechat");
            }
        });
        wechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                shareHtmlView("WechatMoments");
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                shareHtmlView("QQ");
            }
        });
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareHtmlView("QZone");
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareHtmlView("SinaWeibo");
            }
        });

        view.findViewById(R.id.cancelDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog can also be closed by touching outside it.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Stretches the dialog window to the full width of the default display.
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Shares the video at pos as a web page through ShareSDK on the platform whose name is passed
     * in; the outcome is only logged.
     */
    private void shareHtmlView(String weixinCircle) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle("大神养车");
        // The page address carries the video id, so the shared link opens this video.
        sp.setUrl("http://192.168.10.122:8081/dsycManage/insurancePayController.do?videoInfo&videoId=" + mList.get(pos).getId());
        sp.setTitleUrl("http://192.168.10.122:8081/dsycManage/insurancePayController.do?videoInfo&videoId=" + mList.get(pos).getId());

        sp.setText("" + mList.get(pos).getTitle());
        sp.setImageUrl("http://www.carapp.example:8080/data/icon/152@2x-a1.png");
        // ShareSDK resolves the platform from the name chosen in showShare.
        Platform plat = ShareSDK.getPlatform(weixinCircle);
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, final int arg1, final Throwable arg2) {
                Log.v("fx", "平台失败" + arg2.getMessage());
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                System.out.println("-----------平台成功-------");
                Log.v("fx", "平台成功");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                System.out.println("-----------平台取消-------");
                Log.v("fx", "平台取消");
            }
        });
        //执行图文分享
        plat.share(sp);
    }


    @Override
    public void onClick(View view) {
    }
}
