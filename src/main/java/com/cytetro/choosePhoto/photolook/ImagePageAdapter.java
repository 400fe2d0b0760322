package com.cytetro.choosePhoto.photolook;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytetro.choosePhoto.PhotoBean;
import com.cytetro.util.LoadImageUtil;

import java.util.List;

/**
 * One page per photo, the image fitted into the page. A tap on a page goes to the listener with
 * the tap's coordinates.
 */
public class ImagePageAdapter extends PagerAdapter {

    public interface PhotoViewClickListener {
        /**
         * v and v1 receive the x and y of the release, measured in the touched view's own
         * coordinates.
         */
        void OnPhotoTapListener(View view, float v, float v1);
    }

    private Activity mActivity;
    private List<PhotoBean> images;
    /**
     * May stay null, in which case touches are swallowed without any callback.
     */
    private PhotoViewClickListener listener;

    public ImagePageAdapter(Activity activity, List<PhotoBean> images) {
        this.mActivity = activity;
        // The list is held by reference, so getCount follows later changes to it. The pager
        // redraws for those changes only after notifyDataSetChanged.
        this.images = images;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView photoView = new ImageView(mActivity);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String path = images.get(position).getPhotoPath();
        LoadImageUtil.loadImageDefule(mActivity, path.startsWith("http") ? path : "file://" + path, photoView);
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.OnPhotoTapListener(v, event.getX(), event.getY());
                }
                // Returning true claims every touch for the page; only ACTION_UP triggers the
                // callback.
                return true;
            }
        });
        container.addView(photoView);
        return photoView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added. Without this, old pages would pile up
        // inside the container.
        container.removeView((View) object);
    }
}
