/*
 * openCamera has to come first, because every other method returns quietly while camera is null.
 * closeCamera releases the device and nulls the field, so the next openCamera opens it again. A
 * typical screen calls openCamera, setPreviewSize, setCameraFlashMode and initPreView, then
 * requestFocuse once per shot. requestFocuse chains autofocus into takePicture and restarts the
 * preview afterwards, and the JPEG reaches the page only through the Handler given to the
 * constructor.
 */
package com.cytetro.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 证件扫描页的相机：打开、预览、闪光灯，对焦后拍照，照片的 JPEG 字节以消息 1 交给页面的 Handler
 */
public class CameraManager {

    /**
     * 扫描照片存放的文件夹
     */
    public static final String strDir = Environment.getExternalStorageDirectory().getPath() + "/godcar/";

    /**
     * Receives the photo messages; the constructor keeps no reference to its Context.
     */
    private final Handler handler;
    /**
     * Null until openCamera and again after closeCamera.
     */
    private Camera camera;

    public CameraManager(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * 打开后置相机并把预览接到 holder；没有相机或被占用时抛 RuntimeException
     */
    public void openCamera(SurfaceHolder holder) throws IOException {
        // A second openCamera reuses the camera already open and only rebinds the preview surface.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public boolean isSupportFlash(String flashMode) {
        if (camera == null) {
            return false;
        }
        // getSupportedFlashModes can return null on a device without a flash, and that counts as
        // unsupported.
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(flashMode);
    }

    public String getDefaultFlashMode() {
        return Camera.Parameters.FLASH_MODE_OFF;
    }

    public void setCameraFlashMode(String flashMode) {
        // An unsupported mode is ignored, so the camera keeps its current flash mode.
        if (camera == null || !isSupportFlash(flashMode)) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);
    }

    /**
     * 取相机支持的、与 width x height 最接近的预览尺寸
     */
    public void setPreviewSize(int width, int height) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Distance is the sum of the width and height differences. For example, asking for
            // 1280x720 between 1920x1080 (distance 1000) and 1280x768 (distance 48) picks
            // 1280x768. Ties keep the earlier size because the comparison is strict.
            if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
    }

    public void initPreView() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * 对焦（重接预览到 holder），对焦完成后拍照；照片字节以 what=1 发给 Handler
     */
    public void requestFocuse(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            return;
        }
        // Rebinding and restarting here let a shot start even if the preview was stopped.
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera focused) {
                // The picture is taken whether or not focusing succeeded.
                focused.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera taken) {
                        // obtainMessage(1, data) puts the JPEG byte array in the message's obj.
                        handler.sendMessage(handler.obtainMessage(1, data));
                        // takePicture stops the preview, so it is restarted to keep the viewfinder
                        // live for the next shot.
                        taken.startPreview();
                    }
                });
            }
        });
    }

    public void closeCamera() {
        if (camera != null) {
            // The preview is stopped before release, and the field is cleared so a later
            // openCamera opens a fresh camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
