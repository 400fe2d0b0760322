/*
 * Loads images off the main thread and keeps them in an in-memory map of soft references keyed by
 * URL. loadDrawable and both loadBitmap overloads return a cached image at once, or return null
 * and start a thread that loads the image, caches it and posts it through a Handler to the
 * ImageCallback on the calling thread. loadImageFromUrl stores a downloaded image as a file under
 * saveDir and decodes it from there, and falls back to decoding straight from the network.
 * releaseCashe recycles cached bitmaps and empties the map.
 */
package com.cytetro.util;

import com.cytetro.widget.HttpUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader {

	/**
	 * Shared by the caller's thread and the loader threads, so each access is synchronized on the
	 * map; the garbage collector may clear a soft reference at any time.
	 */
	private HashMap<String, SoftReference<Object>> imageCache = new HashMap<String, SoftReference<Object>>();
	private Context mContext;
	private static final String TAG = "AsyncImageLoader";
	public AsyncImageLoader(Context context) {
		mContext = context;
	}

	public Drawable loadDrawable(final String imageUrl,final String saveDir, final int position,
			final ImageCallback imageCallback) {
		// An entry whose soft reference was cleared is removed and counts as a miss.
		synchronized (imageCache) {
			if (imageCache.containsKey(imageUrl)) {
				SoftReference<Object> softReference = imageCache.get(imageUrl);
				Drawable drawable = (Drawable) softReference.get();
				if (drawable != null) {
					return drawable;
				} else {
					imageCache.remove(imageUrl);
				}
			}
		}

		// A Handler built with no Looper argument binds to the calling thread's Looper, so these
		// methods must be called from a thread that has one, such as the main thread; the callback
		// then runs on that thread.
		final Handler handler = new Handler() {

			public void handleMessage(Message message) {
				imageCallback.imageLoaded(message.obj, imageUrl, position);
			}
		};

		new Thread() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl,saveDir);
				synchronized (imageCache) {
					// A failed load caches a reference to null, which the next call sees as a miss
					// and retries.
					imageCache.put(imageUrl, new SoftReference<Object>(drawable));
				}
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();

		// Null means the image will arrive later through the callback.
		return null;
	}

	/**
	 * 加载图片（Bitmap）
	 *
	 * @param imageUrl
	 *            : 地址
	 * @param saveDir
	 *            : 保存目录
	 * @param position
	 *            : 位置
	 * @param imageCallback
	 *            : 回调，协助从主线程更新UI
	 * @param mHandler
	 *            : 主线程传入的handler，协助更新UI
	 */
	public Bitmap loadBitmap(final String imageUrl,
			final String saveDir,
			final int position,
			final ImageCallback imageCallback,
			final Handler mHandler) {
		
		// The check only logs; the load goes ahead for any URL.
		if(!imageUrl.startsWith("http://")) {
			if(!imageUrl.contains("DCIM/Camera")) {
				Log.e(TAG, "图片URL非法");
			}
		}
		
		synchronized (imageCache) {
			if (imageCache.containsKey(imageUrl)) {
				SoftReference<Object> softReference = imageCache.get(imageUrl);
				Bitmap bitmap = (Bitmap) softReference.get();
				// A recycled bitmap is treated like a cleared reference and loaded again.
				if (bitmap != null && !bitmap.isRecycled()) {
					return bitmap;
				} else {
					imageCache.remove(imageUrl);
				}
			}
		}

		final Handler handler = new Handler() {

			public void handleMessage(Message message) {
				imageCallback.imageLoaded(message.obj, imageUrl, position);
			}
		};

		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = ImageUtil.getBitmap(imageUrl, mContext, null,
						saveDir, AsyncImageLoader.this, mHandler);
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Object>(bitmap));
				}
				Message message = handler.obtainMessage(0, bitmap);
				handler.sendMessage(message);
			}
		}.start();

		return null;
	}
	
	/**
	 * 加载图片（Bitmap）
	 *
	 * @param imageUrl
	 *            : 地址
	 * @param saveDir
	 *            : 保存目录
	 * @param position
	 *            : 位置
	 * @param imageCallback
	 *            : 回调，协助从主线程更新UI
	 * @param mHandler
	 *            : 主线程传入的handler，协助更新UI
	 * @param saveName
	 *            : 保存名称
	 */
	public Bitmap loadBitmap(final String imageUrl,
			final String saveDir,
			final int position,
			final ImageCallback imageCallback,
			final Handler mHandler,
			final String saveName) {

		// Same flow as the overload above, except that saveName is also passed on to
		// ImageUtil.getBitmap.
		if (!imageUrl.startsWith("http://")) {
			if (!imageUrl.contains("DCIM/Camera")) {
				Log.e(TAG, "图片URL非法");
			}
		}

		synchronized (imageCache) {
			if (imageCache.containsKey(imageUrl)) {
				SoftReference<Object> softReference = imageCache.get(imageUrl);
				Bitmap bitmap = (Bitmap) softReference.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					return bitmap;
				} else {
					imageCache.remove(imageUrl);
				}
			}
		}

		final Handler handler = new Handler() {

			public void handleMessage(Message message) {
				imageCallback.imageLoaded(message.obj, imageUrl, position);
			}
		};

		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = ImageUtil.getBitmap(imageUrl, mContext, null,
						saveDir, AsyncImageLoader.this, mHandler, saveName);
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Object>(bitmap));
				}
				Message message = handler.obtainMessage(0, bitmap);
				handler.sendMessage(message);
			}
		}.start();

		return null;
	}

	public static Drawable loadImageFromUrl(String imageUrl, String saveDir) {
		String imgType = "";// 图片类型
		String filePath = "";// 文件地址
		String currImgName = "";// 图片名字
		String TempImgUrl = imageUrl;
		if (!isCommonPic(TempImgUrl)) {
			imgType = TempImgUrl.substring(TempImgUrl.lastIndexOf(".") + 1,
					TempImgUrl.lastIndexOf("?"));
			currImgName = TempImgUrl.substring(TempImgUrl.lastIndexOf("?") + 1,
					TempImgUrl.length())
					+ "." + imgType;// 图片名称,最后一个?后面的名字
		} else {
			imgType = TempImgUrl.substring(TempImgUrl.lastIndexOf(".") + 1,
					TempImgUrl.length());
			currImgName = TempImgUrl.substring(TempImgUrl.lastIndexOf("/") + 1,
					TempImgUrl.length());// 图片名称,最后一个/后面的名字
		}
		// Plain string concatenation, so saveDir needs a trailing separator for the file to land
		// inside that directory.
		filePath = saveDir + currImgName;
		File file = new File(filePath);

		// If the built path resolves outside the save location, the image is decoded from the
		// network and no file is written.
		if (!isInsideSaveDir(saveDir, file)) {
			try {
				return Drawable.createFromStream(getInputStream(imageUrl),
						null);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		if (file.exists()) {
			Log.e(TAG, "loadDrawable  from  local" + "=" + filePath);

			return Drawable.createFromPath(filePath);
		} else {
			Log.e(TAG, "loadDrawable  from  net" + "=" + imageUrl);
			Log.e(TAG, "本地存储位置" + "=" + filePath);

			// Downloads into the file with a 1 KB buffer, then decodes the saved file; if any step
			// throws, the partial file is deleted and the image is decoded straight from a new
			// request.
			try {
				// 把获取到的inputstream通过fileoutputstream保存到指定路径
				InputStream input = getInputStream(imageUrl);

				FileOutputStream fos = new FileOutputStream(filePath);
				byte[] b = new byte[1024]; // 这里缓存为1k
				int len = 0;
				while ((len = input.read(b)) != -1) {
					fos.write(b, 0, len);
				}
				fos.close();
				input.close();
			} catch (Exception e) {
				Log.e(TAG, "--------本地获取失败----------直接从网络获取-----");
				file.delete();
				e.printStackTrace();
				try {
					return Drawable.createFromStream(getInputStream(imageUrl),
							null);
				} catch (Exception e1) {
					e1.printStackTrace();
					return null;
				}
			}
			// 保存成功后 从本地获取并显示
			return Drawable.createFromPath(filePath);
		}
	}

	/**
	 * 判断文件是否位于保存目录之内
	 */
	private static boolean isInsideSaveDir(String saveDir, File file) {
		try {
			// A null or empty saveDir means the current directory. A saveDir without a trailing
			// separator is joined to the name as a prefix, so "/sdcard/img" plus "a.jpg" gives
			// "/sdcard/imga.jpg"; in that case the base becomes the parent directory. Canonical
			// paths resolve ".." and links, and the appended separator stops "/sdcard/img" from
			// matching "/sdcard/imgX".
			String dir = saveDir == null ? "" : saveDir;
			File base = new File(dir.length() == 0 ? "." : dir);
			if (dir.length() > 0 && !dir.endsWith("/") && !dir.endsWith(File.separator)) {
				base = base.getAbsoluteFile().getParentFile();
			}
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 判断图片类型
	 */
	private static boolean isCommonPic(String TempImgUrl) {
		// True when no '?' follows the last '.', and also when there is no '?' at all, since
		// lastIndexOf then returns -1.
		if ((TempImgUrl.lastIndexOf("?") <= TempImgUrl.lastIndexOf("."))) {
			return true;
		}
		return false;
	}

	/**
	 * 释放缓存图片占用的内存空间
	 */
	public void releaseCashe() {
		try {

			synchronized (imageCache) {
				// Uses exact class equality rather than instanceof. After this call, bitmaps
				// handed out earlier may be recycled and must not be drawn.
				for (String key : imageCache.keySet()) {
					Object obj = imageCache.get(key).get();
					if (obj != null) {
						Class<?> clazz = obj.getClass();
						if (clazz.equals(Drawable.class)) {
							Drawable drawable = (Drawable) obj;
							drawable.setCallback(null);
						} else if (clazz.equals(Bitmap.class)) {
							Bitmap bitmap = (Bitmap) obj;
							if (bitmap != null && !bitmap.isRecycled()) {
								bitmap.recycle();
							}
						}
						System.gc();
					}
				}
				imageCache.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 通过imageUrl获得inputstream
	public static InputStream getInputStream(String path) throws Exception {
		// GET with a 5-second connect timeout; only status 200 yields a stream, any other status
		// returns null.
		URL url = new URL(HttpUtils.server(path));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5 * 1000);
		if (conn.getResponseCode() == 200) {
			return conn.getInputStream();
		}
		return null;
	}

	/**
	 * Receives the loaded Drawable or Bitmap, which is null if loading failed, together with the
	 * URL and position from the request.
	 */
	public interface ImageCallback {
		public void imageLoaded(Object bitmap, String imageUrl,
				int mCurrentPosition);
	}
}
