/*
 * Copies a picked image file to another path and decodes images at reduced size for display.
 * copyFile reads the whole source into memory through SCFileUtil and writes it in one call.
 * getimage decodes twice: first only the bounds to choose a sample size, then the pixels.
 */
package com.cytetro.util.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytetro.util.SCFileUtil;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 选取的图片：复制到应用自己的路径，缩小后显示
 */
public class FileUtility {

    // getimage 解码后的最大宽高
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * 把 oldPath 的文件复制到 newPath（覆盖）；成功时为 true
     */
    public static boolean copyFile(String oldPath, String newPath) {
        byte[] bytes = SCFileUtil.getByteFromPath(oldPath);
        // A null byte array from SCFileUtil means the source couldn't be read, and nothing is
        // written.
        if (bytes == null) {
            return false;
        }
        try {
            // Opening the stream truncates an existing newPath, so a false result after this point
            // can leave it partly written.
            OutputStream out = new FileOutputStream(newPath);
            try {
                out.write(bytes);
            } finally {
                // Closed in finally so the file handle is released even when write throws.
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按 2 的幂缩小到不超过 480x800 解码 path 的图片；不是可读的图片时为 null
     */
    public Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Only doubling is used because BitmapFactory scales by powers of two. Example: 1920x1080
        // gives 1920/2 = 960 > 480, then 1920/4 = 480 and 1080/4 = 270, so sample is 4.
        while (options.outWidth / sample > MAX_WIDTH || options.outHeight / sample > MAX_HEIGHT) {
            sample *= 2;
        }
        // The bounds pass only filled outWidth and outHeight; clearing the flag makes this call
        // return pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
