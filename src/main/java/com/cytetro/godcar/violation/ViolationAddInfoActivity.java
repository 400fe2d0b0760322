/*
 * Lets the user fill in the owner, vehicle and driver details and the up to four licence photos
 * that the server asks for, then sends them and moves on to payment. On creation getData asks the
 * server which items it needs, shows only the matching rows and photo slots, and marks each
 * required photo in allUpload. A tap on a photo slot sets flag; the camera or gallery result is
 * written to that slot's fixed file, shown, and uploaded by uploadImg on a worker thread while up
 * animates the slot's progress. Upload results come back through uHandler, which updates upok and
 * allUpload, and sava refuses to submit while any entry in allUpload is still true.
 */
package com.cytetro.godcar.violation;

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
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.PicActivity;
import com.cytetro.godcar.violation.bean.PapersInformation;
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
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ViolationAddInfoActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout relativeBack;
	private TextView sumbic;
	private RelativeLayout re_user_name,re_user_IP,re_user_phone;//用户信息
	private RelativeLayout re_car_chejia,re_car_fadongji,re_car_xs_archives,re_car_register;//车辆信息
	private RelativeLayout re_diver_card,re_diver_archives,re_car_register_card,re_diver_bar_code;//驾驶证信息
	private LinearLayout li_user_info,li_car_info, li_driver_license,li_vehicle_license_photo,li_driver_license_photo;
	private RelativeLayout re_poto,re_poto2,re_poto3,re_poto4;//图获取
	private ProgressImageView papers_img1,papers_img2,papers_img3,papers_img4;//图获取
	private TextView tv_add_photo1,tv_add_photo2,tv_add_photo3,tv_add_photo4;//图获取
	
	private AppRequestInfo appRequestInfo;
	private EditText et_driving_file_label,et_vehicle_registration,et_car_VIN,et_engine,
					et_driver_card,et_driver_card_ID,et_driver_car_code,et_registration_certificate,
					et_name_own,et_ip_own,et_phone_own;// 基本车辆信息
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to decide
	 * how the returned image is found.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;

	// 路径设定
	private static final String pic_xingshi_path = Environment.getExternalStorageDirectory()	+ "/pic_diving";
	/**
	 * Each photo slot has one fixed file on external storage. Both the camera output and the
	 * gallery copy are written there, so a new pick for the same slot overwrites the previous
	 * image, and getImageToView always reads from the slot's path.
	 */
	private static final String pic_jiashi_path = Environment.getExternalStorageDirectory()	+ "/pic_dived.png";

	private static final String pic_ID1_path = Environment.getExternalStorageDirectory()+ "/ID_card1.png";
	private static final String pic_ID2_path = Environment.getExternalStorageDirectory()	+ "/ID_card2.png";
	
	
	private Intent intent;
	private UserImgMenuPopupWindow imgMenuPopupWindow;
	private boolean isdoing=false;//判断是否正在获取照片
	/**
	 * Message codes handled by uHandler; uploadImg sends one of them after each upload attempt.
	 */
	private final int UPLOAD_SUCCESS = 5,
			UPLOAD_FAIL = 6, SAVE_SUCCESS = 7,
			SAVE_FAIL = 8;
	private static final int SELECT_PIC_KITKAT = 3, SELECT_PIC_NORMAL = 4,
					FAIL = 2;
	/**
	 * Label of the photo slot last tapped. The picker, onActivityResult, getImageToView, uploadImg
	 * and updata all compare against these four labels to know which slot they are working on, so
	 * the literals must match exactly everywhere.
	 */
	private String flag="";
	private String illegalIds="";
	/**
	 * These five lists are replaced wholesale by getData from the server response; each entry's
	 * value_key says which field or photo is required and its type is the code sent back to the
	 * server.
	 */
	private List<PapersInformation> carInformatio=new ArrayList<>(); //基本车辆信息
	private List<PapersInformation> carUserInformatio=new ArrayList<>();//用户信息
	private List<PapersInformation> carDriveInformatio=new ArrayList<>(); //处理人信息
	private List<PapersInformation> xingInformatio=new ArrayList<>(); //行驶证信息
	private List<PapersInformation> jiangInformatio=new ArrayList<>(); //驾驶证信息

	private static final int CHANGPIC = 703;
	/**
	 * Once a slot holds an image, tapping it opens the viewer instead of the picker.
	 */
	private boolean hasImg1=false,hasImg2=false,hasImg3=false,hasImg4=false;//是否选过图片用来判断查看图片
	private String picpath="";//当前照片的保存路径
	private List<Boolean> allUpload=new ArrayList<>();//所有需要在上传页面的照片集合 每个集合true  false 表示是否需要上传
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voiation_add_info);
		appRequestInfo=(AppRequestInfo) getApplicationContext();
		illegalIds=getIntent().getStringExtra("illegalIds");
		// allUpload must already hold four entries before getData runs, because getData and updata
		// replace entries by index with remove followed by add.
		allUpload.add(0,false);
		allUpload.add(1,false);
		allUpload.add(2,false);
		allUpload.add(3,false);
		initViews();
		getData();
		addEvent();
	}

	
	/**
	 * 添加监听
	 */
	private void addEvent() {
		relativeBack.setOnClickListener(this);
		sumbic.setOnClickListener(this);
		re_poto.setOnClickListener(this);
		re_poto2.setOnClickListener(this);
		re_poto3.setOnClickListener(this);
		re_poto4.setOnClickListener(this);
		
	}

	private void initViews() {
		relativeBack=(RelativeLayout)findViewById(R.id.relativeBack);
		
		li_user_info=(LinearLayout) findViewById(R.id.li_user_info);//用户信息
		re_user_name=(RelativeLayout) findViewById(R.id.re_user_name);
		re_user_IP=(RelativeLayout) findViewById(R.id.re_user_IP);
		re_user_phone=(RelativeLayout) findViewById(R.id.re_user_phone);
		et_name_own=(EditText) findViewById(R.id.et_name_own);
		et_ip_own=(EditText) findViewById(R.id.et_ip_own);
		et_phone_own=(EditText) findViewById(R.id.et_phone_own);
		
		li_car_info=(LinearLayout) findViewById(R.id.li_car_info);//车辆信息
		re_car_chejia=(RelativeLayout) findViewById(R.id.re_car_chejia);
		re_car_fadongji=(RelativeLayout) findViewById(R.id.re_car_fadongji);
		re_car_xs_archives=(RelativeLayout) findViewById(R.id.re_car_xs_archives);
		re_car_register=(RelativeLayout) findViewById(R.id.re_car_register);
		et_car_VIN=(EditText) findViewById(R.id.et_car_VIN);
		et_engine=(EditText) findViewById(R.id.et_engine);
		et_driving_file_label=(EditText) findViewById(R.id.et_driving_file_label);
		et_vehicle_registration=(EditText) findViewById(R.id.et_vehicle_registration);
		
		li_driver_license=(LinearLayout) findViewById(R.id.li_driver_license);//驾驶证信息
		re_diver_card=(RelativeLayout) findViewById(R.id.re_diver_card);
		re_diver_archives=(RelativeLayout) findViewById(R.id.re_diver_archives);
		re_diver_bar_code=(RelativeLayout) findViewById(R.id.re_diver_bar_code);
		re_car_register_card=(RelativeLayout) findViewById(R.id.re_car_register_card);
		et_driver_card=(EditText) findViewById(R.id.et_driver_card);
		et_driver_card_ID=(EditText) findViewById(R.id.et_driver_card_ID);
		et_driver_car_code=(EditText) findViewById(R.id.et_driver_car_code);
		et_registration_certificate=(EditText) findViewById(R.id.et_registration_certificate);
		
		li_vehicle_license_photo=(LinearLayout) findViewById(R.id.li_vehicle_license_photo);//行驶证图片
		li_driver_license_photo=(LinearLayout) findViewById(R.id.li_driver_license_photo);//驾驶证图片
		
		re_poto=(RelativeLayout) findViewById(R.id.re_poto);//行驶证图片1
		re_poto2=(RelativeLayout) findViewById(R.id.re_poto2);
		re_poto3=(RelativeLayout) findViewById(R.id.re_poto3);
		re_poto4=(RelativeLayout) findViewById(R.id.re_poto4);
		
		papers_img1=(ProgressImageView) findViewById(R.id.tv_papers_img);
		papers_img2=(ProgressImageView) findViewById(R.id.tv_papers_img2);
		papers_img3=(ProgressImageView) findViewById(R.id.tv_papers_img3);
		papers_img4=(ProgressImageView) findViewById(R.id.tv_papers_img4);
		
		tv_add_photo1=(TextView) findViewById(R.id.tv_add_photo1);
		tv_add_photo2=(TextView) findViewById(R.id.tv_add_photo2);
		tv_add_photo3=(TextView) findViewById(R.id.tv_add_photo3);
		tv_add_photo4=(TextView) findViewById(R.id.tv_add_photo4);
		sumbic=(TextView) findViewById(R.id.sumbic);
		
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
		switch (v.getId()) {
		case R.id.relativeBack://返回
			finish();
			break;
		case R.id.re_poto://行驶证照片跳入  选中主或者副
			flag="行驶证照片正面";
			// A slot with an image opens the viewer; an empty slot opens the camera/gallery menu,
			// but only while isdoing is false.
			if(hasImg1){
				lookPic(pic_xingshi_path);
			}else{
				if(!isdoing)
				showDialg(v);
			}
			break;
		case R.id.re_poto2:
			flag="行驶证照片反面";
			if(hasImg2){
				lookPic(pic_jiashi_path);
			}else{
				if(!isdoing)
				showDialg(v);
			}
			break;
		case R.id.re_poto3:
			flag="驾驶证照片正面";
			if(hasImg3){
				lookPic(pic_ID1_path);
			}else{
				if(!isdoing)
				showDialg(v);
			}
			break;
		case R.id.re_poto4:
			flag="驾驶证照片反面";
			if(hasImg4){
				lookPic(pic_ID2_path);
			}else{
				if(!isdoing)
				showDialg(v);
			}
			break;
		case R.id.sumbic://提交
			sava();
			break;
		default:
			break;
		}
	}

	//查看图片
	private void lookPic(String s) {
	 	// PicActivity receives the slot's file path and may report a change back through request
	 	// code CHANGPIC.
	 	Intent intent=new Intent();
        intent.setClass(this, PicActivity.class);
        intent.putExtra("path",s);
        startActivityForResult(intent,CHANGPIC);
	}

	/**
	 * 获取照片点击类型
	 * @param v
	 */
	public void showDialg(View v) {
		// The popup is created once and reused, so later taps only move it to the bottom of the
		// tapped view.
		if (imgMenuPopupWindow == null) {
			imgMenuPopupWindow = new UserImgMenuPopupWindow(this, picItemsOnClick);
			imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else
			imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}


	//获取 图片类型点击
	private View.OnClickListener picItemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The menu is dismissed before acting, so Cancel needs no further work.
			imgMenuPopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.btnCancle:
				break;
			case R.id.btnPictures: {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The output file is set only when external storage is mounted; picpath is updated
				// to the same file so getImageToView later reads what the camera wrote.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if(flag.equals("行驶证照片正面")){
						// 从url出拿到数据
						picpath = pic_xingshi_path;
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pic_xingshi_path)));

					}else if(flag.equals("行驶证照片反面")){
						// 从url出拿到数据
						picpath = pic_jiashi_path;
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pic_jiashi_path)));
					}else if(flag.equals("驾驶证照片正面")){
						// 从url出拿到数据
						picpath = pic_ID1_path;
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pic_ID1_path)));
					}else if(flag.equals("驾驶证照片反面")){
						// 从url出拿到数据
						picpath = pic_ID2_path;
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pic_ID2_path)));
					}

				}
				startActivityForResult(intent, CAMERA_REQUEST_CODE);
				break;
			}
			case R.id.btnPhoto:
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// The gallery returns a content URI rather than writing to a given file, so
					// onActivityResult copies the picked image into the slot's path itself.
					Intent intent = new Intent(Intent.ACTION_PICK,null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					Intent intent2 = Intent.createChooser(intent, "选择图片");
					startActivityForResult(intent2, IMAGE_REQUEST_CODE);
				} else {
					Toast.makeText(getApplication(), "找不到SD卡！！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}

	};


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			if (resultCode == RESULT_OK && data != null) {
				// The gallery result has no output location, so the destination is chosen here
				// from flag; if flag matches no slot, picpath keeps its previous value.
				if(flag.equals("行驶证照片正面")){
					picpath = pic_xingshi_path;
				}else if(flag.equals("行驶证照片反面")){
					picpath = pic_jiashi_path;
				}else if(flag.equals("驾驶证照片正面")){
					picpath = pic_ID1_path;
				}else if(flag.equals("驾驶证照片反面")){
					picpath = pic_ID2_path;
				}
				Uri u=data.getData();
				Log.i("jlj","图库 返回  返回data1"+u.getPath()+"    --->   url:"+picpath);
				// A URI whose path already contains jpg or png is copied directly; any other URI
				// is resolved through the MediaStore DATA column to a file path first.
				if(u.getPath().contains("jpg")||u.getPath().contains("png")){
					FileUtility.copyFile(u.getPath(),picpath);
				}else {
					String[] p={MediaStore.Images.Media.DATA};
					Cursor cursor = getContentResolver().query(u, p, null, null, null);
					if (cursor == null) {
						// Each early return leaves the slot unchanged: no display and no upload
						// happen when the file path cannot be resolved.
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
					String returnPath = cursor.getString(columnIndex);
					cursor.close();
					Log.i("jlj","返回path11"+returnPath);
					FileUtility.copyFile(returnPath,picpath);
				}
				// Only after the copy has finished is the slot displayed and uploaded, because
				// getImageToView reads the file at picpath.
				getImageToView(data);
			}
			break;
		case CAMERA_REQUEST_CODE:
			UiUtils.log("data2："+data);
			// A cancelled camera shot returns without touching the slot; the picture is read from
			// picpath, not from data.
			if (resultCode != RESULT_OK) {
				return;
			} else if ("mounted".equals(Environment.getExternalStorageState())) {
				getImageToView(data);
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
			break;
		case RESULT_REQUEST_CODE:
			if (data == null) {
				return;
			} else {
				getImageToView(data);
				break;
			}
		case CHANGPIC:
			// The viewer reports "1" in ischange when the image should be shown and uploaded again
			// for the current slot.
			String p=data.getStringExtra("ischange");
			if(p.equals("1")){
				getImageToView(data);
			}
			break;
		}
    }

    //展示图片
	private void getImageToView(Intent data) {
		// Marks the slot as filled, starts its progress animation, shows the image from picpath
		// and then picks a compression quality and uploads. The image view and the upload both
		// read the same file, so picpath must be set before this call.
		if(flag.equals("行驶证照片正面")){
			hasImg1=true;
			papers_img1.setVisibility(View.VISIBLE);
			tv_add_photo1.setVisibility(View.GONE);
			up(papers_img1);
			papers_img1.setImageBitmap(new FileUtility().getimage(picpath));
		}else if(flag.equals("行驶证照片反面")){
			hasImg2=true;
			papers_img2.setVisibility(View.VISIBLE);
			up(papers_img2);
			tv_add_photo2.setVisibility(View.GONE);
			papers_img2.setImageBitmap(new FileUtility().getimage(picpath));
		}else if(flag.equals("驾驶证照片正面")){
			hasImg3=true;
			up(papers_img3);
			papers_img3.setVisibility(View.VISIBLE);
			tv_add_photo3.setVisibility(View.GONE);
			papers_img3.setImageBitmap(new FileUtility().getimage(picpath));
		}else if(flag.equals("驾驶证照片反面")) {
			hasImg4=true;
			up(papers_img4);
			papers_img4.setVisibility(View.VISIBLE);
			tv_add_photo4.setVisibility(View.GONE);
			papers_img4.setImageBitmap(new FileUtility().getimage(picpath));
		}

		// Bigger files get a lower JPEG quality: for example, 1.5 gives quality 50, 0.8 or exactly
		// 1 gives 100, and 2 or more gives 30. Any exception from reading the size or decoding the
		// file is only logged, so no upload starts.
		double d=0;
		try {
			// 按文件大小(MB)选择压缩质量
			d = FileSizeUtil.getFileOrFilesSize(picpath,3);
			Log.i("jlj","文件大小"+d);
			if(d>1&&d<2){
				uploadImg(BitmapFactory.decodeStream(new FileInputStream(picpath)),"",50);
			}else if(d<1||d==1) {
				uploadImg(BitmapFactory.decodeStream(new FileInputStream(picpath)),"",100);
			}else {
				uploadImg(BitmapFactory.decodeStream(new FileInputStream(picpath)),"",30);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进度条变换
	 * @param img
	 */
	private synchronized void up(ProgressImageView img) {
		// Animates the progress bar from 0 to 100 on its own thread. It pauses at 90 to wait for
		// the upload result in upok and then either finishes or stops with an error message to
		// uHandler.
		final ProgressImageView pro_img=img;
		final Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				int current_y = 0;
				boolean show_y=true;
				while (show_y) {
					// Reaching 100 sends SUCCESS, which lets the handler clear isdoing.
					if(current_y == 100){
						uHandler.sendMessage(uHandler.obtainMessage(SUCCESS));
						break;
					}
					if (current_y == 20)
						current_y++;
					else if (current_y == 90) {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(upok){
							current_y++;
						}else{
							uHandler.sendMessage(uHandler.obtainMessage(SUCCESS_err));
							show_y = false;
							current_y=100;
						}
					} else
						current_y++;
					pro_img.setProgress(current_y);
					try {
						// At 80 ms per step, the bar reaches 90 about 7.2 s after the start, and
						// the upload result is checked 3 s later.
						Thread.sleep(80);//线程睡眠时间
					} catch (InterruptedException e) {
						e.printStackTrace();
						UiUtils.log("线程出错");
					}
				}
			}
		});
		if (t.isAlive()) {
			t.stop();
		}
		t.start();
	}

	/**
	 * 上传图片
	 * @param imgBitmap
	 * @param url
	 */
	private synchronized void uploadImg(final Bitmap imgBitmap, String url,final int per) {
		// Builds the request on a new thread because HttpUtil.postHttp is called synchronously
		// here. The result is passed back to the main thread only through uHandler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				List<NameValuePair> params2 = new ArrayList<NameValuePair>();
				// per is the quality chosen by getImageToView; the Base64 text is sent as
				// imageStr.
				String str = FileUtil.bitmapToBase64(imgBitmap,per);
				params.add(new BasicNameValuePair("imageStr", str));
				params.add(new BasicNameValuePair("userId", appRequestInfo.userInfo.getId()+""));
				params.add(new BasicNameValuePair("vehicleNum", appRequestInfo.getDefCar().getPlateNo()+""));
				// The server type code is found by matching flag to the slot's value_key in the
				// photo lists. If several entries match, the last one wins. If none match, type
				// stays empty and is still sent.
				String type="";
				for (int i = 0; i < xingInformatio.size(); i++) {
					String p=xingInformatio.get(i).getValue_key();
					if("DrivingLicense".equals(p)){
						if(flag.equals("行驶证照片正面"))
						type = xingInformatio.get(i).getType();
					}else  if("DrivingSecondLicense".equals(p)){
						if(flag.equals("行驶证照片反面"))
						type = xingInformatio.get(i).getType();
					}
				}
				for (int i = 0; i < jiangInformatio.size(); i++) {
					String p=jiangInformatio.get(i).getValue_key();
					if("MajorViolation".equals(p)){
						if(flag.equals("驾驶证照片正面"))
						type = jiangInformatio.get(i).getType();
					}else  if("MajorSecondViolation".equals(p)){
						if(flag.equals("驾驶证照片反面"))
						type = jiangInformatio.get(i).getType();
					}
				}
				if(type.equals("")){
					UiUtils.log("不需要传此照片！");
				}
				params.add(new BasicNameValuePair("type", type));
				params2.add(new BasicNameValuePair("userId", appRequestInfo.userInfo.getId()+""));
				params2.add(new BasicNameValuePair("vehicleNum", appRequestInfo.getDefCar().getPlateNo()+""));
				params2.add(new BasicNameValuePair("type", type));
				try {
					UiUtils.log("上传参数 ："+params2.toString());
					String result = HttpUtil.postHttp("http://www.carservice.example:8080/si//cxy/illegalUpload", params);
					UiUtils.log("上传结果："+result);
					JSONObject ob = new JSONObject(result);
					int code = ob.getInt("code");
					// Only a JSON code of 0 counts as success; any other code means a failed
					// upload.
					if (code == 0) {
						msg.what = UPLOAD_SUCCESS;
						uHandler.sendMessage(msg);
					} else {
						msg.what = UPLOAD_FAIL;
						uHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Network errors and unparseable replies end up here and are reported with
					// their own message code.
					msg.what = UPLOAD_FAI;
					uHandler.sendMessage(msg);
				}
				// The bitmap is recycled once the Base64 string has been built and sent; nothing
				// else in this class uses it afterwards.
				if (imgBitmap != null)
					imgBitmap.recycle();
			}
		}).start();
	}

	private final int UPLOAD_FAI = 1111, SUCCESS = 112, SUCCESS_err = 11112;
	/**
	 * Written by uHandler on the main thread and read by the progress thread in up at step 90.
	 */
	private boolean upok = false;//图片是否上传成功

	// 上传结果处理
	private Handler uHandler = new Handler(new Handler.Callback() {
		// Every message first closes any progress dialog. Upload results set upok and record in
		// allUpload whether the current slot still needs uploading, and the end of the progress
		// animation clears isdoing.
		@Override
		public boolean handleMessage(Message msg) {
			DialogUtil.cancelProgressDialog();
			switch (msg.what) {
				case UPLOAD_SUCCESS:
					// A successful upload clears the slot's pending mark (updata(false)); a failed
					// upload sets it again (updata(true)).
					upok=true;
					updata(false);
					UiUtils.log("真实上传成功" + upok);
					break;
				case UPLOAD_FAIL:
					upok=false;
					updata(true);
					UiUtils.log("真实上传失败" + upok);
					break;
				case UPLOAD_FAI:
					upok=false;
					updata(true);
					UiUtils.log("图片过大 上传失败" + upok);
					break;
				case SUCCESS_err:
					isdoing=false;
					break;
				case SUCCESS:
					isdoing=false;
					break;
			}
			return false;
		}
	});
	//图片上传标识
	private void updata(boolean b) {
		// Records in allUpload whether the current slot still needs uploading. A slot is changed
		// only when the server listed it in getData, so optional photos never block sava.
		for (int i = 0; i < xingInformatio.size(); i++) {
			String p=xingInformatio.get(i).getValue_key();
			if("DrivingLicense".equals(p)){
				if(flag.equals("行驶证照片正面")){
					// Removing and inserting at the same index replaces the entry, which keeps
					// allUpload at exactly four entries in slot order.
					allUpload.remove(0);
					allUpload.add(0,b);
				}
			}else  if("DrivingSecondLicense".equals(p)){
				if(flag.equals("行驶证照片反面")){
					allUpload.remove(1);
					allUpload.add(1,b);
				}
			}
		}
		for (int i = 0; i < jiangInformatio.size(); i++) {
			String p=jiangInformatio.get(i).getValue_key();
			if("MajorViolation".equals(p)){
				if(flag.equals("驾驶证照片正面")){
					allUpload.remove(2);
					allUpload.add(2,b);
				}
			}else  if("MajorSecondViolation".equals(p)){
				if(flag.equals("驾驶证照片反面")){
					allUpload.remove(3);
					allUpload.add(3,b);
				}
			}
		}
		UiUtils.log("上传后 判断条件："+allUpload.toString());
	}

	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen directly without any confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	//获取需要补充的资料
	private void getData(){
		// Asks the server which items are still missing for these violations. The reply decides
		// which rows and photo slots are visible and which photos sava will require.
		showProgress();
		RequestParams params=new RequestParams();
		params.put("userId",""+appRequestInfo.userInfo.getId());
		params.put("vehicleNum",""+appRequestInfo.getDefCar().getPlateNo());
		params.put("illegalIds",""+illegalIds);
		HttpUtils.post("http://www.carservice.example:8080/si//cxy/addCertificate",params,new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				hideProgress();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				hideProgress();
				if(statusCode==200){
					// Only a JSON code of 0 is parsed; any other reply shows the server's message
					// and leaves every optional section in its layout default state.
					int s=response.optInt("code");
					if(s==0){
						UiUtils.log("需要补充资料信息 :"+response.toString());
						try {
							// Sections certificate1 to certificate5 hold, in order, the owner,
							// vehicle, driver, vehicle licence photo and driver licence photo
							// requirements.
							carUserInformatio=JsonParse.papersInformation(response.toString(),"certificate1");
							if(carUserInformatio!=null&&carUserInformatio.size()>0){
								li_user_info.setVisibility(View.VISIBLE);
								for (int j = 0; j < carUserInformatio.size(); j++) {
									String p=carUserInformatio.get(j).getValue_key();
									if("CarOwnerLen".equals(p)){
										re_user_name.setVisibility(View.VISIBLE);
									}else if("CarOwnerPhoneLen".equals(p)){
										re_user_phone.setVisibility(View.VISIBLE);
									}else if("OwnerCardLen".equals(p)){
										re_user_IP.setVisibility(View.VISIBLE);
									}
								}
							}else {
								li_user_info.setVisibility(View.GONE);
							}
							carInformatio=JsonParse.papersInformation(response.toString(),"certificate2");
							UiUtils.log("解析后   车辆信息个数:"+carInformatio.size());
							if(carInformatio!=null&&carInformatio.size()>0){
								li_car_info.setVisibility(View.VISIBLE);
								for (int j = 0; j < carInformatio.size(); j++) {
									String p=carInformatio.get(j).getValue_key();
									if("CheliangZhengShuLen".equals(p)){
										re_car_register.setVisibility(View.VISIBLE);
									}else if("XingShiZhengHaoLen".equals(p)){
										re_car_xs_archives.setVisibility(View.VISIBLE);
									}
								}
							}else {
								li_car_info.setVisibility(View.GONE);
							}
							carDriveInformatio=JsonParse.papersInformation(response.toString(),"certificate3");
							UiUtils.log("解析后  处理人驾驶证信息个数:"+carDriveInformatio.size());
							if(carDriveInformatio!=null&&carDriveInformatio.size()>0){
								li_driver_license.setVisibility(View.VISIBLE);
								for (int j = 0; j < carDriveInformatio.size(); j++) {
									String p=carDriveInformatio.get(j).getValue_key();
									if("JashiZhengHaoLen".equals(p)){
										re_diver_card.setVisibility(View.VISIBLE);
									}else if("DanganBianHaoLen".equals(p)){
										re_diver_archives.setVisibility(View.VISIBLE);
									}else if("FilePhoneLen".equals(p)){
										re_car_register_card.setVisibility(View.VISIBLE);
									}else if("TiaoXingMaLen".equals(p)){
										re_diver_bar_code.setVisibility(View.VISIBLE);
									}
								}
							}else {
								li_driver_license.setVisibility(View.GONE);
							}

							// Each required photo is marked true in allUpload, which blocks
							// submission until an upload for that slot succeeds. For example, a
							// reply with only DrivingLicense gives true,false,false,false.
							xingInformatio=JsonParse.papersInformation(response.toString(),"certificate4");
							if(xingInformatio!=null&&xingInformatio.size()>0){
								li_vehicle_license_photo.setVisibility(View.VISIBLE);
								for (int j = 0; j < xingInformatio.size(); j++) {
									String p=xingInformatio.get(j).getValue_key();
									if("DrivingLicense".equals(p)){
										allUpload.remove(0);
										allUpload.add(0,true);
										re_poto.setVisibility(View.VISIBLE);
									}else if("DrivingSecondLicense".equals(p)){
										re_poto2.setVisibility(View.VISIBLE);
										allUpload.remove(1);
										allUpload.add(1,true);
									}
								}
							}else {
								li_vehicle_license_photo.setVisibility(View.GONE);
							}
							jiangInformatio=JsonParse.papersInformation(response.toString(),"certificate5");
							if(jiangInformatio!=null&&jiangInformatio.size()>0){
								li_driver_license_photo.setVisibility(View.VISIBLE);
								for (int j = 0; j < jiangInformatio.size(); j++) {
									String p=jiangInformatio.get(j).getValue_key();
									if("MajorViolation".equals(p)){
										re_poto3.setVisibility(View.VISIBLE);
										allUpload.remove(2);
										allUpload.add(2,true);
									}else if("MajorSecondViolation".equals(p)){
										re_poto4.setVisibility(View.VISIBLE);
										allUpload.remove(3);
										allUpload.add(3,true);
									}
								}
							}else {
								li_driver_license_photo.setVisibility(View.GONE);
							}

							UiUtils.log("获取到需要上传的判断："+allUpload.toString());


						} catch (Exception e) {
							// A parse error stops processing the remaining sections, so later
							// sections keep their default visibility.
							e.fillInStackTrace();
						}
					}else{
						Toast.makeText( ViolationAddInfoActivity.this,response.optString("message"), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText( ViolationAddInfoActivity.this,response.optString("message"), Toast.LENGTH_SHORT).show();

				}
			}
		});
	}

	//提交保存资料
	public void sava(){
		// Checks each required field in list order and stops at the first invalid one with a
		// toast. Valid values are collected into jo under "key" plus the item's type, and their
		// types are collected in order.
		List<String> types=new ArrayList<>();
		JSONObject jo = new JSONObject();
		try {
			for (int i = 0; i < carUserInformatio.size(); i++) {
				String p=carUserInformatio.get(i).getValue_key();
				if("CarOwnerLen".equals(p)){
					// The owner name must be at least 2 characters long.
					if(et_name_own.getText()==null||et_name_own.getText().toString().equals("")){
						showToast("请输入姓名！");
						return;
					}else if(et_name_own.getText().length()<2){
						showToast("姓名输入有误！");
						return;
					}
					jo.put("key"+carUserInformatio.get(i).getType(), et_name_own.getText().toString());
					types.add(carUserInformatio.get(i).getType());
				}else if("CarOwnerPhoneLen".equals(p)){
					if(et_phone_own.getText().toString()==null||et_phone_own.getText().toString().equals("")){
						showToast("请输入电话号码！");
						return;
					}else if(et_phone_own.getText().length()!=11){
						showToast("手机号码输入有误！");
						return;
					}

					jo.put("key"+carUserInformatio.get(i).getType(), et_phone_own.getText().toString());
					types.add(carUserInformatio.get(i).getType());
				}else if("OwnerCardLen".equals(p)){
					if(et_ip_own.getText().toString()==null||et_ip_own.getText().toString().equals("")){
						showToast("请输入身份证号码！");
						return;
					}else if(!StringUtil.getUIPBoolean(et_ip_own.getText().toString())){
						showToast("身份证号码输入有误！");
						return;
					}
					jo.put("key"+carUserInformatio.get(i).getType(), et_ip_own.getText().toString());
					types.add(carUserInformatio.get(i).getType());
				}
			}

			for (int i = 0; i < carInformatio.size(); i++) {
				 String p=carInformatio.get(i).getValue_key();
				if("XingShiZhengHaoLen".equals(p)){
					if(et_driving_file_label.getText().toString()==null||et_driving_file_label.getText().toString().equals("")){
						showToast("请输入行驶证档案标号！");
						return;
					}else if(et_driving_file_label.getText().length()<8){
						showToast("行驶证档案标号输入有误！");
						return;
					}

					jo.put("key"+carInformatio.get(i).getType(), et_driving_file_label.getText().toString());
					types.add(carInformatio.get(i).getType());
				}else if("CheliangZhengShuLen".equals(p)){
					if(et_vehicle_registration.getText().toString()==null||et_vehicle_registration.getText().toString().equals("")){
						showToast("请输入车辆登记证书号码！");
						return;
					}else if(et_vehicle_registration.getText().length()<8){
						showToast("车辆登记证书号码输入有误！");
						return;
					}
					jo.put("key"+carInformatio.get(i).getType(), et_vehicle_registration.getText().toString());
					types.add(carInformatio.get(i).getType());
				}
			}
			for (int i = 0; i < carDriveInformatio.size(); i++) {
				String p=carDriveInformatio.get(i).getValue_key();
				if("JashiZhengHaoLen".equals(p)){
					Log.i("jlj","3333"+et_driver_card.getText());
					if(et_driver_card.getText().toString()==null||et_driver_card.getText().toString().equals("")){
						Log.i("jlj","44444");

						showToast("请输入驾驶证号码！");
						return;
					}
					Log.i("jlj","555");
					jo.put("key"+carDriveInformatio.get(i).getType(), et_driver_card.getText().toString());
					types.add(carDriveInformatio.get(i).getType());
				}else if("DanganBianHaoLen".equals(p)){
					if(et_driver_card_ID.getText().toString()==null||et_driver_card_ID.getText().toString().equals("")){
						showToast("请输入驾驶证档案编号！");
						return;
					}

					jo.put("key"+carDriveInformatio.get(i).getType(), et_driver_card_ID.getText().toString());
					types.add(carDriveInformatio.get(i).getType());
				}else if("TiaoXingMaLen".equals(p)){
					if(et_driver_car_code.getText().toString()==null||et_driver_car_code.getText().toString().equals("")){
						showToast("请输入驾驶证条形码！");
						return;
					}

					jo.put("key"+carDriveInformatio.get(i).getType(), et_driver_car_code.getText().toString());
					types.add(carDriveInformatio.get(i).getType());
				}else if("FilePhoneLen".equals(p)){
					if(et_registration_certificate.getText().toString()==null||et_registration_certificate.getText().toString().equals("")){
						showToast("请输入驾驶证登记电话！");
						return;
					}

					jo.put("key"+carDriveInformatio.get(i).getType(), et_registration_certificate.getText().toString());
					types.add(carDriveInformatio.get(i).getType());
				}
			}
			// Any slot still marked true means a required photo has not been uploaded
			// successfully, so submission stops here.
			for (int i = 0; i < allUpload.size(); i++) {
             if(allUpload.get(i)){
				 showToast("请上传所需照片！");
				 return;
			 }

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		final RequestParams params = new RequestParams();
		// The type list is flattened to a comma-separated string: for example, [3, 5] becomes
		// "3,5" after the brackets and spaces are removed.
		String type=types.toString().replace("[","").replace("]","").replace(" ","").trim();
     	params.put("types", type);
		// supplement carries all entered values as JSON, such as {"key3":"name","key5":"phone"}.
		params.put("supplement", jo.toString());
		params.put("userId",""+appRequestInfo.userInfo.getId());
		params.put("vehicleNum",""+appRequestInfo.getDefCar().getPlateNo());
		UiUtils.log("保存资料参数："+params.toString());
		HttpUtils.post("http://www.carservice.example:8080/si//cxy/saveCertificate",params,new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				hideProgress();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.i("jlj",response.toString());
				if(statusCode==200){
					int s=response.optInt("code");
					// On code 0 this screen closes and the payment screen opens with the same
					// illegalIds; any other reply leaves the user on this screen with no message.
					if(s==0){
						finish();
						Intent i=new Intent(ViolationAddInfoActivity.this, OrderPaymentActivity.class);
						i.putExtra("illegalIds", illegalIds);
						startActivity(i);
					}
				}
			}
		});
	}
}
