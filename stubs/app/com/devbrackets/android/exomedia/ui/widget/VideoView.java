/*
 * Stand-in for ExoMedia (com.devbrackets.android:exomedia 4.x; the registry serves only 5.0.0, whose
 * VideoView lacks the members the app calls): ui.widget.VideoView. A FrameLayout that hands playback
 * to the platform's android.widget.VideoView and shows a preview image until playback starts.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/** A video player view: set the media with setVideoURI, start it once prepared. */
public class VideoView extends FrameLayout {
    private final android.widget.VideoView player;
    private final ImageView previewImage;
    private Uri videoUri;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewImage.setVisibility(View.GONE);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The image shown over the video until playback starts. */
    public void setPreviewImage(int resourceId) {
        previewImage.setImageResource(resourceId);
        previewImage.setVisibility(View.VISIBLE);
    }

    /** The media to play; preparing it ends in the OnPreparedListener. */
    public void setVideoURI(Uri uri) {
        this.videoUri = uri;
        player.setVideoURI(uri);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mediaPlayer -> listener.onPrepared());
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mediaPlayer -> listener.onCompletion());
    }

    public void start() {
        previewImage.setVisibility(View.GONE);
        player.start();
    }

    /** Plays the media again from its start; false when no media was set. */
    public boolean restart() {
        if (videoUri == null) {
            return false;
        }
        player.seekTo(0);
        start();
        return true;
    }
}
