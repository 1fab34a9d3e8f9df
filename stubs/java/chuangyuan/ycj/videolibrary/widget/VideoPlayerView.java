// Stand-in for the yjPlay video library's VideoPlayerView (chuangyuan.ycj.videolibrary.widget), not
// served by Maven Central: the player's view. It shows the preview image, a play button and the
// mute icon; with no decoder here, playing hides the preview and play button and shows a black
// screen.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoPlayerView extends FrameLayout {

    private final ImageView previewImage;
    private final ImageView playButton;
    private final ImageView muteIcon;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        previewImage = new ImageView(context);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        muteIcon = new ImageView(context);
        addView(muteIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public ImageView getPreviewImage() {
        return previewImage;
    }

    public ImageView getExoMuteIcon() {
        return muteIcon;
    }

    public View getPlayButton() {
        return playButton;
    }

    /** Shows the playing state (preview and play button hidden) or the stopped one. */
    public void showPlaying(boolean playing) {
        previewImage.setVisibility(playing ? GONE : VISIBLE);
        playButton.setVisibility(playing ? GONE : VISIBLE);
    }
}
