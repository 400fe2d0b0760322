/*
 * Downloads go through AsyncImageLoader.getInputStream and are decoded with BitmapFactory.
 * getBitmap adds a file cache keyed by folder and name: it downloads only when the file is missing
 * and always decodes from disk, so a repeat call for the same path skips the network. Failures are
 * printed and returned as null or false instead of thrown.
 */
package com.cytetro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 网络图片的下载、本地保存与解码
 */
public class ImageUtil {

    /**
     * 下载地址的图片并解码（在后台线程调用）；失败时为 null
     */
    public static Bitmap returnBitmap(String url) {
        try {
            // A null stream is returned as null, the same as an exception.
            InputStream in = AsyncImageLoader.getInputStream(url);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed in finally so the stream is released even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 先找 saveDir 下以地址最后一段命名的文件，没有时下载保存到那里，再按 options（可为 null）解码
     */
    public static Bitmap getBitmap(String imageUrl, Context context, BitmapFactory.Options options,
                                   String saveDir, AsyncImageLoader loader, Handler handler) {
        // The name is everything after the last slash, so a path ending in /img/b.jpg gives b.jpg.
        // With no slash, lastIndexOf is -1 and the whole string becomes the name.
        return getBitmap(imageUrl, context, options, saveDir, loader, handler,
                imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
    }

    /**
     * 同上，文件名为 saveName；loader 与 handler 是调用方的，这里只按地址取图
     */
    public static Bitmap getBitmap(String imageUrl, Context context, BitmapFactory.Options options,
                                   String saveDir, AsyncImageLoader loader, Handler handler, String saveName) {
        File dir = new File(saveDir);
        File file = new File(dir, saveName);
        // An existing file is decoded without contacting the network, so a changed remote image is
        // not fetched while the file remains.
        if (!file.exists()) {
            // The result of mkdirs is not checked. If the folder cannot be made, FileOutputStream
            // throws and the catch returns null.
            dir.mkdirs();
            try {
                InputStream in = AsyncImageLoader.getInputStream(imageUrl);
                if (in == null) {
                    return null;
                }
                // Inputstream2byte reads to the end and closes the stream itself.
                byte[] bytes = SCHttpUtil.Inputstream2byte(in);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Removes a partly written file so the next call downloads again instead of
                // decoding a broken cache entry.
                file.delete();
                return null;
            }
        }
        // This runs outside the try, so a file that exists but is not an image yields null from
        // decodeFile.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * 拍照存放的文件夹（以 / 结尾），没有时先建
     */
    public static String getSavePath(Context context, String filename) {
        // The app's pictures folder on external storage is null when that storage is unavailable,
        // and the internal files folder is used instead. filename does not appear in the result.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    /**
     * 以 JPEG 存到外部存储根目录下的 name；成功时为 true
     */
    public static boolean saveBitmapToSDCard(Bitmap bitmap, String name) {
        // Writes to the storage root, not to getSavePath's folder, and replaces any existing file
        // with that name.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 keeps the most detail at the cost of file size.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
