/*
 * Every call goes through the ImageLoader singleton. The two-argument entries pass no options. The
 * placeholder variants build per-call options that cache in memory and on disk and show a resource
 * for an empty or failed URL. Only loadRoundImage2 reads the Context, for its dp-to-px conversion.
 */
package com.cytetro.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 用 ImageLoader（应用启动时已配置）把网络或本地（file://）图片显示到 ImageView。
 * 按用处命名的各入口都走 loadImage，用应用的默认显示设置。
 */
public class LoadImageUtil {

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * The given options replace the defaults for this one call only.
     */
    public static void loadImagewithOP(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void loadImageNoOptions(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void loadImageDefule(Context context, String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /**
     * 地址为空或加载失败时显示 errorRes
     */
    public static void loadImagewhitError(Context context, String url, ImageView imageView, int errorRes) {
        // A resource is shown only for an empty URL or a failure; while loading, no loading image
        // is set.
        loadImagewithOP(url, imageView, placeholderOptions(errorRes).build());
    }

    /**
     * 圆形显示；加载中、地址为空或失败时显示 defRes
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int defRes) {
        // showImageOnLoading, added on top of placeholderOptions, makes defRes appear during
        // loading too. CircleBitmapDisplayer crops the loaded bitmap to a circle.
        loadImagewithOP(url, imageView, placeholderOptions(defRes)
                .showImageOnLoading(defRes)
                .displayer(new CircleBitmapDisplayer())
                .build());
    }

    /**
     * 圆角（radiusDp 个 dp）显示；加载中、地址为空或失败时显示 defRes
     */
    public static void loadRoundImage2(Context context, String url, ImageView imageView, int radiusDp, int defRes) {
        // The radius is converted from dp to px with this Context. For example, 5 dp at density 2
        // gives 10 px.
        loadImagewithOP(url, imageView, placeholderOptions(defRes)
                .showImageOnLoading(defRes)
                .displayer(new RoundedBitmapDisplayer(DpiUtils.dip2px(context, radiusDp)))
                .build());
    }

    /**
     * Returns a Builder rather than built options so callers can add a loading image and a
     * displayer before build().
     */
    private static DisplayImageOptions.Builder placeholderOptions(int res) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(res)
                .showImageOnFail(res);
    }

    /**
     * These named entries differ only in name and all share loadImage. Changing how one kind of
     * image looks means giving that entry its own options, because editing loadImage changes every
     * entry.
     */
    public static void carbannnerImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void carshopImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void cartypeImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void homebannnerImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void homehotcarImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void jiugonggeImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void messageimgImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void showImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void storeImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void vivobannerImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }
}
