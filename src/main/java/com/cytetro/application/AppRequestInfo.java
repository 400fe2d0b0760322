/*
 * Serves as the process-wide Application. attachBaseContext installs MultiDex, then onCreate
 * stores the instance, a static Context and a main-thread Handler, creates SD card folders, and
 * starts push, crash reporting, maps, ads, Mob and the image loader. The object also holds shared
 * session state that screens read and write through it: token, sign-in flag, location, the user's
 * cars, shop and insurance types, and lists of open activities. getErrorMsg turns server error
 * codes into messages via AppErrorInfo, and getFileSize measures the same external cache folder
 * the image loader writes to.
 */
package com.cytetro.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.feelwx.ubk.sdk.update.UBKAd;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.cytetro.bean.ShopInfoType;
import com.cytetro.godcar.R;
import com.cytetro.bean.ShopType;
import com.cytetro.bean.UserInfo;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.homepage.bean.HomeImagPath;
import com.cytetro.util.FileSizeUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.tencent.bugly.crashreport.CrashReport;

import dalvik.system.DexClassLoader;

import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AppRequestInfo extends Application {

	public static String SMSAPPKEY = "YOUR_SMS_APP_KEY";
	public static String SMSAPPSECRET= "YOUR_SMS_APP_SECRET";

	public static String appVersion = "4.5.3";
	private static Application application;
	/**
	 * Starts true, but onCreate overwrites it from the manifest's debuggable flag before any SDK
	 * is given it.
	 */
	public static boolean isDebug = true;
	/**
	 * One shared instance created when the class loads, so it is not null unless a caller assigns
	 * null.
	 */
	public static UserInfo userInfo = new UserInfo();
    //用户的token
	private String token = "";
	private boolean logFlat;
	/**
	 * Groups of screens held on the application object for the life of the process; this class
	 * only creates the lists, and callers fill them.
	 */
	public ArrayList<Activity> activities=new ArrayList<Activity>();
	public ArrayList<Activity> activitiesMyPurse = new ArrayList<Activity>();
	public ArrayList<Activity> activitiesPayInpurse = new ArrayList<Activity>();
	public ArrayList<Activity> activitiesMyCoupon=new ArrayList<Activity>();
	public ArrayList<Activity> activitiesViolationPay = new ArrayList<Activity>();
	public ArrayList<Activity> activitiesMyVioPay = new ArrayList<Activity>();
	public ArrayList<Activity> activitiesLogin = new ArrayList<Activity>();
	//专属保养项目名称与其图标
	public String[] arrExclusive = {"机油", "机油滤清器", "空气滤清器", "空调滤清器", "燃油滤清器", "火花塞", "刹车油", "轮胎"};
	/**
	 * Parallel to arrExclusive: the icon at index i belongs to the name at index i, and both hold
	 * eight entries, so a new item must go into both at the same position.
	 */
	public int[] arrExclusiveRes = {R.drawable.icon_exclusive_jy, R.drawable.icon_exclusive_jylqq,
			R.drawable.icon_exclusive_kqlqq, R.drawable.icon_exclusive_ktlqq, R.drawable.icon_exclusive_rylqq,
			R.drawable.icon_exclusive_hhs, R.drawable.icon_exclusive_scy, R.drawable.icon_exclusive_lt};
	public ArrayList<Activity> activitys=new ArrayList<Activity>();
	public ArrayList<Activity> InsuranceActivitys=new ArrayList<Activity>();
	public ArrayList<Activity> InsuranceActivityother=new ArrayList<Activity>();
	public ArrayList<Activity> Insurances=new ArrayList<Activity>();

	public String getTuch() {
		return tuch;
	}

	public void setTuch(String tuch) {
		this.tuch = tuch;
	}

	private String tuch = "";

	/**
	 * Returns null when carInfos is null or empty. Otherwise it scans every car and returns the
	 * last one whose isDefFlat is true, or a new blank CarInfo if none is flagged. Example: with
	 * cars A(false), B(true), C(true) it returns C.
	 */
	public CarInfo getDefCar(){
		CarInfo carInfo=null;
		if(carInfos!=null && carInfos.size()>0){
			carInfo=new CarInfo();
			for (int i=0;i<carInfos.size();i++){
				CarInfo cars = carInfos.get(i);
				if(cars.isDefFlat()){
					carInfo = cars;
				}
			}
		}else{
			carInfo=null;
		}
		return carInfo;
	}

	/**
	 * 汽车的品牌型号信息
	 */
	public HashMap<String, String> carHashMap;
	/**
	 * 用户的缓存输入余额信息
	 */
	private HashMap<String, String> HitiMap=new HashMap<String, String>();

	public HashMap<String, String> getHitiMap() {
		return HitiMap;
	}

	/**
	 * Stores the given map by reference in place of the default empty one, so later changes the
	 * caller makes to it show up here.
	 */
	public void setHitiMap(HashMap<String, String> hitiMap) {
		HitiMap = hitiMap;
	}
	/**
	 * 用户的多个车辆信息
	 */
	public ArrayList<CarInfo> carInfos=new ArrayList<CarInfo>();
	public  ArrayList <String> shopinfoTypeGroup=new ArrayList<String>();
	
	public ArrayList<ArrayList<ShopInfoType>> memberShopinfoTypeList = new ArrayList<ArrayList<ShopInfoType>>();
	public ArrayList<ShopInfoType> types = new ArrayList<ShopInfoType>();
	public HashMap<String, ShopInfoType> hashMapTypes = new HashMap<String, ShopInfoType>();
	public HashMap<String, String> hashMapShare = new HashMap<String, String>();
	/** Screens of the menu, closed together with the sign-in ones once the user has signed in. */
	public ArrayList<Activity> activitiesMenu = new ArrayList<Activity>();
	public HashMap<String,String> hashMapInpurse = new HashMap<String, String>();
	/**
	 * 经度、维度和用户的城市位置
	 */
	private double lat=0.0;
	/**
	 * Both coordinates read 0.0 until a setter runs.
	 */
	private double lng=0.0;
	private String cityName="";
	/**
	 * 保险列表信息
	 */
	public ArrayList<ShopType> shopTypes= new ArrayList<>();
	/**
	 * Static copies set in onCreate, so getContext and getHandler return null if called before the
	 * application is created.
	 */
	private static Context mContext;
	private static Handler mMainThreadHandler;

	private HomeImagPath godcar_config;
	private WelcomeImager welcomeimage;

	public static String TEST_IMAGE;

	@SuppressLint("SdCardPath")
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so the static accessors already work for the SDK calls later in this
		// method.
		application = this;
		mContext = this;
		// Created in onCreate, which runs on the main thread, so it posts to the main looper;
		// getHandler hands it out for UI updates from worker threads.
		mMainThreadHandler = new Handler();
		// ImageLoader must be initialised before any screen asks it for an image, so this runs at
		// application start.
		initeImageLoader(getApplicationContext());
		isFolderExists1("/sdcard/DCIM/大神养车/");
		isFolderExists1("/sdcard/DSYC/Exception/");//异常信息存放的路径
		//根据mainfiest中的debug属性判断是否为开发版本
		isDebug=UiUtils.isApkInDebug(this);
		//推送调试初始化
		JPushInterface.setDebugMode(isDebug);
		// Debug mode is set before init so the flag applies from the first push call.
		JPushInterface.init(this);
		/** 崩溃信息设置  */
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", isDebug);

		// carHashMap stays null until this point, so nothing may use it before onCreate.
		carHashMap=new HashMap<String, String>();
		// 在使用 SDK 各组间之前初始化 context 信息
		SDKInitializer.initialize(this);
		UBKAd.initialize(this);
		UBKAd.setDebug(isDebug);
        MobSDK.init(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// load when the SDKs start.
		MultiDex.install(this);
	}

	@Override
	public void onTerminate() {
		// Releases the ad SDK before handing control back to the framework.
		UBKAd.destory();
		super.onTerminate();
	}

	//全局context，非Activity & Service的地方中使用
	public static Context getContext(){
		return mContext;
	}

	//全局handler，可以在子线程更新UI
	public static Handler getHandler(){
		return mMainThreadHandler;
	}
	/**
	 * Returns true when the folder already exists or mkdirs creates it along with any missing
	 * parents, and false when creation fails; onCreate ignores the result.
	 */
	public boolean isFolderExists1(String strFolder)
	{
		File file = new File(strFolder);
		if (!file.exists())
		{
			if (file.mkdirs())
			{
				return true;
			} else
			{
				return false;
			}
		}
		return true;
	}
	/**
	 * Same check as isFolderExists1: true if the folder is present or gets created, false if
	 * mkdirs fails.
	 */
	public boolean isFolderExists(String strFolder)
	{
		File file = new File(strFolder);
		if (!file.exists())
		{
			if (file.mkdirs())
			{
				return true;
			} else
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Token and sign-in flag are only kept in memory here, so a new process starts without them.
	 */
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

	public boolean isLogFlat() {
		return logFlat;
	}

	public void setLogFlat(boolean logFlat) {
		this.logFlat = logFlat;
	}

	/**
	 * Rebuilds the whole code table on each call, then looks the code up; an unknown code or null
	 * gives null.
	 */
	public  String getErrorMsg(String ecode)
	{
		Map<String,String> errormap;
		errormap=AppErrorInfo.setErrorMsg();
		String Msg=errormap.get(ecode);
		return Msg;
	}
	
	@SuppressLint("NewApi")
	private void dexTool(){
		File dlibs=new File(getFilesDir(),"dlibs");
		dlibs.mkdir();
		File libsApk = new File(dlibs, "libs.apk");
		File optDir = new File(dlibs, "opt");
		optDir.mkdir();
		try {
			InputStream open = getAssets().open("libs.apk");
			// Copies only when the stored file's length differs from the asset's available()
			// count, so an unchanged asset is not rewritten on each call; a file that does not
			// exist yet has length 0, so the first call copies.
			if(libsApk.length()!=open.available()){
				FileOutputStream fos = new FileOutputStream(libsApk);
				byte[] buffer = new byte[4*1024];
				// Streams in 4 KB chunks until read returns -1.
				while(true){
					int len = open.read(buffer);
					if(len==-1){
						break;
					}
					fos.write(buffer,0,len);
				}
				fos.close();
			}
			open.close();
		} catch (Exception e) {
			// Any I/O failure aborts with an unchecked exception, so the loader below is not built
			// after a failed copy.
			throw new RuntimeException(e);
		}
		
		//加载外面的dex
		ClassLoader classLoader = getClassLoader();
		ApplicationInfo applicationInfo = getApplicationInfo();
		String nativeLibraryDir=null;
		// API levels above FROYO expose nativeLibraryDir; older ones fall back to the package's
		// lib folder under /data/data.
		if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.FROYO)
		{
			nativeLibraryDir = applicationInfo.nativeLibraryDir;
		}else
		{
			nativeLibraryDir="/data/data/"+applicationInfo.packageName+"/lib/";
		}
		// Its parent is the app loader's original parent, so system classes still resolve first.
		DexClassLoader dexLoader = new DexClassLoader(libsApk.getAbsolutePath(), optDir.getAbsolutePath(),
				nativeLibraryDir, classLoader.getParent());
		try {
			// Rewrites the private parent field of the app class loader. Lookup order becomes:
			// original parent, then libs.apk, then the app's own dex, so a class found both in
			// libs.apk and in the app is taken from libs.apk. Reflection failures abort with
			// RuntimeException.
			Field declaredField = ClassLoader.class.getDeclaredField("parent");
			declaredField.setAccessible(true);
			declaredField.set(classLoader, dexLoader);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/*
	*
	* 初始化图片加载
	*
	* */
	private void initeImageLoader(Context context) {
		// Disk cache folder on external storage; getFileSize builds the same path.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/");
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)//// 设置下载的图片是否缓存在内存中
				.imageScaleType(ImageScaleType.EXACTLY)//设置图片以如何的编码方式显示
				.cacheOnDisc(true)//// 设置下载的图片是否缓存在SD卡中
				.cacheInMemory(false)//设置下载的图片是否缓存到内存中
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		// memoryCacheSize asks for 2 * 1024 * 1024 = 2,097,152 bytes, and diskCacheSize for 50 *
		// 1024 * 1024 = 52,428,800 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				//-3-ImageLoader使用的默认线程池的大小为3。可以通过上面的方法进行修改
				.threadPoolSize(3)
				//- 5 . 5.2 .对设置的线程池进行配置，默认为 5 ，设为线程等级。 MIN 1 ， NORM 5 ， MAX 10
				.threadPriority(3)
				//-5. 5. 3 .当同一个 Uri 获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
				//- 6 . 5.6 .设置当前的线程池管理模型-假如线程池不够用了，实现了一种 LIFO 的排序方式
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				//-6.5.7 .设置内存缓存管理模型，默认是 LruMemoryCache
				.memoryCache(new WeakMemoryCache())
				//-6-5.7.1 . EXTRA :关于内存缓存的一些设置，这里的设置是占了当前可以分配的 heap 的比例。
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				//-6-5.8 .设置缓存图片的个数
				.discCacheFileCount(100)
				//-6-5.9 .设置硬盘缓存模型，默认是  UnlimitedDiscCache ，最大限制指的是存储的 Uri 的对象超过该限制，就会按顺序移除。默认是这些集合最大的内存占有量
				.diskCache(new UnlimitedDiscCache(cacheDir))
				//-6-5.10 .设置硬盘缓存大小
				.diskCacheSize(50 * 1024 * 1024)
				//-6 -5.11 .设置硬盘缓存多少文件
				.diskCacheFileCount(100)
				//-6-5.12 .设置硬盘缓存方式
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(defaultOptions)
				// Images are fetched where the godcar.server setting sends every request (HttpUtils).
				.imageDownloader(new BaseImageDownloader(context) {
					// Only the network path is overridden, so URIs the downloader does not treat
					// as HTTP load without the rewrite.
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(HttpUtils.server(imageUri), extra);
					}
				})
				//- 6 . 5.13 . 调试，输出 debug信息，大部分信息都是硬盘缓存、内存缓存的信息。默认是关闭的
				.writeDebugLogs()
				.build();//开始构建
//开始构建初始化
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Sizes the image loader's external cache folder with FileSizeUtil, passing it the argument 3.
	 */
	public double getFileSize(){
		String filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/cache/";
		return FileSizeUtil.getFileOrFilesSize(filePath, 3);
	}

	public WelcomeImager getWelcomeimage() {
		return welcomeimage;
	}

	public void setWelcomeimage(WelcomeImager welcomeimage) {
		this.welcomeimage = welcomeimage;
	}

	public HomeImagPath getGodcar_config() {
		return godcar_config;
	}
	public void setGodcar_config(HomeImagPath godcar_config) {
		this.godcar_config = godcar_config;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
