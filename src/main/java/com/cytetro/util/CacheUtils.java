/*
 * Gives the app one preferences file, godcar_cache, for single values, and one file per list under
 * getFilesDir. The get methods return the caller's default when a key is absent. saveListCache and
 * loadListCache pair up by fileName, and both report failures only to the log, never to the
 * caller.
 */
package com.cytetro.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存：标记与数值存在 SharedPreferences，列表序列化到应用私有目录的文件里
 */
public class CacheUtils {

    private static final String CACHE_FILE_NAME = "godcar_cache";

    /**
     * 默认车辆的 id
     */
    public static final String DEFCAR_ID = "defcar_id";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes to disk before returning and so blocks the calling thread; its success
        // result is dropped.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // In SharedPreferences a null value removes the key, so a later getString returns
        // defValue.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        // Reading a key that was stored with another type, e.g. a boolean, throws
        // ClassCastException.
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * 把列表写入应用私有目录下的文件 fileName；元素须实现 Serializable
     */
    public static void saveListCache(Context context, List<?> list, String fileName) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), fileName)));
            // Copying into an ArrayList makes the file always hold an ArrayList, whatever list
            // type was passed, and loadListCache's cast relies on that. A non-serializable element
            // fails here and is only printed, which can leave a partial file.
            out.writeObject(new ArrayList<Object>(list));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读出 saveListCache 写入的列表；没有文件或读取失败时返回空列表
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> loadListCache(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return new ArrayList<T>();
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // Only the ArrayList cast is checked here, not the element types, so a wrong element
            // type fails later where the caller uses an element. A truncated or foreign file
            // throws and gives an empty list.
            return (ArrayList<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<T>();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
