/*
 * Shows list images through the shared ImageLoader, with the list display options from Options.
 * Each image is decoded at a fixed square target size given at construction.
 */
package com.cytetro.util.img;

import android.content.Context;
import android.widget.ImageView;

import com.cytetro.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 列表里的图片：按给定边长解码后显示（经 ImageLoader）
 */
public class ImageFetcher {

    private final ImageSize targetSize;

    public ImageFetcher(Context context, int imageSize) {
        // Width and height both take imageSize, so the target is square; 200 gives 200x200.
        targetSize = new ImageSize(imageSize, imageSize);
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView),
                Options.getListOptions(), targetSize, null, null);
    }
}
