/*
 * Runs a camera-preview screen that reads a vehicle licence from an image: the user picks a
 * picture from the gallery, its bytes go to a cloud scan service, and a reply with all key fields
 * filled opens CheckOkActivity. When that screen confirms, the result is handed back to this
 * activity's caller with result code 2222. One Handler, mHandler, drives the steps by message
 * code: 0 shows a failure toast, 1 scans bytes on a worker thread, 3 re-enables the shutter and
 * refocuses, 4 handles a successful reply, 5 reads a saved file and re-posts it as 1, 6 asks for
 * storage, and 7 logs a failure. The static fields bytes, extension and flag carry the chosen
 * image and a scanning mark between the UI thread and MyAsynTask. mPoS pauses automatic refocusing
 * while the picker is open.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.ScanneBean;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.CameraManager;
import com.cytetro.util.FileUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.NetUtil;
import com.cytetro.util.SCFileUtil;
import com.cytetro.util.SCHttpUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.TextProgressBar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback so the camera's lifetime follows the preview surface: it is
 * opened in surfaceCreated, sized in surfaceChanged and closed in surfaceDestroyed.
 */
@SuppressLint("InlinedApi")
public class ACameraActivity extends Activity implements SurfaceHolder.Callback {
	protected static final String tag = "ACameraActivity";
	/**
	 * Starts as "off"; surfaceCreated swaps in the device default when the mode is null or the
	 * camera does not support it.
	 */
	private String flashModel = "off"; // 闪光灯模式
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private CameraManager mCameraManager;
	private ImageButton mShutter;
	private TextView tv_back;// 扫描页面返回键
	private AppRequestInfo appRequestInfo;
	/**
	 * Bytes from the latest message 1; the parsing thread started there reads this field.
	 */
	private byte[] jpegData = null;
	/**
	 * Static so the static startScan can send it; onActivityResult must fill it before MyAsynTask
	 * runs.
	 */
	private static byte[] bytes;// 需要扫描的图片
	/**
	 * Set true by startScan and cleared on the retry paths (cancelled picker, failed field check,
	 * message 5); while it is true, message 1's worker returns without scanning.
	 */
	private static boolean flag = false;// 是否正在扫描
	/**
	 * Taken from the picked file's path and sent with startScan; stays "jpg" until a path is
	 * known.
	 */
	private static String extension = "jpg";

	private ImageView img_xuanqu;// 选取回显的图片展示
	private TextProgressBar pb;// 扫描图片时的loading进度条
	private Timer timer = null;
	private TimerTask ts = null;
	/**
	 * Delay in milliseconds before message 3 refocuses after a failed scan.
	 */
	private final long time = 2000;// 定时时间
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getBaseContext(), "拍照失败", Toast.LENGTH_SHORT).show();
				break;

			// msg.obj must be a byte[]; a null or empty array is dropped without a reply.
			case 1:
				jpegData = null;
				jpegData = (byte[]) msg.obj;
				if (jpegData != null && jpegData.length > 0) {
					// 新建一个线程, 去解析jpegData
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (flag) {
								return;// 如果在scan 就不在解析线程
							}
							UiUtils.log("新建一个解析线程-------------");
							// 判断长度，超过5M 不进行扫描
							if (jpegData.length > 5 * 1024 * 1000) {
								mHandler.sendMessage(mHandler.obtainMessage(3, "图片太大！"));
								return;
							}
							// 判断网络连接
							if (NetUtil.isNetworkConnectionActive(ACameraActivity.this)) {
								SCbitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
								String scan = Scan("driving.scan", jpegData, "jpg");
								UiUtils.log("云api返回的   扫描结果：" + scan);
								JSONObject json;
								try {
									json = new JSONObject(scan);
									UiUtils.log("云api返回的  结果码：" + json.getString("status"));
									// These checks run only after the reply has parsed as JSON
									// with a "status" key.
									if (scan.equals("-2")) {
										mHandler.sendEmptyMessageDelayed(3, time);
									} else if ("确认网络连接是否正常！".equals(scan)) {
										mHandler.sendEmptyMessageDelayed(3, time);
									} else if (json.getString("status") != null && json.getString("status").equals("OK")) {
										mHandler.sendMessage(mHandler.obtainMessage(4, scan));
									} else {
										// 扫描失败
										mHandler.sendEmptyMessageDelayed(3, time);
										mHandler.sendEmptyMessageDelayed(7, 0);
									}
								} catch (JSONException e) {
									// A reply that is not JSON, or has no "status", ends here and
									// only requests a refocus; no message 3 or 7 is sent.
									try {
										mCameraManager.requestFocuse(mSurfaceHolder);
									} catch (IOException e2) {
										e2.printStackTrace();
									}
									e.printStackTrace();
								}
							} else {
								// 没有网络链接
								mHandler.sendEmptyMessageDelayed(3, time);
								mHandler.sendMessage(mHandler.obtainMessage(3, "无网络，请确定网络是否连接!"));

							}
						}
					}).start();
				}

				break;
			case 3:
				// Skipped while the picker is open, because mPoS is false then.
				if (mPoS) {
					mShutter.setEnabled(true);
					try {
						mCameraManager.requestFocuse(mSurfaceHolder);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				break;
			case 4:
				// 扫描成功
				UmeUtils.ADDLOG(ACameraActivity.this, "109", "Scan_SuccessNumber",
						appRequestInfo.userInfo.getId() + "");
				try {
					if (mShutter != null) {
						mShutter.setEnabled(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null obj becomes the string "null", which pase cannot parse, so it returns
				// null and checkOK rejects it.
				String obj = msg.obj + "";
				ScanneBean bean = pase(obj);
				boolean checkOK = checkOK(bean);
				if (checkOK) {
					Intent intent = new Intent(ACameraActivity.this, CheckOkActivity.class);
					intent.putExtra("bean", bean);
					// Request code 1001 brings CheckOkActivity's confirmation back into
					// onActivityResult.
					startActivityForResult(intent, 1001);
				} else {
					mHandler.sendEmptyMessageDelayed(3, time);
				}

				break;
			case 5:
				// 读取裁剪后保存的图片文件并扫描
				flag = false;
				String path = msg.obj + "";
				byte[] byteFromPath = SCFileUtil.getByteFromPath(path);
				UiUtils.log("开始读文件--");
				if (byteFromPath != null && byteFromPath.length > 0) {
					mHandler.sendMessage(mHandler.obtainMessage(1, byteFromPath));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(0));
				}

				break;
			// Sent when writing the cropped image file fails with FileNotFoundException; the
			// preview is restarted.
			case 6:
				Toast.makeText(getBaseContext(), "请插入存储卡！", Toast.LENGTH_SHORT).show();
				mCameraManager.initPreView();
				break;
			case 7:
				UmeUtils.ADDLOG(ACameraActivity.this, "110", "Scan_FailureNumber",
						appRequestInfo.userInfo.getId() + "");
				break;
			}
		}
	};
	private Bitmap SCbitmap = null;
	/**
	 * Request code for the gallery picker opened by the shutter button.
	 */
	private final int IMPORT_CODE = 123;
	private final int TAKEPHOTO_CODE = 223;
	private Uri uritempFile;

	/**
	 * Filled in onCreate as "" + extra, so a missing extra gives "null", not "", and uploadImg's
	 * empty check does not stop it.
	 */
	private String carsId = "";

	/**
	 * False while the gallery picker is shown; set true again on a cancelled or failed pick. Both
	 * the focus timer and message 3 check it.
	 */
	private boolean mPoS = true;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ocr_camera);
		// On Android M and later, opens a settings screen when the app is not exempt from battery
		// optimisation. The second setAction replaces the first, so the launched action is the
		// notification-policy settings; any launch failure is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String packageName = getPackageName();
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);
			if (!isIgnoring) {
				try {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
					intent.setAction(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
					intent.setData(Uri.parse("package:" + packageName));
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		}
		NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(NOTIFICATION_SERVICE);
		// On Android N and later, opens Do Not Disturb access settings if that access is not
		// granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 如果没有全局的勿扰权限，跳转到设置页
			boolean isNotificationPolicyAccessGranted = mNotificationManager.isNotificationPolicyAccessGranted();
			if (!isNotificationPolicyAccessGranted) {
				Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
				startActivity(intent);
			}
		}
		// Requires the app's Application class to be AppRequestInfo; otherwise this cast throws
		// ClassCastException.
		appRequestInfo = (AppRequestInfo) ACameraActivity.this.getApplicationContext();
		initViews();
		carsId = "" + getIntent().getStringExtra("carsId");
		UiUtils.log(" 扫描页接收的---   carsId:" + carsId);
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getBaseContext(), "请插入存储卡", Toast.LENGTH_LONG).show();
		}
		// 判断文件夹是否存在
		File path = new File(CameraManager.strDir);
		if (!path.exists()) {
			path.mkdir();
		}
	}

	@Override
	protected void onResume() {
		Boolean isFirst = CacheUtils.getBoolean(this, "camerFirst", false);

		// A new manager is made on each resume and bound to mHandler; the surface callbacks below
		// use this instance.
		mCameraManager = new CameraManager(this, mHandler);
		super.onResume();

		mSurfaceView = (SurfaceView) findViewById(R.id.camera_preview);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		// Push buffers are needed for camera preview on older Android versions.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		timer = new Timer();
		// schedule(task, delay) below runs this task once, on the Timer's own thread, not the UI
		// thread.
		ts = new TimerTask() {
			@Override
			public void run() {
				if (mPoS) {
					UiUtils.log("timer  +++++++++");
					try {
						mCameraManager.requestFocuse(mSurfaceHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// 第一次等10秒再对焦，之后等2.5秒
		if (!isFirst) {
			timer.schedule(ts, (long) 10000);
			CacheUtils.putBoolean(this, "camerFirst", true);
		} else {
			timer.schedule(ts, (long) 2500);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the pending focus task and releases the camera before the activity is torn down.
		timer.cancel();
		mCameraManager.closeCamera();
		super.onDestroy();
	}

	private void initViews() {
		mShutter = (ImageButton) findViewById(R.id.camera_shutter);
		img_xuanqu = (ImageView) findViewById(R.id.img_xuanqu);
		tv_back = (TextView) findViewById(R.id.tv_back);
		// Back leaves with RESULT_OK and no data, which the caller can tell apart from the 2222
		// confirmation.
		tv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ACameraActivity.this.setResult(RESULT_OK);
				mCameraManager.closeCamera();
				finish();
			}
		});

		// The shutter does not take a photo; it opens the gallery, and mPoS = false stops
		// refocusing meanwhile.
		mShutter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPoS = false;
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, IMPORT_CODE);
			}
		});
		pb = (TextProgressBar) findViewById(R.id.progressbar);

	}

	/**
	 * Returns the text after the last dot, e.g. "/sdcard/car.png" gives "png". With no dot,
	 * lastIndexOf gives -1, so the whole path comes back; null gives "jpg".
	 */
	private String getExtensionByPath(String path) {
		if (path != null) {
			return path.substring(path.lastIndexOf(".") + 1);
		}
		return "jpg";
	}

	/**
	 * arg0 is the request code, arg1 the result code and arg2 the data. A null arg2 returns at
	 * once, even for a cancel, so the default branch runs only when data came back.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, final Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		UiUtils.log("本地  ：arg0:" + arg0 + " arg1--" + arg1 + arg2);
		if (arg2 == null) {
			return;
		}
		Uri uri = arg2.getData();
		switch (arg1) {
		case RESULT_OK:
			switch (arg0) {
			case IMPORT_CODE:
				UiUtils.log("本地图片 返回 " + uri);
				if (uri == null) {
					return;
				}
				UiUtils.log("本地图片 返回 ");
				try {
					UiUtils.log("本地图片 返回 ");
					String uriAbstractPath = getUriAbstractPath(uri);
					UiUtils.log("本地图片 返回 " + uriAbstractPath);

					extension = getExtensionByPath(uriAbstractPath);
					// Reads the whole picked stream into the static bytes that startScan sends.
					bytes = SCHttpUtil.Inputstream2byte(getContentResolver().openInputStream(uri));
					if (bytes.length != 0) {
						// 展示选择的照片
						Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
						BitmapDrawable bd = new BitmapDrawable(bitmap);
						img_xuanqu.setImageDrawable(bd);
						img_xuanqu.setVisibility(View.VISIBLE);
						pb.setVisibility(View.VISIBLE);
						UiUtils.log("选取 返回5555555555");
						pb.setProgress(1);
					}
					UiUtils.log("云脉---      " + bytes.length);
					// Same 5,120,000-byte limit as message 1; larger images get a toast and no
					// scan.
					if (bytes.length <= 1024 * 5000) {
						MyAsynTask p = new MyAsynTask();
						p.execute();
					} else {
						Toast.makeText(this, "图片大于5M，请选择小于5M的图片。", Toast.LENGTH_SHORT).show();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				break;
			// For a crop result, the bitmap is re-encoded into bytes and scanned by MyAsynTask.
			// The same image is also written to godcar.jpg and posted as message 5, which reads it
			// back and sends it through message 1.
			case 22:// 裁剪后返回
				UiUtils.log("裁剪后返回11111111111");
				Uri selectphotoUri = arg2.getData();
				UiUtils.log("裁剪后返回2222222222");
				if (selectphotoUri == null) {
					return;
				}
				try {
					UiUtils.log("裁剪后返回3333333333");
					SCbitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectphotoUri));
					UiUtils.log("裁剪后返回44444444");
					bytes = SCFileUtil.getByteFromBitmap(SCbitmap);
					// 展示选择的照片
					BitmapDrawable bd = new BitmapDrawable(SCbitmap);
					img_xuanqu.setImageDrawable(bd);
					img_xuanqu.setVisibility(View.VISIBLE);
					pb.setVisibility(View.VISIBLE);
					UiUtils.log("裁剪后返回5555555555");
					pb.setProgress(1);
					if (bytes.length <= 1024 * 5000) {

						MyAsynTask p = new MyAsynTask();
						p.execute();

						Bitmap bitmap = null;
						BufferedOutputStream bos = null;
						Message msg = null;
						try {
							bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
							File photo = new File(Environment.getExternalStorageDirectory().getPath(), "godcar.jpg");
							bos = new BufferedOutputStream(new FileOutputStream(photo));
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
							bos.flush();
							msg = new Message();
							UiUtils.log("本地选取后   把文件写在:" + photo.getPath());
							msg.what = 5;
							msg.obj = photo.getPath();
							mHandler.sendMessage(msg);
						} catch (FileNotFoundException e) {
							mHandler.sendEmptyMessage(6);
						} catch (Exception e) {
							mHandler.sendEmptyMessage(0);
						} finally {
							// Recycles only the copy decoded for the file; SCbitmap is still shown
							// in img_xuanqu.
							if (bitmap != null) {
								bitmap.recycle();
							}
							if (bos != null) {
								try {
									bos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

					} else {
						Toast.makeText(this, "图片大于5M，请选择小于5M的图片。", Toast.LENGTH_SHORT).show();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				break;
			// CheckOkActivity's confirmation: its "data" bean is passed on with result code 2222,
			// then the camera is closed and the activity finishes.
			case 1001:
				UiUtils.log("-1 返回码---   确认页面确认返回-");
				ScanneBean bean = (ScanneBean) arg2.getSerializableExtra("data");
				Intent intent = new Intent();
				intent.putExtra("data", bean);
				ACameraActivity.this.setResult(2222, intent);
				if (mCameraManager != null) {
					mCameraManager.closeCamera();
				}
				ACameraActivity.this.finish();

				break;
			}
			break;
		// Any non-OK result with data restarts automatic scanning: refocusing is re-enabled, flag
		// is cleared and a refocus follows in 2000 ms.
		default:
			mPoS = true;
			flag = false;// 再次扫描
			mHandler.sendEmptyMessageDelayed(3, 2000);
			UiUtils.log("data没有返回值  ");
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		UiUtils.log("预览界面创建完毕  打开相机--------------");
		try {
			// Opens with the mSurfaceHolder field, the same holder the callback was registered on.
			mCameraManager.openCamera(mSurfaceHolder);
			if (flashModel == null || !mCameraManager.isSupportFlash(flashModel)) {
				flashModel = mCameraManager.getDefaultFlashMode();
			}

			mCameraManager.setCameraFlashMode(flashModel);
		} catch (RuntimeException e) {
			Toast.makeText(this, "打开相机失败!", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, "打开相机失败!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The larger side is always passed first, so a 1080x1920 portrait surface calls
		// setPreviewSize(1920, 1080).
		if (width > height) {
			try {
				mCameraManager.setPreviewSize(width, height);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				mCameraManager.setPreviewSize(height, width);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mCameraManager.initPreView();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mCameraManager.closeCamera();

	}

	/**
	 * Writes the bitmap to godcarcccc.jpg and then posts it as Base64 with userId and carsId. A
	 * failure to write the file is logged, and the upload still runs.
	 */
	private void uploadImg(final Bitmap bitmap) {
		if ("".equals(carsId)) {// 车辆id没传，直接return
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					String at = Environment.getExternalStorageDirectory().getPath();
					File photo = new File(at, "godcarcccc.jpg");
					FileOutputStream fos = new FileOutputStream(photo);
					BufferedOutputStream bos = new BufferedOutputStream(fos);

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
				BasicNameValuePair userIdValuePair = new BasicNameValuePair("userId", appRequestInfo.userInfo.getId() + "");
				pairs.add(userIdValuePair);
				BasicNameValuePair carsIdValuePair = new BasicNameValuePair("carsId", carsId + "");
				pairs.add(carsIdValuePair);
				String imageStr = FileUtil.bitmapToBase64(bitmap, 100);
				BasicNameValuePair imageStrValuePair = new BasicNameValuePair("imageStr", imageStr);
				pairs.add(imageStrValuePair);
				UiUtils.log("新加车时不调-------   上传参数：      carsId：" + carsId + "   userid：" + appRequestInfo.userInfo.getId());
				try {
					String post = HttpUtil.postHttp("http://203.0.113.122:9001/si//scanning/vehicleLicense", pairs);
					UiUtils.log("上传后返回的：" + post);
					JSONObject jsonObject = new JSONObject(post);
					jsonObject.getInt("code");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 上传图片数据进行扫描，返回扫描结果
	 */
	public static String Scan(String apiName, byte[] image, String imgType) {
		// Builds the request description for apiName and imgType, sends it with the image bytes
		// and returns the reply text as the caller receives it.
		String sendXML = SCHttpUtil.getSendXML(apiName, imgType);
		return SCHttpUtil.send(sendXML, image);
	}

	/**
	 * Returns the DATA column for the URI, or null when the cursor is null, has no rows or lacks
	 * the column; a null path makes the extension "jpg".
	 */
	private String getUriAbstractPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		String O_path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (columnIndex >= 0) {
					O_path = cursor.getString(columnIndex);
				}
			}
			cursor.close();
		}
		return O_path;
	}

	public static String startScan() {
		// Set before sending, so message 1 workers started during the scan return early. It reads
		// the static bytes and extension, which the caller must set first.
		flag = true;
		String sendXML = SCHttpUtil.getSendXML("driving.scan", extension);
		UiUtils.log("本地图片   开始解码---------");
		return SCHttpUtil.send(sendXML, bytes);
	}

	// 判断字段信息是否完整
	private boolean checkOK(ScanneBean bean) {
		if (bean == null) {
			return false;
		}
		if ("".equals(bean.getVin()) || "[".equals(bean.getVin()) || bean.getVin().contains("[")
				|| bean.getVin().contains("]")) {
			return false;
		}
		if ("".equals(bean.getEnginePN()) || "[".equals(bean.getEnginePN()) || bean.getEnginePN().contains("[")
				|| bean.getEnginePN().contains("]")) {
			return false;
		}

		if ("".equals(bean.getCardno()) || "[".equals(bean.getCardno()) || bean.getCardno().contains("[")
				|| bean.getCardno().contains("]")) {
			return false;
		}
		if ("".equals(bean.getRegisterDate()) || "[".equals(bean.getRegisterDate())
				|| bean.getRegisterDate().contains("[") || bean.getRegisterDate().contains("]")) {
			return false;
		}
		return true;
	}

	// 解析json数据
	private ScanneBean pase(String str) {
		ScanneBean bean = new ScanneBean();
		try {
			JSONObject object = new JSONObject(str).getJSONObject("data").getJSONObject("item");
			// 地址
			bean.setAddress(object.getString("address"));
			// 卡号
			bean.setCardno(object.getString("cardno"));
			// 名字
			bean.setName(object.getString("name"));
			// 发动机序列号
			bean.setEnginePN(object.getString("enginePN"));
			// 发行日期
			bean.setIssueDate(object.getString("issueDate"));
			// 车型
			bean.setModel(object.getString("model"));
			// 注册日期
			bean.setRegisterDate(object.getString("registerDate"));
			// 车辆类型
			bean.setVehicleType(object.getString("vehicleType"));
			// vin号
			bean.setVin(object.getString("vin"));
			// 使用特性
			bean.setUseCharacte(object.getString("useCharacte"));

			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(RESULT_OK);
			mCameraManager.closeCamera();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * doInBackground runs startScan off the UI thread; onPostExecute runs on the UI thread, so it
	 * may touch views and start activities.
	 */
	class MyAsynTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return startScan();
		}

		@Override
		protected void onPostExecute(String result) {
			UiUtils.log("本地图片       云api返回的  结果：" + result);
			pb.setVisibility(View.GONE);
			// A null reply only hides the progress bar; flag and mPoS keep their current values.
			if (result != null) {
				// 解析json数据
				ScanneBean bean = pase(result);
				boolean checkOK = checkOK(bean);
				if (checkOK) {
					// 字段信息完整性 跳转到检测页面
					Intent intent = new Intent(ACameraActivity.this, CheckOkActivity.class);
					intent.putExtra("bean", bean);
					startActivityForResult(intent, 1001);
					// The camera is released once the check screen is launched. On failure, the
					// else branch re-enables refocusing, clears flag and hides the picked image.
					mCameraManager.closeCamera();
				} else {
					mPoS = true;
					flag = false;
					mHandler.sendEmptyMessageDelayed(3, time);
					img_xuanqu.setVisibility(View.GONE);
					Toast.makeText(ACameraActivity.this, "读取失败,请重新选取图片或扫描您的证件！", Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
		}

	}
}
