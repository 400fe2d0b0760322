/*
 * Lets the user attach document photos to an order, whose id arrives as the "orderId" extra, and
 * uploads each photo to the server. getPapers asks the server for the order's document list and,
 * on success, binds PaperAdapter to papersInformatio. Tapping an item either opens a full-screen
 * preview (PicActivity, result CHANGPIC) when it already has a photo, or stores the item's url in
 * picpath and shows a gallery/camera popup. The picked photo lands at that path, and
 * getImageToView marks the item, compresses the file and uploads it on a background thread,
 * reporting through uHandler. When the list redraws an item whose thread value is "stop", up()
 * animates a progress bar that waits on the upload result in upok. The selected index flag,
 * picpath, isdoing and upok are shared between these steps and threads.
 */
package com.cytetro.godcar.godcar2018.violation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.centerpersonal.UserImgMenuPopupWindow;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.violation.bean.PapersInformation;
import com.cytetro.godcar.newui.CapacityDioag;
import com.cytetro.godcar.newui.PicActivity;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.FileSizeUtil;
import com.cytetro.util.FileUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.img.FileUtility;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.ProgressImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ResubmitInformationActivity extends BaseActivity implements View.OnClickListener {
    // 拍照
    private static final int CAMERA_REQUEST_CODE = 1;
    // 相册
    private static final int IMAGE_REQUEST_CODE = 0;

    //未使用到pic
    private static final int SELECT_PIC_KITKAT = 3;
    private static final int SELECT_PIC_NORMAL = 4;
    /**
     * Handled in onActivityResult like a picked image, but no call shown here starts an activity
     * with this code.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int FAIL = 2;
    // 请求可以返回的码
    private static final int CHANGPIC = 703;

    private RelativeLayout relativeBack;
    private NoScrollListView listView;
    private LinearLayout tv_information;
    private LinearLayout tv_tijiao_lay;
    private TextView tv_send;
    // 资料的list
    private List<PapersInformation> papersInformatio = new ArrayList<>();//资料显示

    /**
     * Destination file for the next picked or captured photo; it is set to the tapped item's url,
     * so the camera writes there and gallery picks are copied there, and getImageToView later
     * reads that same url.
     */
    private String picpath = "";
    private Bitmap photo;

    private AppRequestInfo appRequestInfo;
    private UserImgMenuPopupWindow imgMenuPopupWindow;// 选择头像的弹出框因该是：资料的图片
    /**
     * Sent as the "id" parameter both when loading the document list and with every image upload.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resubmit_activity);
        // Read once here; a missing extra leaves it null for every request.
        orderId = getIntent().getStringExtra("orderId");
        initViews();
        // Called after initViews because the success callback sets the adapter on listView.
        getPapers();
    }

    private void initViews() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        listView = (NoScrollListView) findViewById(R.id.listview);
        tv_information = (LinearLayout) findViewById(R.id.tv_information);
        tv_send = (TextView) findViewById(R.id.tv_send);
        relativeBack.setOnClickListener(this);
        tv_information.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    /**
     * The popup is created on first use with picItemsOnClick as its button listener and is reused
     * afterwards; both branches show it anchored to the bottom centre.
     */
    public void showDialg(View v) {
        if (imgMenuPopupWindow == null) {
            imgMenuPopupWindow = new UserImgMenuPopupWindow(this, picItemsOnClick);
            imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    // 资料图片获取方式选择
    private View.OnClickListener picItemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Dismissed first, so every button, cancel included, closes the popup.
            imgMenuPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnPhoto:// 选择相册
                    // The gallery path needs mounted external storage because the picked file is
                    // copied to picpath; otherwise only a toast is shown.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
                        startActivityForResult(wrapperIntent, IMAGE_REQUEST_CODE);
                    } else {
                        Toast.makeText(getApplication(), "找不到SD卡！！",
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case R.id.btnPictures:// 选择相机
                    Intent intentFromCapture = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // EXTRA_OUTPUT makes the camera write the full photo to picpath instead of
                        // returning a thumbnail; without mounted storage the camera is still
                        // opened but with no output file.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(picpath)));
                    }
                    startActivityForResult(intentFromCapture,
                            CAMERA_REQUEST_CODE);
                    break;
                case R.id.btnCancle:// 关闭弹窗
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // A cancelled pick or empty result leaves the item unchanged and starts no upload.
                if (resultCode != RESULT_OK || data == null) {
                    break;
                }
                if (data != null) {
                    Log.i("jlj", "返回data1" + data.toString());
                    Uri uri = data.getData();
                    // If the URI path already names a jpg or png file it is copied directly;
                    // otherwise the real file path is looked up in the MediaStore DATA column.
                    if (uri.getPath().contains("jpg") || uri.getPath().contains("png")) {
                        FileUtility.copyFile(uri.getPath(), picpath);
                    } else {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        // Each early return below (no cursor, no row, no column) ends the result
                        // handling without marking the item or uploading.
                        if (cursor == null) {
                            return;
                        }
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            return;
                        }
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (columnIndex < 0) {
                            cursor.close();
                            return;
                        }
                        String path = cursor.getString(columnIndex);
                        cursor.close();//关闭游标
                        //处理结果
                        Log.i("jlj","返回path11"+path);
                        FileUtility.copyFile(path, picpath);
                    }
                }
                // getImageToView does not read its Intent argument; it works on the file at the
                // selected item's url, which is where the copy above wrote.
                getImageToView(data);
                break;
            case CAMERA_REQUEST_CODE:
                UiUtils.log("data2：" + data);
                // Only an OK result goes on to the upload. The photo itself is read from the file at
                // picpath.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // "mounted" is the value of Environment.MEDIA_MOUNTED, so this checks that the
                // photo written to picpath can be read.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    File tempFile = new File(picpath);
                    getImageToView(data);
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                getImageToView(data);
                break;
            case CHANGPIC:
                //是否修改了图片
                if (data.getStringExtra("ischange").equals("1")) {
                    papersInformatio.get(flag).setThread("stop");
                    getImageToView(data);
                } else {
                    ada.notifyDataSetChanged();
                }
                break;
        }
    }

    // 标记已选图片，按文件大小压缩后上传
    private void getImageToView(Intent data) {
        // The previous state is kept so that a read failure below can put the item back as it was.
        String oldTast = papersInformatio.get(flag).getTast();
        // Marking the item "1" makes getView show the image and makes further taps open the
        // preview instead of the picker.
        papersInformatio.get(flag).setTast("1");
        ada.notifyDataSetChanged();
        try {
            double filesize = FileSizeUtil.getFileOrFilesSize(papersInformatio.get(flag).getUrl(), 3);
            Log.i("jlj", "文件大小" + filesize);
            // JPEG quality follows the file size returned with unit code 3: up to and including 1
            // gives 100, above 1 and below 2 gives 50, and 2 or more gives 30. For example a size
            // of 1.5 is sent at quality 50.
            if (filesize > 1 && filesize < 2) {
                uploadImg(BitmapFactory.decodeStream(new FileInputStream(papersInformatio
                        .get(flag).getUrl())), papersInformatio.get(flag).getValue_key(), 50);

            } else if (filesize < 1 || filesize == 1) {
                uploadImg(BitmapFactory.decodeStream(new FileInputStream(papersInformatio
                        .get(flag).getUrl())), papersInformatio.get(flag).getValue_key(), 100);

            } else {
                uploadImg(BitmapFactory.decodeStream(new FileInputStream(papersInformatio
                        .get(flag).getUrl())), papersInformatio.get(flag).getValue_key(), 30);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // FileInputStream throws this when no file exists at the item's url; the item's old
            // state is restored and the user asked to pick again.
            papersInformatio.get(flag).setTast(oldTast);
            ada.notifyDataSetChanged();
            Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Message codes sent to uHandler by up(); SUCCESS ends the animation normally and SUCCESS_err
     * ends it after a failed upload.
     */
    private final int SUCCESS = 112;
    private final int SUCCESS_err = 11112;
    /**
     * Written only on the main thread by uHandler from the upload result and read by the up()
     * thread when its counter reaches 90.
     */
    private boolean upok = false;
    private final int UPLOAD_FAI = 1111;

    protected static final int UPLOAD_SUCCESS = 5;
    protected static final int UPLOAD_FAIL = 6;
    protected static final int SAVE_SUCCESS = 7;
    protected static final int SAVE_FAIL = 8;




    // 上传图片，结果通过uHandler返回
    private synchronized void uploadImg(final Bitmap img, final String code, final int COMPRESSPROGRESS) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                list.add(new BasicNameValuePair("id", orderId));
                // The bitmap is encoded to Base64 at the given quality (0 to 100) and sent with
                // the order id and the document's value key.
                list.add(new BasicNameValuePair("imageStr", FileUtil.bitmapToBase64(img, COMPRESSPROGRESS)));
                list.add(new BasicNameValuePair("fileCode", code));

                Log.i("jlj", "上传："+code+"   订单号："+orderId);
                try {
                    String result = HttpUtil.postHttp("http://192.168.10.122:9001/si//illegal/illegalUpload", list);
                    JSONObject object = new JSONObject(result);
                    // Only a JSON reply whose "code" is 0 counts as success; a non-zero code sends
                    // UPLOAD_FAIL, and any exception such as a network error or unparseable reply
                    // sends UPLOAD_FAI.
                    if (object.getInt("code") == 0) {
                        msg.what = UPLOAD_SUCCESS;
                        uHandler.sendMessage(msg);
                    } else {
                        msg.what = UPLOAD_FAIL;
                        uHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = UPLOAD_FAI;
                    uHandler.sendMessage(msg);
                }
                if (img != null) {
                    // The bitmap is recycled after it has been encoded and is not used again by
                    // this thread.
                    img.recycle();//回收bitmap空间
                }
            }
        }).start();
    }

    //看看是第几个 图片显示界面
    private void lookPic(String uri) {
        // Opens the preview for the given file; its answer comes back through onActivityResult
        // under CHANGPIC.
        Intent intent = new Intent();
        intent.setClass(this, PicActivity.class);
        intent.putExtra("path", uri);
        startActivityForResult(intent, CHANGPIC);
    }

    /**
     * True while a progress animation runs; while set, taps on items without a photo do not open
     * the picker.
     */
    private boolean isdoing = false;

    /**
     * Animates the bar from 0 to 100 in steps of 80 ms, about 8 s plus a 5 s pause at 90. At 20
     * the selected item's thread value becomes "start" so later redraws do not restart the
     * animation. At 90 it waits 5 s for the upload and checks upok: if true it counts on to 100
     * and sends SUCCESS; if false it jumps to 100, draws that, and sends SUCCESS_err.
     */
    private synchronized void up(final ProgressImageView tv_papers_img) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                // This local flag only controls the loop; the selected item index is the field,
                // reached as ResubmitInformationActivity.this.flag.
                boolean flag = true;
                while (flag) {
                    if (count != 100) {
                        if (count == 20) {
                            //进度开启继续上传
                            papersInformatio.get(ResubmitInformationActivity.this.flag).setThread("start");
                            count++;
                        } else if (count == 90) {
                            try {
                                //给web一定的缓冲时间，五秒
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (upok) {
                                count++;
                            } else {
                                uHandler.sendMessage(uHandler.obtainMessage(SUCCESS_err));
                                flag = false;
                                count = 100;
                            }

                        } else {
                            count++;
                        }
                        tv_papers_img.setProgress(count);
                        try {
                            Thread.sleep(80);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            UiUtils.log("线程出错");
                        }
                    } else {
                        flag = false;
                        uHandler.sendMessage(uHandler.obtainMessage(SUCCESS));
                    }
                }
            }
        });
        if (thread.isAlive()) thread.stop();
        thread.start();
    }

    // 得到资料的图片
    private void getPapers() {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("id", orderId);
        HttpUtils.post("http://192.168.10.122:9001/si//illegal/illegalUploadList", mRequestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // optInt returns 0 when "code" is missing, so a 200 reply without that field is
                // treated as success too.
                if (statusCode == 200 && (response.optInt("code") == 0)) {
                    ada = new PaperAdapter(ResubmitInformationActivity.this, papersInformatio);
                    listView.setAdapter(ada);
                }
            }
        });
    }

    private PaperAdapter ada;
    private boolean isImage1 = false;
    private boolean isImage2 = false;
    private boolean isImage3 = false;
    private boolean isImage4 = false;
    // 处理上传和进度的结果
    private Handler uHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS:
                    isdoing = false;
                    break;
                case SUCCESS_err:
                    isdoing = false;
                    break;
                case UPLOAD_FAI:
                    upok = false;
                    UiUtils.log("图片过大 上传失败" + upok);
                    break;
                case UPLOAD_SUCCESS:
                    upok = true;
                    UiUtils.log("真实上传成功" + upok);
                    break;
                case UPLOAD_FAIL:
                    upok = false;
                    UiUtils.log("真实上传失败" + upok);
                    break;
            }
            return false;
        }
    });
    /**
     * Index of the last tapped item; set by OnItemChildClickListener and read by getImageToView,
     * the CHANGPIC result and up().
     */
    private int flag;//选择的是第几个选择框

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.tv_information://重要提示弹窗
                // A new dialog is created on each tap of the notice button.
                CapacityDioag capacityDioag = new CapacityDioag(ResubmitInformationActivity.this);
                capacityDioag.show();
                break;
            case R.id.tv_send:
                finish();
                break;

        }
    }

    // 证件列表适配器
    class PaperAdapter extends BaseAdapter {
        private List<PapersInformation> data = new ArrayList<PapersInformation>();
        private LayoutInflater inflater;
        private Context context;

        public PaperAdapter(Context context, List<PapersInformation> data) {
            // The adapter holds the activity's own list rather than a copy, so changes made
            // through papersInformatio appear after notifyDataSetChanged.
            this.data = data;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Captures the item position and its file url when the row is bound, so a tap acts on the
         * item currently shown in that row.
         */
        private class OnItemChildClickListener implements View.OnClickListener {
            private int position,clickIndex;
            private String filename;

            public OnItemChildClickListener(int position, String filename) {
                this.position = position;
                this.filename = filename;
            }

            @Override
            public void onClick(View v) {
                    // The index is stored before anything else so that the picker or preview
                    // result is applied to this item.
                    flag = position;
                    UiUtils.log(isdoing + "fasle 证明可以选择下个图片了" + "   点击的是第" + position + "  个输入框^^^^^^^^   文件名：   " + filename);
                    // 是否识别过了
                    if (data.get(position).getTast().equals("1")) {
                        lookPic(filename);
                    } else {
                        //都可以进行操作
                        if (!isdoing) {
                            // Setting picpath to the item's url means the photo picked next is
                            // stored where this item expects its file.
                            picpath=filename;
                            showDialg(v);
                        }
                    }
            }
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // The holder keeps the looked-up views so recycled rows skip findViewById; the
                // item name is set only when a new row is inflated.
                convertView = inflater.inflate(R.layout.item_papers_list, null);
                holder = new ViewHolder();
                holder.papersName = (TextView) convertView
                        .findViewById(R.id.tv_papers_name);
                PapersInformation papers = data.get(position);
                holder.papersName.setText(papers.getName());
                holder.re_img = (RelativeLayout) convertView.findViewById(R.id.re_img);
                holder.tv_papers_img = (ProgressImageView) convertView.findViewById(R.id.tv_papers_img);
                holder.tv_sys_photos = (TextView) convertView.findViewById(R.id.tv_sys_photos);
                holder.tv_lay1 = (LinearLayout) convertView.findViewById(R.id.tv_lay1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new listener is attached on every bind so the captured position follows the item
            // now shown in a recycled row.
            holder.re_img.setOnClickListener(new OnItemChildClickListener(position, data.get(position).getUrl()));
            // 去掉最后一个证件的横线
            if (data.size() > 1) {
                if (position == data.size() - 1) {
                    holder.tv_lay1.setVisibility(View.GONE);
                }
            } else if (data.size() == 1) {
                holder.tv_lay1.setVisibility(View.GONE);
            }
            // 是否识别过了
            if (data.get(position).getTast().equals("1")) {
                holder.tv_sys_photos.setVisibility(View.GONE);
                holder.tv_papers_img.setVisibility(View.VISIBLE);
                // The bitmap decoded here is replaced by the result of FileUtility.getimage a few
                // lines below, which is the one that stays on screen.
                try {
                    holder.tv_papers_img.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(data.get(position).getUrl())));
                } catch (FileNotFoundException e) {
                    e.fillInStackTrace();
                }
                FileUtility futil = new FileUtility();
                Bitmap bit = futil.getimage(data.get(position).getUrl());
                holder.tv_papers_img.setImageBitmap(bit);
                UiUtils.log(position + "个选择了图片——    " + data.get(position).getUrl());
                //线程是否开启启动
                if (data.get(position).getThread().equals("stop")) {
                    isdoing = true;
                    up(holder.tv_papers_img);
                }
            } else {
                holder.tv_sys_photos.setVisibility(View.VISIBLE);
                holder.tv_papers_img.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Cached views of one row, stored in the row's tag.
         */
        public class ViewHolder {
            TextView papersName;
            TextView tv_sys_photos;
            RelativeLayout re_img;
            LinearLayout tv_lay1;
            ProgressImageView tv_papers_img;
        }
    }
}
