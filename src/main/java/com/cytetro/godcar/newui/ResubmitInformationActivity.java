/*
 * Lets the user resubmit document photos for one order: it fetches the list of required documents
 * for the order id passed in the launching intent, then shows one row per document. Tapping an
 * empty row opens a camera/gallery menu, and the chosen image is copied to that row's own file
 * path. That file is compressed by size and uploaded as base64 on a worker thread. The handler
 * records the upload outcome in upok, which a simulated progress thread polls. The selected row
 * index (flag), the target file path (picpath) and the busy flag (isdoing) are the state these
 * paths share.
 */
package com.cytetro.godcar.newui;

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
import android.view.View.OnClickListener;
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
import com.cytetro.bean.PapersInformation;
import com.cytetro.centerpersonal.UserImgMenuPopupWindow;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.FileSizeUtil;
import com.cytetro.util.FileUtil;
import com.cytetro.util.HttpUtil;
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

public class ResubmitInformationActivity extends BaseActivity implements OnClickListener{
	private RelativeLayout relativeBack;
	private TextView tv_send;
	private LinearLayout tv_tijiao_lay,tv_information;

	private NoScrollListView listView;
	private PaperAdapter ada;
	private UserImgMenuPopupWindow imgMenuPopupWindow;
	private Bitmap photo;
	private AppRequestInfo appRequestInfo;
	private boolean isImage1=false;
	private boolean isImage2=false;
	private boolean isImage3=false;
	private boolean isImage4=false;

	/**
	 * Index of the row last tapped; set in OnItemChildClickListener and read later by
	 * onActivityResult, getImageToView and the progress thread, so a result always applies to the
	 * most recently tapped row.
	 */
	private int flag;
	private String orderId;/**订单id**/
	
	/**
	 * Replaced wholesale in getPapers; the adapter is built on the same list object, so changes
	 * made here through get(flag) show after notifyDataSetChanged.
	 */
	private List<PapersInformation> papersInformatio=new ArrayList<PapersInformation>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resubmit_activity);
		orderId=getIntent().getStringExtra("orderId");
		initViews();
		// Asynchronous; ada and the list stay unset/empty until the request succeeds, so no row
		// can be tapped before then.
		getPapers();
	}
	
	
	private void initViews(){
		relativeBack=(RelativeLayout)findViewById(R.id.relativeBack);
		listView=(NoScrollListView) findViewById(R.id.listview);
		tv_information=(LinearLayout) findViewById(R.id.tv_information);
		tv_send=(TextView) findViewById(R.id.tv_send);
		
		relativeBack.setOnClickListener(this);
		tv_information.setOnClickListener(this);
		tv_send.setOnClickListener(this);
	}
	/**
	 * The popup is created once on first use and reused afterwards, always anchored to the bottom
	 * centre of the window.
	 */
	public void showDialg(View v) {
		if(imgMenuPopupWindow==null){
			imgMenuPopupWindow=new UserImgMenuPopupWindow(ResubmitInformationActivity.this, picItemsOnClick);
			imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else{
			imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	private OnClickListener picItemsOnClick=new OnClickListener() {
		public void onClick(View v) {
			imgMenuPopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.btnPictures:
				Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					// The camera writes its full-size image straight to picpath, which the row
					// listener has set to that row's URL, so getImageToView later reads the photo
					// from the row's own path.
					imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(picpath)));
				}
				startActivityForResult(imageCaptureIntent, CAMERA_REQUEST_CODE);
				break;
			case R.id.btnPhoto:
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					  Intent intent = new Intent(Intent.ACTION_PICK,
					    null);
					  intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					    "image/*");
					  Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
					  startActivityForResult(wrapperIntent, IMAGE_REQUEST_CODE);
					    } else {
				    Toast.makeText(getApplication(), "找不到SD卡！！", Toast.LENGTH_SHORT) .show();
					    }
				break;
			default:
				break;
			}
		}
	};
	
	private static final int IMAGE_REQUEST_CODE = 0;

	/**
	 * 识别使用的是相机
	 */
	private static final int CAMERA_REQUEST_CODE = 1;

	/**
	 * 识别使用的是缩小过的图片
	 */
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * 保存图片路径
	 */
	private String picpath="";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every image source ends in getImageToView, which ignores the intent and reads the file
		// at the selected row's URL; each branch's job is to make sure that file exists.
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			if (resultCode == RESULT_OK && data != null) {
				Log.i("jlj", "返回data1" + data.toString());
				Uri selectUri = data.getData();
				// Some galleries return a content path without an extension, so the real file path
				// is looked up through the DATA column; any failure of the cursor lookup returns
				// early and leaves the row unchanged.
				if (!(selectUri.getPath().contains("jpg") || selectUri.getPath().contains("png")))// 是部分机不是直接返回图片路径 类似 /raw/458
																									// 所以要把图片保存好了
				{
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					Cursor c = getContentResolver().query(selectUri, filePathColumns, null, null, null);
					if (c == null) {
						return;
					}
					if (!c.moveToFirst()) {
						c.close();
						return;
					}
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					if (columnIndex < 0) {
						c.close();
						return;
					}
					String imagePath = c.getString(columnIndex);
					c.close();
					Log.i("jlj", "返回path11" + imagePath);
					FileUtility.copyFile(imagePath, picpath);
				} else {// 直接返回了图片路径直接保存就好了
					FileUtility.copyFile(selectUri.getPath(), picpath);
				}
				getImageToView(data);
			}

			break;
		case CAMERA_REQUEST_CODE:
			Log.v("jlj","data2："+data);
			// 有些机型识别的时候data不会等于null
			if (resultCode == RESULT_OK) {
				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
					File tempfile = new File(picpath);
					getImageToView(data);
				} else {
					Toast.makeText(ResubmitInformationActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}

			}
			break;

		case RESULT_REQUEST_CODE:
			if (data != null) {
				getImageToView(data);
			}
			break;
		case CHANGPIC:
			// PicActivity reports "1" when the picture was replaced; marking the row "stop" makes
			// the next getView start the progress animation for the re-upload.
			if(data.getStringExtra("ischange").equals("1")){
				papersInformatio.get(flag).setThread("stop");
				getImageToView(data);
			}else{
				ada.notifyDataSetChanged();
			}
			
			break;
		default:
			break;
		}

	}
	private static final int CHANGPIC = 703;
	private static final int FAIL=2;
	/**
	 * 标记当前框已选图片，并按文件大小压缩后上传
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		// The previous state is kept so it can be restored if the file cannot be opened; "1" means
		// this row has an image and makes getView show it.
		String oldTast = papersInformatio.get(flag).getTast();
		papersInformatio.get(flag).setTast("1");
		ada.notifyDataSetChanged();
		//先拿到path
		try {
			// The size is measured with FileSizeUtil using unit argument 3, and the thresholds 1
			// and 2 are compared in that unit.
			double filesizes = FileSizeUtil.getFileOrFilesSize(papersInformatio.get(flag).getUrl(), 3);
			Log.i("jlj", "文件大小"+filesizes);
			// Quality by size: 1.5 gives 50, anything up to and including 1 gives 100, and 2 or
			// more gives 30, e.g. exactly 2 falls through to the final branch.
			if(filesizes>1 && filesizes<2){
				/**超过1小于2 压缩50%**/
				uploadImg(BitmapFactory.decodeStream(new FileInputStream(papersInformatio.get(flag).getUrl())) ,papersInformatio.get(flag).getCode(),50);
			}else if(filesizes<1||filesizes==1){
				uploadImg(BitmapFactory.decodeStream(new FileInputStream(papersInformatio.get(flag).getUrl())) ,papersInformatio.get(flag).getCode(),100);
			}else{
				uploadImg(BitmapFactory.decodeStream(new FileInputStream(papersInformatio.get(flag).getUrl())) ,papersInformatio.get(flag).getCode(),30);
			}			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			papersInformatio.get(flag).setTast(oldTast);
			ada.notifyDataSetChanged();
			Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Network work runs off the main thread, and the outcome is reported only through uHandler
	 * messages, never by a return value. The bitmap is recycled after the request either way, so
	 * callers must not reuse it.
	 */
	private synchronized void uploadImg(final Bitmap photo, final String code,final int baifeibi) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("id", orderId));
				// The quality percentage is passed to the base64 encoder, which is where the
				// compression chosen in getImageToView is applied.
				params.add(new BasicNameValuePair("imageStr", FileUtil.bitmapToBase64(photo, baifeibi)));
				params.add(new BasicNameValuePair("fileCode", code));
				Log.i("jlj", "上传："+code+"   订单号："+orderId);
				try {
					String result = HttpUtil.postHttp("http://www.carservice.example:8080/si//illegal/illegalUpload",
							params);
					JSONObject resultJSON = new JSONObject(result);
					// This int shadows the code parameter only from here on; the fileCode
					// parameter above still used the string.
					int code = resultJSON.getInt("code");
					if (code == 0) {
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
				if (photo != null) {
					photo.recycle();
				}
			}
		}).start();
	}
	/**
	 上传成功发送 插入模拟上传进度
	 **/
	private final int SUCCESS = 112;
	private final int SUCCESS_err = 11112;
	/**上传成功**/
	protected static final int UPLOAD_SUCCESS = 5;
	private boolean upok=false;
	/**上传失败**/
	protected static final int UPLOAD_FAIL = 6;
	private static final int SELECT_PIC_KITKAT = 3;

	private static final int SELECT_PIC_NORMAL = 4;
	/**保存成功**/
	protected static final int SAVE_SUCCESS = 7;
	/**保存失败**/
	protected static final int SAVE_FAIL = 8;
	private final int UPLOAD_FAI = 1111;
	/**
	 * 既能点别张图片 又能不进入进度问题
	 **/
	private boolean isdoing =false;
	/**
	 * Created on the main thread, so every message is handled there. Each message first dismisses
	 * any progress dialog, whatever its type.
	 */
	private Handler uHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			DialogUtil.cancelProgressDialog();
			switch (msg.what) {
			// Both the finished and the aborted progress runs clear isdoing, which re-enables
			// picking an image for an empty row.
			case SUCCESS:
				isdoing =false;
				break;
			case SUCCESS_err:
				isdoing =false;
				break;/**上传失败 提示*/
			case UPLOAD_FAI:
				upok=false;
				Log.v("jlj", "图片过大 上传失败"+upok);
				break;
			// upok is read by the progress thread when it reaches 90; it is only set here and
			// never reset elsewhere.
			case UPLOAD_SUCCESS:
				upok=true; /**上传成功 标志**/
				Log.v("jlj", "真实上传成功"+upok);
				break;
			case UPLOAD_FAIL:
				upok=false;
				Log.v("jlj", "真实上传失败"+upok);
				break;
			default:
				break;
			}

			return false;
		}
	});
	
	/**
	 * The preview's result returns under CHANGPIC, where flag still points at this row.
	 */
	private void lookPic(String path){
		Intent intent=new Intent();
		intent.setClass(ResubmitInformationActivity.this, PicActivity.class);
		intent.putExtra("path", path);
		startActivityForResult(intent, CHANGPIC);
	}
	

	class PaperAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<PapersInformation> data=new ArrayList<PapersInformation>();
		private Context context;
		public PaperAdapter(Context context, List<PapersInformation> data) {
			this.data = data;
			this.context=context;
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		/**
		 * The row header is filled only when a new view is inflated; click listeners and
		 * visibility are applied on every call.
		 */
		@SuppressLint("InflateParams") public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_papers_list, null);
				holder = new ViewHolder();
				/**文本框**/
				holder.papersName = (TextView)convertView .findViewById(R.id.tv_papers_name);
				PapersInformation papersInformation = data.get(position);
				holder.papersName.setText(papersInformation.getName());
				/**布局点击图片**/
				holder.re_img = (RelativeLayout)convertView .findViewById(R.id.re_img);
				
				holder.tv_papers_img = (ProgressImageView)convertView .findViewById(R.id.tv_papers_img);
				/**系统相册**/
				holder.tv_sys_photos = (TextView)convertView .findViewById(R.id.tv_sys_photos);
				holder.tv_lay1 = (LinearLayout)convertView .findViewById(R.id.tv_lay1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			// A fresh listener per bind captures the current position and that row's file path.
			holder.re_img.setOnClickListener(new OnItemChildClickListener(position, data.get(position).getUrl()));
			
			// The divider layout is hidden for the last row, which is also the only row when the
			// list has one entry.
			if(data.size()>1){
				if(position==data.size()-1){
					holder.tv_lay1.setVisibility(View.GONE);
				}
			}else if(data.size()==1){
				holder.tv_lay1.setVisibility(View.GONE);
			}
			/** 有图片就显示图片并在需要时启动进度，没有图片就显示系统相册入口
			 ***/
			if(data.get(position).getTast().equals("1")){
				holder.tv_sys_photos.setVisibility(View.GONE);
				holder.tv_papers_img.setVisibility(View.VISIBLE);
				try {
					holder.tv_papers_img.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream
							(data.get(position).getUrl())));
				} catch (FileNotFoundException e) {
					e.fillInStackTrace();
				}
				// This second decode replaces the bitmap set just above, so the getimage result is
				// what stays displayed.
				holder.tv_papers_img.setImageBitmap(new FileUtility().getimage(data.get(position).getUrl()));
				Log.v("jlj", position+"个选择了图片——    "+data.get(position).getUrl());
				// Only rows marked "stop" start the progress run; the progress thread switches the
				// row to "start" at 20, so later rebinds of the same row don't start a second run.
				if(data.get(position).getThread().equals("stop")){
					isdoing =true;
					up(holder.tv_papers_img);
				}
			}else{
				holder.tv_sys_photos.setVisibility(View.VISIBLE);
				holder.tv_papers_img.setVisibility(View.GONE);
			}
			return convertView;
		}
		private class OnItemChildClickListener implements View.OnClickListener {
	        private int position;
	        private String filename;
	        private int clickIndex;

	        public OnItemChildClickListener(int position, String filename) {
	            this.position = position;
	            this.filename=filename;
	        }

	        /**
	         * Rows that already have an image open the preview; empty rows open the picker only
	         * while no progress run is active, and the picker then writes to this row's path.
	         */
	        public void onClick(View v) {
	        	flag=position;/**标志 选择了 第几个框 **/
	            Log.v("jlj", isdoing+"fasle 证明可以选择下个图片了   点击的是第"+position+"  个输入框^^^^^^^^   文件名：   "+filename);
	            if(data.get(position).getTast().equals("1")){
	            	lookPic(filename);
	            }else if(isdoing ==false){
	            	picpath=filename;
	            	showDialg(v);
	            }
	        }
	    }
		public class ViewHolder {
			TextView papersName;
			RelativeLayout re_img;
			ProgressImageView tv_papers_img;
			TextView tv_sys_photos;
			LinearLayout tv_lay1;
		}
	}
	
	/***
	 假进度插入线程
	**/
	private synchronized void up(final ProgressImageView v){
		 Thread t=new Thread(new Runnable(){
			 public void run(){
					// 子线程模拟上传进度，到90时等待真实上传结果
					boolean threadFlag = true;
					    int progress = 0;
					    while (threadFlag) {
					    	if (progress == 100){
					    		uHandler.sendMessage(uHandler.obtainMessage(SUCCESS));
								break;
					    	}else{
					    		if(progress == 20){
					    			// The flag index is read at this moment, so it tags whichever
					    			// row is selected when the count reaches 20.
					    			papersInformatio.get(flag).setThread("start");
							    	progress ++;
							    }else if(progress == 90){
							    	try {
										Thread.sleep(5000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
							    	// With a successful upload it continues to 100 and sends
							    	// SUCCESS. Otherwise it sets 100, sends SUCCESS_err and the
							    	// loop ends without sending SUCCESS.
							    	if(upok){
								    	progress ++;
								    }else{
							    		progress = 100;//跳出循环 不会上传成功或失败
							    		threadFlag=false;
							    		uHandler.sendMessage(uHandler.obtainMessage(SUCCESS_err));	
								    }	
							    }else{
							    	progress ++;
							    }
					    	}
					    	// Called from the worker thread on every step, including the final 100
					    	// before the loop exits.
					    	v.setProgress(progress);
							try {
							      //每一步休眠一段时间，模拟上传耗时
							      Thread.sleep(80);
							} catch (InterruptedException e) {
								e.printStackTrace();
								Log.v("jlj", "线程出错");
							}  
					    }
				  } 
		 }
          );
		 if(t.isAlive()){
			  t.stop(); 
		  }
		  t.start();	
	}
	/**
	 * Posts the order id and, only on HTTP 200 with code 0 in the body, swaps in the parsed list
	 * and a new adapter; failures leave the screen empty.
	 */
	private void getPapers() {
		RequestParams params = new RequestParams();
		params.put("id", orderId);
		HttpUtils.post("http://www.carservice.example:8080/si//illegal/illegalUploadList", params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							org.json.JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

					public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {
								papersInformatio=JsonParse.papersInformation(response.toString());
								ada = new PaperAdapter(ResubmitInformationActivity.this, papersInformatio);
								listView.setAdapter(ada);
							}
						}
					}
				});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeBack:
			finish();
			break;
			case R.id.tv_information:
				CapacityDioag dialog= new CapacityDioag(this);
				dialog.show();
				break;
			case R.id.tv_send:
				finish();
			break;
		default:
			break;
		}
		
	}
}
