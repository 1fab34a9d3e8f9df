/*
 * Turns the GSY StandardGSYVideoPlayer into a passive background video: it swaps in its own
 * layout, replaces the audio-focus listener with one that does nothing, and empties the tap,
 * double-tap and full-screen drag handlers. Playback goes through a CustomManager looked up by a
 * key built from TAG and the play position, and initialised with the application context on every
 * lookup. Most other overrides only delegate to super, and onStop removes every child view.
 */
package com.renmera.login.ui.view;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmera.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class BgVideoPlayer extends StandardGSYVideoPlayer {

    public static final String TAG = "BgVideoPlayer";

    private int times = 0;

    private ViewGroup.LayoutParams params;

    public BgVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BgVideoPlayer(Context context) {
        super(context);
    }

    public BgVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_empty_control_video;
    }

    /**
     * Ignores audio focus changes so the background video keeps playing.
     */
    static class BgVideoPlayerOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Assigned after super.init returns, so this no-op listener is the one the instance holds
        // once initialisation finishes.
        onAudioFocusChangeListener = new BgVideoPlayerOnAudioFocusChangeListener();
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    @Override
    public void onClick(View v) {
        // Only reports the click to analytics; super.onClick is never called, so the base player's
        // click handling does not run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
    }

    @Override
    protected void resolveFullVideoShow(Context context, final GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        super.resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return super.startWindowFullscreen(context, actionBar, statusBar);
    }

    /**
     * These three empty overrides replace the base behaviour, so taps, double taps and full-screen
     * drag moves do nothing on this player.
     */
    @Override
    protected void onClickUiToggle(MotionEvent e) {
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    @Override
    protected void resolveUIState(int state) {
        // Logs the state at error level instead of calling super, so the base per-state UI changes
        // are never applied.
        Log.e("resolveUIState", "state is " + state);
    }

    /**
     * Only detaches the child views; nothing here stops playback or releases the manager.
     */
    public void onStop() {
        removeAllViews();
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
    }


    @Override
    protected int getTextureParams() {
        return super.getTextureParams();
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Each call fetches the manager for getKey() and initialises it with the application
        // context, so the manager never holds this view's Activity context.
        CustomManager.getCustomManager(getKey()).initContext(getContext().getApplicationContext());
        return CustomManager.getCustomManager(getKey());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public String getKey() {
        // -22 is treated as "position never set". Both checks only log, and the key is built
        // anyway: position 3 gives "BgVideoPlayer3", the unset value gives "BgVideoPlayer-22". The
        // play tag is checked but is not part of the key.
        if (mPlayPosition == -22) {
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        }
        if (TextUtils.isEmpty(mPlayTag)) {
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        }
        return TAG + mPlayPosition;
    }
}
