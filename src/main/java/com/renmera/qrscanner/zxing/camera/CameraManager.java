package com.renmera.qrscanner.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.renmera.qrscanner.zxing.BaseScannerActivity;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开后按 BaseScannerActivity.ANGLE 旋转预览，按需取一帧预览数据交给解码线程。
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;
    /** 实验组用连续对焦，对照组只在点屏时对焦 */
    private boolean abTest;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void setAbTest(boolean abTest) {
        this.abTest = abTest;
    }

    /**
     * 打开相机并把预览画在 holder 上；相机不可用时抛出 IOException 或 RuntimeException。
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            configure(camera);
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(BaseScannerActivity.ANGLE);
    }

    /** 预览取支持的最大尺寸；对焦方式按实验分组 */
    private void configure(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            Camera.Size best = null;
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (abTest && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        previewSize = camera.getParameters().getPreviewSize();
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览：handler 收到 what 消息，arg1/arg2 为宽高，obj 为 NV21 数据。
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (handler != null && previewSize != null) {
                    handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget();
                }
            }
        });
    }

    /** 点屏对焦 */
    public void handleFocus(MotionEvent event) {
        if (camera == null || !previewing) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            // 对焦失败不影响预览
        }
    }
}
