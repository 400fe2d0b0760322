/*
 * Collects the extra documents the server asks for before a set of traffic violations can go on to
 * payment: owner, vehicle and driver text fields plus up to four licence photos. On start it posts
 * the user, default car and illegalIds to fetch five certificate sections. It then shows only the
 * rows those sections name and marks each requested photo slot as still missing in allUpload.
 * Tapping a photo slot sets flag; the camera or gallery result is copied to that slot's fixed
 * file, shown, animated by a progress thread and uploaded as base64 on a worker thread. The upload
 * result reaches uHandler on the UI thread, which clears the slot's missing mark on success. sava
 * posts the typed fields only when every text rule passes and no slot is still marked, then opens
 * OrderPaymentActivity.
 */
package com.cytetro.godcar.godcar2018.violation;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.cytetro.godcar.newui.PicActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.FileSizeUtil;
import com.cytetro.util.FileUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.img.FileUtility;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.ProgressImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back row, the submit button and the four photo slots. Every
 * per-slot step after a tap is keyed off the flag string that onClick sets.
 */
public class ViolationAddInfoActivity extends BaseActivity implements View.OnClickListener {

    //--------请求码------
    private static final int SELECT_PIC_KITKAT = 3;
    private static final int SELECT_PIC_NORMAL = 4;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. They are compared
     * only against requestCode, never against the Handler message codes declared further down, so
     * equal numbers in the two groups do not clash.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE =  1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int FAIL = 2;
    /**
     * Request code for the full-screen preview in PicActivity. Its result carries an ischange
     * extra that decides whether the slot is uploaded again.
     */
    private static final int CHANGPIC = 703;

    //证件照片本地保存路径
    private static final String pic_xingshi_path = Environment.getExternalStorageDirectory() + "/pic_diving";
    /**
     * Each photo slot has one fixed file: slot one uses pic_xingshi_path above, this one is slot
     * two, and the two ID paths are slots three and four. A new photo for a slot overwrites its
     * file, and both the preview and the upload read the picture back from here.
     */
    private static final String pic_jiashi_path =  Environment.getExternalStorageDirectory() + "/pic_dived.png";
    private static final String pic_ID1_path =  Environment.getExternalStorageDirectory() + "/ID_card1.png";
    private static final String pic_ID2_path =  Environment.getExternalStorageDirectory() + "/ID_card2.png";

    private AppRequestInfo appRequestInfo;
    private RelativeLayout relativeBack;

    //-----提交----------
    private TextView sumbic;

    //-----车主信息------
    private LinearLayout li_user_info;
    private RelativeLayout re_user_name;
    private RelativeLayout re_user_IP;
    private RelativeLayout re_user_phone;

    private EditText et_name_own;
    private EditText et_ip_own;
    private EditText et_phone_own;

    //------车辆信息-----
    private LinearLayout li_car_info;
    private RelativeLayout re_car_chejia;
    private RelativeLayout re_car_fadongji;
    private RelativeLayout re_car_xs_archives;         //行驶证档案
    private RelativeLayout re_car_register;            //车辆登记证

    private EditText et_car_VIN;
    private EditText et_engine;
    private EditText et_driving_file_label;    //行驶证档案标号
    private EditText et_vehicle_registration;     //车辆登记证

    //-----处理人驾驶证信息----
    private LinearLayout li_driver_license;
    private RelativeLayout re_diver_card;           //驾驶证号码
    private RelativeLayout re_diver_archives;       //驾驶证档案
    private RelativeLayout re_diver_bar_code;       //驾驶证条形码
    private RelativeLayout re_car_register_card;     //驾驶证登记证

    private EditText et_driver_card;
    private EditText et_driver_card_ID;
    private EditText et_driver_car_code;
    private EditText et_registration_certificate;   //驾驶证登记电话

    //------行驶证照片-----
    private LinearLayout li_vehicle_license_photo;
    private RelativeLayout re_poto;
    private RelativeLayout re_poto2;
    private ProgressImageView papers_img1;
    private ProgressImageView papers_img2;
    private ProgressImageView papers_img3;
    private ProgressImageView papers_img4;
    private TextView tv_add_photo1;
    private TextView tv_add_photo2;
    private TextView tv_add_photo3;
    private TextView tv_add_photo4;
    //------处理人驾驶证照片------
    private boolean isdoing = false;
    private LinearLayout li_driver_license_photo;
    private RelativeLayout re_poto3;
    private RelativeLayout re_poto4;

    // 弹出选择照片框
    private UserImgMenuPopupWindow imgMenuPopupWindow;
    private Intent intent;

    private final int UPLOAD_SUCCESS=5;
    private final int UPLOAD_FAIL=6;
    private final int SAVE_SUCCESS=7;
    private final int SAVE_FAIL=8;

    /**
     * Label of the photo slot the user last tapped, one of four fixed strings compared with equals
     * throughout. It is empty until the first tap, and then none of the per-slot branches match.
     */
    private String flag="";
    /**
     * Read from the launching intent in onCreate, sent with the getData request and forwarded
     * unchanged to OrderPaymentActivity after a successful save.
     */
    private String illegalIds = "";

    //车辆对应资料信息
    private List<PapersInformation> carInformatio = new ArrayList<>();

    //车主对应资料信息
    private List<PapersInformation> carUserInformatio = new ArrayList<>();

    //处理人驾驶证对应资料信息
    private List<PapersInformation> carDriveInformatio = new ArrayList<>();

    //行驶证 证件信息
    private List<PapersInformation> xingInformatio = new ArrayList<>();

    //经办人 驾驶证 证件信息
    private List<PapersInformation> jiangInformatio = new ArrayList<>();

    //------照片是否已选择标记----
    private boolean hasImg1 = false;
    /**
     * hasImg1 to hasImg4 record that a slot already holds a photo, so onClick opens the preview
     * instead of the picker. They are only ever set to true, in getImageToView.
     */
    private boolean hasImg2 = false;
    private boolean hasImg3 = false;
    private boolean hasImg4 = false;
    /**
     * Registers this activity for taps on the back row, the submit button and the four photo
     * slots. onCreate runs it after initViews because these fields are null until the views are
     * bound.
     */
    private void addEvent() {
        relativeBack.setOnClickListener(this);
        sumbic.setOnClickListener(this);
        re_poto.setOnClickListener(this);
        re_poto2.setOnClickListener(this);
        re_poto3.setOnClickListener(this);
        re_poto4.setOnClickListener(this);
    }

    /**
     * Four slots in fixed order: vehicle licence front, vehicle licence back, driver licence
     * front, driver licence back. true means the server asked for that photo and it has not yet
     * been uploaded successfully; sava refuses to submit while any entry is true. Entries are
     * replaced by remove followed by add at the same index, which keeps the size at four.
     */
    private List<Boolean> allUpload = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voiation_add_info);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        illegalIds = getIntent().getStringExtra("illegalIds");
        // Seeds all four slots with false so the remove/add pairs in getData and updata always
        // find an element at indices 0 to 3. Without this seeding, remove(0) on the empty list
        // would throw.
        allUpload.add(0,false);
        allUpload.add(1,false);
        allUpload.add(2,false);
        allUpload.add(3,false);
        // initViews must run before getData, whose asynchronous callback toggles these views, and
        // before addEvent, which needs the fields to be non-null.
        initViews();
        getData();
        addEvent();

    }

    /**
     * Binds every field to its layout view. getData later switches the groups and rows to visible
     * or gone according to the sections the server returns.
     */
    private void initViews(){
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);

        //--车主资料集合
        li_user_info = (LinearLayout) findViewById(R.id.li_user_info);
        re_user_name = (RelativeLayout) findViewById(R.id.re_user_name);
        re_user_IP = (RelativeLayout) findViewById(R.id.re_user_IP);
        re_user_phone = (RelativeLayout) findViewById(R.id.re_user_phone);

        et_name_own = (EditText) findViewById(R.id.et_name_own);
        et_ip_own = (EditText) findViewById(R.id.et_ip_own);
        et_phone_own = (EditText) findViewById(R.id.et_phone_own);
        //--车辆资料集合
        li_car_info = (LinearLayout) findViewById(R.id.li_car_info);

        re_car_chejia = (RelativeLayout) findViewById(R.id.re_car_chejia);
        re_car_fadongji = (RelativeLayout) findViewById(R.id.re_car_fadongji);
        re_car_xs_archives = (RelativeLayout) findViewById(R.id.re_car_xs_archives);
        re_car_register = (RelativeLayout) findViewById(R.id.re_car_register);

        et_car_VIN = (EditText) findViewById(R.id.et_car_VIN);  //车架号
        et_engine = (EditText) findViewById(R.id.et_engine);
        et_driving_file_label =  (EditText) findViewById(R.id.et_driving_file_label);
        et_vehicle_registration = (EditText) findViewById(R.id.et_vehicle_registration);
        //--处理人集合
        li_driver_license = (LinearLayout) findViewById(R.id.li_driver_license);
        re_diver_card = (RelativeLayout) findViewById(R.id.re_diver_card);
        re_diver_archives = (RelativeLayout) findViewById(R.id.re_diver_archives);
        re_diver_bar_code = (RelativeLayout) findViewById(R.id.re_diver_bar_code);
        re_car_register_card = (RelativeLayout) findViewById(R.id.re_car_register_card);

        et_driver_card = (EditText) findViewById(R.id.et_driver_card);
        et_driver_card_ID = (EditText) findViewById(R.id.et_driver_card_ID);
        et_driver_car_code = (EditText) findViewById(R.id.et_driver_car_code);
        et_registration_certificate = (EditText) findViewById(R.id.et_registration_certificate);  //驾驶证登记电话

        //--行驶证照片
        li_vehicle_license_photo = (LinearLayout) findViewById(R.id.li_vehicle_license_photo);
        //--处理人照片
        li_driver_license_photo  = (LinearLayout) findViewById(R.id.li_driver_license_photo);

        re_poto = (RelativeLayout) findViewById(R.id.re_poto);
        re_poto2 = (RelativeLayout) findViewById(R.id.re_poto2);
        re_poto3 = (RelativeLayout) findViewById(R.id.re_poto3);
        re_poto4 = (RelativeLayout) findViewById(R.id.re_poto4);

        papers_img1 = (ProgressImageView) findViewById(R.id.tv_papers_img);
        papers_img2 = (ProgressImageView) findViewById(R.id.tv_papers_img2);
        papers_img3 = (ProgressImageView) findViewById(R.id.tv_papers_img3);
        papers_img4 = (ProgressImageView) findViewById(R.id.tv_papers_img4);

        tv_add_photo1 = (TextView) findViewById(R.id.tv_add_photo1);
        tv_add_photo2 = (TextView) findViewById(R.id.tv_add_photo2);
        tv_add_photo3 = (TextView) findViewById(R.id.tv_add_photo3);
        tv_add_photo4 = (TextView) findViewById(R.id.tv_add_photo4);

        sumbic = (TextView) findViewById(R.id.sumbic);
        sumbic.setOnClickListener(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The four photo cases share one pattern; only the flag label and the file path differ.
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.sumbic:
                sava(); //保存资料
                break;
            case R.id.re_poto:

                // flag must be set before either branch runs, because the picker callback,
                // onActivityResult, getImageToView, uploadImg and updata all read it to decide
                // which slot the photo belongs to. A slot that already has a photo opens the
                // preview; otherwise the picker opens only while isdoing is false.
                flag = "行驶证照片正面";
                if(hasImg1){
                    lookPic(pic_xingshi_path);
                }else if(!isdoing){
                    showDialg(v);
                }

                break;
            case R.id.re_poto2:     //反面
                flag = "行驶证照片反面";
                if(hasImg2){
                    lookPic(pic_jiashi_path);
                }else if(!isdoing){
                    showDialg(v);
                }
                break;
            case R.id.re_poto3:
                flag = "驾驶证照片正面";
                if(hasImg3){
                    lookPic(pic_ID1_path);
                }else if(!isdoing){
                    showDialg(v);
                }
                break;
            case R.id.re_poto4:
                flag = "驾驶证照片反面";
                if(hasImg4){
                    lookPic(pic_ID2_path);
                }else if(!isdoing){
                    showDialg(v);
                }
                break;
        }
    }

    /**
     * Opens PicActivity on the slot's file. The CHANGPIC result comes back to onActivityResult
     * with the same flag still set, so a replaced picture is uploaded for the same slot.
     */
    private void lookPic(String path) {
        Intent picIntent = new Intent();
        picIntent.setClass(ViolationAddInfoActivity.this,PicActivity.class);
        picIntent.putExtra("path",path);
        startActivityForResult(picIntent,CHANGPIC);
    }

    /**
     * Builds the popup once and then reuses it. Both branches anchor it to the tapped view at
     * bottom centre, and its button taps go to picItemsOnClick.
     */
    public void showDialg(View v) {
        // 显示窗口
        if (imgMenuPopupWindow == null) {
            imgMenuPopupWindow = new UserImgMenuPopupWindow(this, picItemsOnClick);

            //设置弹出界面的位置 在底部居中显示
            imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM
                    | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else {
            imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM
                    | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener picItemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // 隐藏弹出窗口
            imgMenuPopupWindow.dismiss();

            // The popup is dismissed first, so every button, cancel included, closes it. Cancel
            // does nothing more.
            switch (v.getId()) {
                case R.id.btnPictures:// 拍照

                    String state = Environment.getExternalStorageState();
                    Intent i2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 有SD卡时指定照片保存路径
                    if(state.equals(Environment.MEDIA_MOUNTED)){

                        // picpath is set only when external storage is mounted. The camera then
                        // writes the full-size image straight to the slot's file through
                        // EXTRA_OUTPUT, and onActivityResult reads that file rather than the
                        // returned intent.
                        if(flag.equals("行驶证照片正面")){
                            picpath = pic_xingshi_path;
                            i2.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(pic_xingshi_path)));

                        }else if(flag.equals("行驶证照片反面")){

                            picpath = pic_jiashi_path;
                            i2.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(pic_jiashi_path)));

                        }else if(flag.equals("驾驶证照片正面")){
                            picpath = pic_ID1_path;
                            i2.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(pic_ID1_path)));


                        }else if(flag.equals("驾驶证照片反面")){

                            picpath = pic_ID2_path;
                            i2.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(pic_ID2_path)));
                        }
                    }
                    // The camera is launched even without mounted storage; in that case
                    // onActivityResult shows a toast instead of reading the file.
                    startActivityForResult(i2, CAMERA_REQUEST_CODE);

                    break;
                case R.id.btnPhoto:// 从相册中选择
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // Picks from the external media store through a chooser. Unlike the camera
                        // path, picpath for a gallery pick is chosen later in onActivityResult
                        // from flag.
                        Intent i1 = new Intent(Intent.ACTION_PICK,null);
                        i1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        Intent wrapperIntent = Intent.createChooser(i1, "选择图片");
                        startActivityForResult(wrapperIntent, IMAGE_REQUEST_CODE);

                    } else {
                        Toast.makeText(getApplication(), "找不到SD卡！！", Toast.LENGTH_SHORT).show();
                    }
                    break;


                case R.id.btnCancle:
                    break;
            }

        }
    };

    /**
     * Destination file of the current slot. It is written by the camera branch or by the gallery
     * result, and getImageToView reads it for display, the size check and the upload.
     */
    private String picpath = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data2) {
        switch (requestCode){
            case CAMERA_REQUEST_CODE:   // 相机返回

                UiUtils.log("data2：" + data2);

                // A cancelled capture leaves the slot untouched and starts no upload.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                    File file2Resize = new File(picpath);

                    // data2 is passed along, but getImageToView works only from flag and picpath.
                    getImageToView(data2);

                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
                            .show();

                }

                break;
            case IMAGE_REQUEST_CODE:    // 相册返回
                if(data2!=null){
                    //将图片拷贝到本地自定义路径
                    if(flag.equals("行驶证照片正面")){
                        // Same flag-to-file mapping as the camera branch, so gallery and camera
                        // photos for a slot end up in the same file.
                        picpath = pic_xingshi_path;
                    }else if(flag.equals("行驶证照片反面")){
                        picpath = pic_jiashi_path;
                    }else if(flag.equals("驾驶证照片正面")){
                        picpath = pic_ID1_path;
                    }else if(flag.equals("驾驶证照片反面")){
                        picpath = pic_ID2_path;
                    }
                    //获取原图路径
                    Uri u= data2.getData();

                    Log.i("hqt","图库 返回  返回data1"+u.getPath()+"    --->   url:"+picpath);

                    // A URI whose path already contains jpg or png is copied as a file path. Any
                    // other URI, for example a media store path ending in a row number, is
                    // resolved to a file path through the DATA column first.
                    if(u.getPath().contains("jpg")||u.getPath().contains("png")){

                        FileUtility.copyFile(u.getPath(),picpath);

                    }else{

                        String[] proj = { MediaStore.Images.Media.DATA };
                        Cursor actualimagecursor = getContentResolver().query(u, proj, null, null, null);
                        // Each early return (no cursor, no row, or no DATA column) leaves the slot
                        // without a new photo and skips the upload. The cursor is closed on every
                        // path that opened it.
                        if (actualimagecursor == null) {
                            return;
                        }
                        if (!actualimagecursor.moveToFirst()) {
                            actualimagecursor.close();
                            return;
                        }
                        int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (actual_image_column_index < 0) {
                            actualimagecursor.close();
                            return;
                        }
                        String img_path = actualimagecursor
                                .getString(actual_image_column_index);
                        actualimagecursor.close();
                        Log.i("hqt","返回path11"+img_path);
                        FileUtility.copyFile(img_path,picpath);

                    }

                    // Runs after either copy, so the slot's file already holds the picked image
                    // when it is displayed and uploaded.
                    getImageToView(data2);
                }

                break;

            case RESULT_REQUEST_CODE:
                // This code is never passed to startActivityForResult in this class; the null
                // guard only keeps a missing intent from reaching getImageToView.
                if (data2 == null) {

                    return;
                }
                getImageToView(data2);
                break;

            case CHANGPIC:
                // PicActivity reports a replaced picture with ischange equal to 1; any other value
                // leaves the slot as it was.
                if(data2.getStringExtra("ischange").equals("1")){       //当修改图片后
                    getImageToView(data2);
                }
                break;

            default:

                break;
        }
    }

    // 显示所选照片，并按文件大小压缩后上传
  private void getImageToView(Intent data) {

      // Only the branch matching flag runs. It marks the slot filled, swaps the add-photo text for
      // the image view, starts the progress animation and shows a bitmap that FileUtility.getimage
      // builds from picpath. With an empty or unknown flag no slot changes, but the upload below
      // still runs.
      if(flag.equals("行驶证照片正面")){
          hasImg1 = true;
          papers_img1.setVisibility(View.VISIBLE);
          tv_add_photo1.setVisibility(View.GONE);
          up(papers_img1);
          papers_img1.setImageBitmap(new FileUtility().getimage(picpath));
      }else if(flag.equals("行驶证照片反面")){
          hasImg2 = true;
          papers_img2.setVisibility(View.VISIBLE);
          up(papers_img2);
          tv_add_photo2.setVisibility(View.GONE);
          papers_img2.setImageBitmap(new FileUtility().getimage(picpath));
      }else if(flag.equals("驾驶证照片正面")){
          hasImg3 = true;
          up(papers_img3);
          papers_img3.setVisibility(View.VISIBLE);
          tv_add_photo3.setVisibility(View.GONE);
          papers_img3.setImageBitmap(new FileUtility().getimage(picpath));
      }else if(flag.equals("驾驶证照片反面")){
          hasImg4 = true;
          up(papers_img4);
          papers_img4.setVisibility(View.VISIBLE);
          tv_add_photo4.setVisibility(View.GONE);
          papers_img4.setImageBitmap(new FileUtility().getimage(picpath));
      }
      try {
          // Picks the third argument of uploadImg from the size returned for unit code 3: above 1
          // and below 2 gives 50, 1 or less gives 100, and 2 or more gives 30. For example, 1.5
          // gives 50, and exactly 2 falls to the last branch and gives 30. The upload decodes the
          // full file here, not the bitmap shown above. Any exception, such as an unreadable file,
          // is only printed and no upload starts.
          double size = FileSizeUtil.getFileOrFilesSize(picpath, 3);
          Log.i("hqt","文件大小"+size);
          if(size>1&&size<2){
              uploadImg(BitmapFactory.decodeStream(new FileInputStream(picpath)),"",50);
          }else if(size<1||size==1){
              uploadImg(BitmapFactory.decodeStream(new FileInputStream(picpath)),"",100);
          }else {
              uploadImg(BitmapFactory.decodeStream(new FileInputStream(picpath)),"",30);
          }

      } catch (Exception e) {
          e.printStackTrace();
      }


  }
    /**
     * Runs a progress bar on its own thread, stepping up by one every 80 ms from 0. At 90 it
     * pauses three seconds and then reads upok, which uHandler sets when the real upload replies.
     * If upok is true it continues to 100 and posts SUCCESS; otherwise it posts SUCCESS_err and
     * stops. Reaching 90 takes about 90 × 80 ms, roughly 7.2 s, before the pause.
     */
    private  synchronized void up(final ProgressImageView papers_img2) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isopend = true;
                int nnn = 0;
                while(isopend){
                    // Loop exit: 100 is reached either by stepping past 90 with upok true, or by
                    // the failure branch setting nnn to 100 and clearing isopend itself.
                    if(nnn == 100){
                        uHandler.sendMessage(uHandler.obtainMessage(112));
                        isopend = false;
                    }else{
                        if(nnn==20){
                            nnn++;
                        }else if(nnn==90){
                            // 进度到90时等待上传结果
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if(upok){
                                nnn++;
                            }else{
                                uHandler.sendMessage(uHandler.obtainMessage(11112));
                                nnn = 100;
                                isopend = false;
                            }
                        }else{
                            nnn++;
                        }
                        papers_img2.setProgress(nnn);
                        try {
                            Thread.sleep(80);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            UiUtils.log("线程出错");
                        }
                    }
                }

            }
        });
        //开启线程
        if(thread.isAlive()){
            thread.stop();
        }
        thread.start();
    }

    private final int UPLOAD_FAI = 1111;
    private final int SUCCESS = 112;
    private final int SUCCESS_err = 11112;
    /**
     * Result of the latest upload as seen on the UI thread. The progress thread in up reads it
     * once, after its pause at 90, and that single reading decides the outcome.
     */
    private boolean upok = false;
    /**
     * Builds the upload on a worker thread: the base64 image compressed with baifeibi, the user
     * id, the default car's plate, and a type code taken from the server's photo sections for the
     * slot named by flag. The reply's JSON code picks the message sent to uHandler: 0 gives
     * UPLOAD_SUCCESS, any other code gives UPLOAD_FAIL, and any exception, including unparsable
     * JSON, gives UPLOAD_FAI.
     */
    private  synchronized void uploadImg(final Bitmap photo,final String name,final int baifeibi) {
        new Thread(new Runnable() {//创建一个新的线程
            @Override
            public void run() {
                Message msg = new Message();
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                List<BasicNameValuePair> paramsLog = new ArrayList<BasicNameValuePair>();
                String result;

                String imageStr=FileUtil.bitmapToBase64(photo,baifeibi);
                params.add(new BasicNameValuePair("imageStr",imageStr));

                params.add(new BasicNameValuePair("userId",appRequestInfo.userInfo.getId()+""));
                params.add(new BasicNameValuePair("vehicleNum",appRequestInfo.getDefCar().getPlateNo()+""));
                String type = "";
                // Scans both photo sections; only an entry whose value_key matches the tapped slot
                // sets type. For example, with flag on the vehicle licence back and an entry
                // DrivingSecondLicense of type 12, type becomes 12.
                for (int i = 0; i < xingInformatio.size(); i++) {
                    String value_key = xingInformatio.get(i).getValue_key();
                    //------获取是否上传行驶证照片-----
                    if ("DrivingLicense".equals(value_key)) {
                        if(flag.equals("行驶证照片正面")){
                            type = xingInformatio.get(i).getType();
                        }
                    } else if ("DrivingSecondLicense"
                            .equals(value_key)) {
                        if(flag.equals("行驶证照片反面")){
                            type = xingInformatio.get(i).getType();
                        }
                    }
                }
                for (int m = 0; m < jiangInformatio.size(); m++) {
                    String value_key = jiangInformatio.get(m).getValue_key();
                    //------获取是否上传驾驶证照片-----
                    if ("MajorViolation".equals(value_key)) {

                        if(flag.equals("驾驶证照片正面")){

                            type = jiangInformatio.get(m).getType();

                        }

                    } else if ("MajorSecondViolation"
                            .equals(value_key)) {

                        if(flag.equals("驾驶证照片反面")){
                            type = jiangInformatio.get(m).getType();
                        }

                    }

                }

                // An unrequested slot leaves type empty. This is only logged, and the upload is
                // still posted with an empty type.
                if(type.equals("")){
                    UiUtils.log("不需要传此照片！");
                }
                params.add(new BasicNameValuePair("type",type));

                // paramsLog repeats the request fields without imageStr, so the logged line does
                // not include the encoded image.
                paramsLog.add(new BasicNameValuePair("userId",appRequestInfo.userInfo.getId()+""));
                paramsLog.add(new BasicNameValuePair("vehicleNum",appRequestInfo.getDefCar().getPlateNo()+""));
                paramsLog.add(new BasicNameValuePair("type",type));

                try {
                    UiUtils.log("上传参数 ："+paramsLog.toString());
                    String url = "";
                    url = "http://192.168.10.122:9001/si//cxy/illegalUpload";

                    // postHttp returns the reply body as a string, so this call waits for the
                    // server on the worker thread rather than on the UI thread.
                    result = HttpUtil.postHttp(url,params);//将数据提交到服务器
                    UiUtils.log("上传结果："+result);

                    JSONObject obj= new JSONObject(result);
                    int code = obj.getInt("code");
                    if(code==0){

                        msg.what=UPLOAD_SUCCESS;/**成功**/
                        uHandler.sendMessage(msg);
                    }else{

                        msg.what=UPLOAD_FAIL;
                        uHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //上传失败
                    msg.what=UPLOAD_FAI;
                    uHandler.sendMessage(msg);
                }

                // The bitmap was decoded only for this upload in getImageToView, so it is recycled
                // once the request has finished, whatever the outcome.
                if(photo!=null){
                    photo.recycle();
                }
            }
        }).start();

    }

    /**
     * Created with the activity on the main thread, so messages posted by the upload and progress
     * threads are handled on the UI thread. Every message first dismisses the progress dialog. The
     * progress thread's messages clear isdoing, and the upload's messages set upok and record the
     * slot's state in allUpload through updata.
     */
    private Handler uHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            DialogUtil.cancelProgressDialog();

            switch (msg.what) {
                case SUCCESS:
                    isdoing = false;
                    break;
                case UPLOAD_FAI:/**网络访问错误**/
                    upok = false;
                    // A failed or unreachable upload marks the slot as still needed (true), so
                    // sava keeps refusing until a later upload for that slot succeeds.
                    updata(true);
                    UiUtils.log("图片过大 上传失败"+upok);
                    break;
                case SUCCESS_err:
                    isdoing = false;
                    break;
                case UPLOAD_SUCCESS:
                    upok = true;
                    // false marks the slot as no longer blocking sava.
                    updata(false);
                    UiUtils.log("真实上传成功"+upok);
                    break;
                case UPLOAD_FAIL:
                    upok = false;
                    updata(true);
                    UiUtils.log("真实上传失败"+upok);
                    break;
            }
            return false;
        }
    });

    /**
     * Writes isupdata into the allUpload slot for the photo named by flag, but only when the
     * server's sections list that slot. flag is read as it stands when the message is handled. For
     * example, starting from [true,false,true,false], a successful upload of the vehicle licence
     * front gives [false,false,true,false], and sava still refuses because index 2 is true.
     */
    private void updata(boolean isupdata){
        for (int i = 0; i < xingInformatio.size(); i++) {
            String value_key = xingInformatio.get(i).getValue_key();
            if ("DrivingLicense".equals(value_key)) {
                if(flag.equals("行驶证照片正面")){
                    allUpload.remove(0);
                    allUpload.add(0,isupdata);
                }
            } else if ("DrivingSecondLicense".equals(value_key)) {
                if(flag.equals("行驶证照片反面")){
                    allUpload.remove(1);
                    allUpload.add(1,isupdata);
                }
            }
        }

        for (int i = 0; i < jiangInformatio.size(); i++) {
            String value_key = jiangInformatio.get(i).getValue_key();
            if ("MajorViolation".equals(value_key)) {
                if(flag.equals("驾驶证照片正面")){
                    allUpload.remove(2);
                    allUpload.add(2,isupdata);
                }
            } else if ("MajorSecondViolation".equals(value_key)) {
                if(flag.equals("驾驶证照片反面")){
                    allUpload.remove(3);
                    allUpload.add(3,isupdata);
                }
            }
        }
        UiUtils.log("上传后 判断条件："+allUpload.toString());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the default key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches which documents these violations require. Each of five sections, certificate1 to
     * certificate5, is parsed into its own list; the section's group is shown when the list is
     * non-empty and hidden when it is empty or null, and one row is revealed per known value_key,
     * while unknown keys are ignored. The lists are kept in fields because sava, uploadImg and
     * updata later walk them to validate input and pick type codes.
     */
    private void getData(){
        // Both the failure and success callbacks hide this progress indicator.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("vehicleNum", appRequestInfo.getDefCar().getPlateNo() + "");
        params.put("illegalIds", illegalIds + "");

        String url = "";
        url = "http://192.168.10.122:9001/si//cxy/addCertificate";


        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
            @Override

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        UiUtils.log("需要补充资料信息 :"+response.toString());
                        try {

                            carUserInformatio = JsonParse.papersInformation(response.toString(),"certificate1");
                            if(carUserInformatio!=null&&carUserInformatio.size()>0){
                                // Owner section: each listed key reveals one of the name, phone
                                // and ID number rows, and only listed rows are validated later in
                                // sava.
                                li_user_info.setVisibility(View.VISIBLE);
                                for (int i = 0; i < carUserInformatio.size(); i++) {

                                    String value_key = carUserInformatio.get(i).getValue_key();
                                    if ("CarOwnerLen".equals(value_key)) {
                                        re_user_name.setVisibility(View.VISIBLE);
                                    } else if ("CarOwnerPhoneLen".equals(value_key)) {
                                        re_user_phone.setVisibility(View.VISIBLE);
                                    } else if ("OwnerCardLen".equals(value_key)) {
                                        re_user_IP.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else{
                                li_user_info.setVisibility(View.GONE);
                            }

                            //------车辆资料部分------
                            carInformatio = JsonParse.papersInformation(response.toString(),"certificate2");

                            UiUtils.log("解析后   车辆信息个数:"+carInformatio.size());
                            if(carInformatio!=null&&carInformatio.size()>0){
                                li_car_info.setVisibility(View.VISIBLE);
                                for (int i = 0; i < carInformatio.size(); i++) {
                                    String value_key = carInformatio.get(i).getValue_key();
                                    // Vehicle section: only the registration certificate and
                                    // licence file rows are driven by the server here.
                                    if ("CheliangZhengShuLen".equals(value_key)) {
                                        re_car_register.setVisibility(View.VISIBLE);
                                    } else if ("XingShiZhengHaoLen".equals(value_key)) {
                                        re_car_xs_archives.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else{
                                li_car_info.setVisibility(View.GONE);
                            }

                            //------处理人驾驶证资料部分------
                            carDriveInformatio = JsonParse.papersInformation(response.toString(),"certificate3");

                            UiUtils.log("解析后  处理人驾驶证信息个数:"+carDriveInformatio.size());
                            if(carDriveInformatio!=null&&carDriveInformatio.size()>0){
                                li_driver_license.setVisibility(View.VISIBLE);
                                for (int i = 0; i < carDriveInformatio.size(); i++) {
                                    String value_key = carDriveInformatio.get(i).getValue_key();
                                    // Driver section: licence number, file number, registration
                                    // phone and barcode rows, each shown only when its key is
                                    // listed.
                                    if ("JashiZhengHaoLen".equals(value_key)) {
                                        re_diver_card.setVisibility(View.VISIBLE);
                                    } else if ("DanganBianHaoLen"
                                            .equals(value_key)) {
                                        re_diver_archives.setVisibility(View.VISIBLE);
                                    } else if ("FilePhoneLen"
                                            .equals(value_key)) {
                                        re_car_register_card.setVisibility(View.VISIBLE);
                                    } else if ("TiaoXingMaLen".equals(value_key)) {
                                        re_diver_bar_code.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else{
                                li_driver_license.setVisibility(View.GONE);
                            }

                            //------行驶证照片部分------
                            xingInformatio = JsonParse.papersInformation(response.toString(),"certificate4");
                            if(xingInformatio!=null&&xingInformatio.size()>0){
                                li_vehicle_license_photo.setVisibility(View.VISIBLE);
                                for (int i = 0; i < xingInformatio.size(); i++) {
                                    String value_key = xingInformatio.get(i).getValue_key();
                                    //------获取是否上传行驶证照片-----
                                    if ("DrivingLicense".equals(value_key)) {
                                        // Each requested photo slot is marked true in allUpload,
                                        // meaning still missing. Slots the server omits stay false
                                        // and never block sava.
                                        allUpload.remove(0);
                                        allUpload.add(0,true);
                                        re_poto.setVisibility(View.VISIBLE);
                                    } else if ("DrivingSecondLicense"
                                            .equals(value_key)) {
                                        re_poto2.setVisibility(View.VISIBLE);
                                        allUpload.remove(1);
                                        allUpload.add(1,true);
                                    }
                                }
                            }else{
                                li_vehicle_license_photo.setVisibility(View.GONE);
                            }
                            //------经办人驾驶证照片部分------

                            jiangInformatio = JsonParse.papersInformation(response.toString(),"certificate5");
                            if(jiangInformatio!=null&&jiangInformatio.size()>0){
                                // Same pattern for the driver licence photos, which use indices 2
                                // and 3 of allUpload.
                                li_driver_license_photo.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jiangInformatio.size(); i++) {
                                    String value_key = jiangInformatio.get(i).getValue_key();
                                    //------获取是否上传驾驶证照片-----
                                    if ("MajorViolation".equals(value_key)) {
                                        re_poto3.setVisibility(View.VISIBLE);
                                        allUpload.remove(2);
                                        allUpload.add(2,true);
                                    } else if ("MajorSecondViolation"
                                            .equals(value_key)) {
                                        re_poto4.setVisibility(View.VISIBLE);
                                        allUpload.remove(3);
                                        allUpload.add(3,true);
                                    }
                                }
                            }else{
                                li_driver_license_photo.setVisibility(View.GONE);
                            }
                            UiUtils.log("获取到需要上传的判断："+allUpload.toString());

                        } catch (Exception e) {
                            // A parse error stops the remaining sections; sections already handled
                            // keep their new lists and visibility.
                            e.fillInStackTrace();
                        }

                    } else {
                        // A non-zero code shows the server's message and changes no group or row.
                        Toast.makeText(ViolationAddInfoActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViolationAddInfoActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Walks the three text sections in server order and stops with a toast at the first rule that
     * fails. Each accepted field goes into a JSON object under key plus its type, and the type is
     * appended to typeList, so the server receives both the values and the types they answer.
     * Rules: owner name at least 2 characters, phone exactly 11, ID checked by
     * StringUtil.getUIPBoolean, licence file label and registration number at least 8, and the
     * four driver fields only non-empty.
     */
    public void sava(){
        //提交参数拼接  示例：{"key1":"...","key3":"..."}
        List<String> typeList = new ArrayList<>();
        JSONObject object= new JSONObject();
        try {
            for (int i = 0; i < carUserInformatio.size(); i++) {
                String value_key = carUserInformatio.get(i).getValue_key();
                if ("CarOwnerLen".equals(value_key)) {

                    // For example, a one-character name fails the length check below and two
                    // characters pass.
                    if(et_name_own.getText()==null||et_name_own.getText().toString().equals("")){
                        showToast("请输入姓名！");
                        return;
                    }else if(et_name_own.getText().length()<2){
                        showToast("姓名输入有误！");
                        return;
                    }else{
                        object.put("key"+carUserInformatio.get(i).getType(),et_name_own.getText().toString());
                        typeList.add(carUserInformatio.get(i).getType());
                    }
                }else if ("CarOwnerPhoneLen".equals(value_key)) {

                    // The phone number must be exactly 11 characters long; anything shorter or
                    // longer is rejected with a toast.
                    if(et_phone_own.getText().toString()==null||et_phone_own.getText().toString().equals("")){
                        showToast("请输入电话号码！");
                        return;
                    }else if(et_phone_own.getText().length()!=11){
                        showToast("手机号码输入有误！");
                        return;
                    }else{
                        object.put("key"+carUserInformatio.get(i).getType(),et_phone_own.getText().toString());
                        typeList.add(carUserInformatio.get(i).getType());

                    }
                } else if ("OwnerCardLen".equals(value_key)) {
                    if(et_ip_own.getText().toString()==null||et_ip_own.getText().toString().equals("")){
                        showToast("请输入身份证号码！");
                        return;
                    }else if(!StringUtil.getUIPBoolean(et_ip_own.getText().toString())){
                        showToast("身份证号码输入有误！");
                        return;
                    }
                    else{
                        object.put("key"+carUserInformatio.get(i).getType(),et_ip_own.getText().toString());
                        typeList.add(carUserInformatio.get(i).getType());
                    }
                }

            }

            // Vehicle fields need at least 8 characters; for example, a 7-character file label is
            // rejected.
            for (int i = 0; i < carInformatio.size(); i++) {  //行驶档案  登记证
                String value_key = carInformatio.get(i).getValue_key();


                if ("XingShiZhengHaoLen".equals(value_key)) {
                    if(et_driving_file_label.getText().toString()==null||et_driving_file_label.getText().toString().equals("")){
                        showToast("请输入行驶证档案标号！");
                        return;
                    }else if(et_driving_file_label.getText().length()<8){
                        showToast("行驶证档案标号输入有误！");
                        return;
                    }
                    else{
                        object.put("key"+carInformatio.get(i).getType(),et_driving_file_label.getText().toString());
                        typeList.add(carInformatio.get(i).getType());
                    }
                }else if ("CheliangZhengShuLen".equals(value_key)) {
                    if(et_vehicle_registration.getText().toString()==null||et_vehicle_registration.getText().toString().equals("")){
                        showToast("请输入车辆登记证书号码！");
                        return;
                    }else if(et_vehicle_registration.getText().length()<8){
                        showToast("车辆登记证书号码输入有误！");
                        return;
                    }
                    else{
                        object.put("key"+carInformatio.get(i).getType(),et_vehicle_registration.getText().toString());
                        typeList.add(carInformatio.get(i).getType());
                    }
                }
            }

            for (int i = 0; i < carDriveInformatio.size(); i++) {
                String value_key = carDriveInformatio.get(i).getValue_key();
                // Driver fields are checked only for being non-empty, with no length rule.
                if ("JashiZhengHaoLen".equals(value_key)) {
                    Log.i("hqt","3333"+et_driver_card.getText());
                    if(et_driver_card.getText().toString()==null||et_driver_card.getText().toString().equals("")){
                        Log.i("hqt","44444");
                        showToast("请输入驾驶证号码！");
                        return;
                    }
                    else{
                        Log.i("hqt","555");
                        object.put("key"+carDriveInformatio.get(i).getType(),et_driver_card.getText().toString());
                        typeList.add(carDriveInformatio.get(i).getType());
                    }
                }else if ("DanganBianHaoLen".equals(value_key)) {
                    if(et_driver_card_ID .getText().toString()==null||et_driver_card_ID.getText().toString().equals("")){
                        showToast("请输入驾驶证档案编号！");
                        return;
                    }
                    else{
                        object.put("key"+carDriveInformatio.get(i).getType(),et_driver_card_ID.getText().toString());
                        typeList.add(carDriveInformatio.get(i).getType());
                    }

                }else if ("TiaoXingMaLen".equals(value_key)) {
                    if(et_driver_car_code.getText().toString()==null||et_driver_car_code.getText().toString().equals("")){
                        showToast("请输入驾驶证条形码！");
                        return;
                    }
                    else{
                        object.put("key"+carDriveInformatio.get(i).getType(),et_driver_car_code.getText().toString());
                        typeList.add(carDriveInformatio.get(i).getType());
                    }

                }  else if ("FilePhoneLen".equals(value_key)) {

                    if(et_registration_certificate.getText().toString()==null||et_registration_certificate.getText().toString().equals("")){
                        showToast("请输入驾驶证登记电话！");
                        return;
                    }
                    else{
                        object.put("key"+carDriveInformatio.get(i).getType(),et_registration_certificate.getText().toString());
                        typeList.add(carDriveInformatio.get(i).getType());
                    }

                }

            }

            // Runs after all text checks pass. Any slot still true in allUpload, meaning requested
            // but not uploaded or last upload failed, blocks submission.
            for (int i = 0; i <allUpload.size() ; i++) {
                if(allUpload.get(i)){
                    showToast("请上传所需照片！");
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        // 类型列表以逗号分隔，不含空格
        params.put("types", typeList.toString().replace("[", "").replace("]", "").replace(" ", "").trim());
        params.put("supplement", object.toString());
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("vehicleNum", appRequestInfo.getDefCar().getPlateNo() + "");

        UiUtils.log("保存资料参数："+params.toString());


        String url = "";
        url = "http://192.168.10.122:9001/si//cxy/saveCertificate";

        // On code 0 the activity closes and the payment screen opens with the same illegalIds. Any
        // other code, or a failure, leaves the user on this screen with no message.
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
            @Override

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("hqt",response.toString());
                if (statusCode == 200) {

                    if(response.optInt("code")==0){

                        finish();
                        Intent intent = new Intent(ViolationAddInfoActivity.this,OrderPaymentActivity.class);
                        intent.putExtra("illegalIds",illegalIds);
                        startActivity(intent);

                    }
                }
            }
        });


    }



}
