/*
 * Runs a camera-preview barcode scanner screen. Subclasses supply the album action, the custom
 * message view, result handling and closing. onCreate inflates the layout, initializes the shared
 * CameraManager and wires the album button. The camera opens only once a preview surface exists:
 * from surfaceCreated(), or directly in onResume() when the surface survived a pause. Decoded
 * results enter through handleDecode(), which resets the inactivity timer, beeps and vibrates,
 * then hands the result to the subclass. onPause stops the decode handler and closes the camera
 * driver, so each resume reopens both.
 */
package com.renmera.qrscanner.zxing;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renmera.qrscanner.R;
import com.renmera.qrscanner.utils.TimeAnalysisUtil;
import com.renmera.qrscanner.zxing.camera.CameraManager;
import com.renmera.qrscanner.zxing.decoding.CaptureActivityHandler;
import com.renmera.qrscanner.zxing.decoding.InactivityTimer;
import com.renmera.qrscanner.zxing.view.ViewfinderView;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * Base activity for QR code scanning. It opens the camera preview, draws a
 * viewfinder and passes decode results on to subclasses.
 */
public abstract class BaseScannerActivity extends BaseActivity implements
    SurfaceHolder.Callback {


    /**
     * Left and right channel volume passed to MediaPlayer.setVolume, on its 0.0 to 1.0 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;

    /**
     * Vibration length in milliseconds for each decoded result.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Static, so the value chosen by the latest initCamera(SurfaceHolder) call is shared by every
     * instance and any reader.
     */
    public static int ANGLE = 90;

    /**
     * Null until the camera opens successfully, and reset to null in onPause so the next open
     * builds a fresh one.
     */
    protected CaptureActivityHandler handler;
    /**
     * Cleared on every resume; the handler receives whatever this and characterSet hold when it is
     * built.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    protected TextView tvAlbum;

    SurfaceView preview_view;
    ViewfinderView viewfinder_view;
    LinearLayout ll_message;
    protected long startTime = 0;
    /**
     * Read from shared preferences in onCreate and forwarded to CameraManager.
     */
    protected boolean abTest = false;


    private Rect mCropRect = null;
    /**
     * True between surfaceCreated() and surfaceDestroyed(); onResume uses it to decide whether the
     * camera can be opened at once.
     */
    private boolean hasSurface;
    protected long qrScanOnCreateTimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrScanOnCreateTimeStamp = TimeAnalysisUtil.getCurrentTime();
        LogUtils.d("SCAN_TEST_LOG", "onCreate时间戳:" + qrScanOnCreateTimeStamp);
        // Order matters: the layout must be inflated before initCamera() moves ll_message and
        // before initListener() looks up the album button.
        initCameraView();
        initCamera();
        initListener();

        startTime = System.currentTimeMillis();

        // Read after initCamera() has called CameraManager.init, so the flag is applied to the
        // initialized manager.
        abTest = SharedPreferencesManager.getInstance()
            .getBoolean("QRSCAN_ABTEST_KEY", false);
        CameraManager.get().setAbTest(abTest);
    }

    private void initListener() {
        tvAlbum = findViewById(R.id.tv_album);
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                gotoAlbum();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void initCamera() {
        int screenHeight = DisplayUtil.getDisplayHeight(this);

        // Pushes the message area down by 64% of the display height; for example, a 2000 px screen
        // gives a 1280 px offset.
        ll_message.setTranslationY((float) (screenHeight * 0.64));
        // 初始化 CameraManager
        CameraManager.init(getApplication());

        inactivityTimer = new InactivityTimer(this);
        // Starts false; only surfaceCreated() sets it to true.
        hasSurface = false;
    }


    private void initCameraView() {
        setContentView(R.layout.qrscanner_activity_qr_code);
        preview_view = $(R.id.preview_view);
        viewfinder_view = $(R.id.viewfinder_view);
        ll_message = $(R.id.ll_message);

        // Subclass hook; a null return leaves ll_message with only its layout children.
        View customView = setCustomView();
        if (customView != null) {
            ll_message.addView(customView);
        }
    }

    /**
     * Needs onCreate to have run, since tvAlbum is assigned in initListener(); GONE also frees the
     * button's layout space.
     */
    protected void setAlbumVisible(boolean isVisible) {
        if (isVisible) {
            tvAlbum.setVisibility(View.VISIBLE);
        } else {
            tvAlbum.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = preview_view.getHolder();
        if (hasSurface) {
            // The surface still exists, so surfaceCreated() won't be called;
            // init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;

        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer modes turn the beep off for this resume; vibration stays on
        // either way.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Builds the player only when a beep is wanted and none exists yet, so repeated resumes
        // reuse it.
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Blocks until the decode handler has stopped, then drops it so the next camera open
            // creates a new one.
            handler.quitSynchronously();
            handler = null;
        }
        // Releases the camera while paused; hasSurface is left as is, so if the surface survives,
        // onResume reopens the camera directly.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only a one-finger lift triggers tap-to-focus, while returning true consumes every touch
        // event, multi-touch included.
        if (event.getPointerCount() == 1 && action == MotionEvent.ACTION_UP) {
            // 触屏聚焦
            CameraManager.get().handleFocus(event);
        }
        return true;
    }

    public abstract void gotoAlbum();

    /**
     * Handles the scan result.
     *
     * @param result decoded result
     * @param barcode scanned image
     */
    public abstract void handleResult(Result result, Bitmap barcode);

    public abstract void handleResult(String result, Bitmap barcode);

    /**
     * Final so subclasses cannot skip the shared steps: the inactivity timer is reset and the beep
     * and vibration fire before handleResult() sees the decoded Result.
     */
    public final void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        handleResult(result, barcode);
    }

    /**
     * Same sequence for results that arrive as plain text.
     */
    public final void handleDecode(String result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        handleResult(result, barcode);
    }


    /**
     * Opening can fail with an IOException or a RuntimeException. Both show a toast and return
     * before any handler exists, so no decoding runs until a later open succeeds.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Exact model string comparison; every other device gets 90.
            if (Build.MODEL.equals("Nexus 5X")) {
                ANGLE = 270;
            } else {
                ANGLE = 90;
            }

            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
            return;
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
            return;
        }

        // Keeps an existing handler, so a repeat call does not start a second one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        initCrop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second camera open if the callback fires again while the surface is
        // already known.
        if (!hasSurface) {
            hasSurface = true;
            LogUtils.d("SCAN_TEST_LOG", "相机开始初始化时间戳" + TimeAnalysisUtil.getCurrentTime());
            initCamera(holder);
            LogUtils.d("SCAN_TEST_LOG", "相机开始初始化完成时间戳" + TimeAnalysisUtil.getCurrentTime());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for surfaceCreated() instead of opening the camera on a
        // destroyed surface.
        hasSurface = false;
    }

    private void initCrop() {
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinder_view;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        // Posts to the UI thread so callers on other threads can request a redraw.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewfinder_view.drawViewfinder();
            }
        });
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    static class BeepListener implements MediaPlayer.OnCompletionListener {
        private MediaPlayer mediaPlayer;


        public BeepListener(MediaPlayer mediaPlayer) {
            this.mediaPlayer = new WeakReference<>(mediaPlayer).get();
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.seekTo(0);
            }

        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new BeepListener(mediaPlayer);

    private void initBeepSound() {
        // If playBeep is false or a player already exists, all setup is skipped.
        if (playBeep && mediaPlayer == null) {
            // Play on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            // The raw resource is read through a file descriptor with its start offset and length,
            // since it sits inside the packaged resources.
            AssetFileDescriptor file = getResources().openRawResourceFd(
                R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                    file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // prepare() is synchronous, so the player is ready to start() when a decode
                // arrives.
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so playBeepSoundAndVibrate() skips the sound,
                // and the next resume tries again.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {

        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }

        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Called from onCreate before the camera is set up; the returned view is appended to
     * ll_message.
     */
    public abstract View setCustomView();

    /**
     * The View argument suits an onClick handler; it only delegates to the subclass's
     * finishActivity().
     */
    public void back(View view) {
        finishActivity();
    }


    public abstract void finishActivity();
}
