// Stand-in for ExoPlayer 2.x at the API level of about 2.5-2.8 (the served 2.14.2 no longer has these
// types/members; the only caller is mainset/ui/views/editor/video/VideoPlayerView):
// the view that shows a SimpleExoPlayer with its controls. No video is rendered in this build;
// the controls are shown and hidden as asked and visibility changes go to the listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {
    private final PlaybackControlView controller;
    private SimpleExoPlayer player;
    private boolean useController = true;
    private int controllerShowTimeoutMs = 5000;
    private PlaybackControlView.VisibilityListener visibilityListener;

    public SimpleExoPlayerView(Context context) {
        super(context);
        controller = new PlaybackControlView(context);
        controller.setVisibility(View.GONE);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the player; the real view also binds its video surface and controls to it.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            hideController();
        }
    }

    /** How long the controls stay after the last interaction; 0 or less keeps them shown. */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void showController() {
        if (!useController) {
            return;
        }
        setControllerVisibility(View.VISIBLE);
        removeCallbacks(hideAction);
        if (controllerShowTimeoutMs > 0) {
            postDelayed(hideAction, controllerShowTimeoutMs);
        }
    }

    public void hideController() {
        removeCallbacks(hideAction);
        setControllerVisibility(View.GONE);
    }

    private final Runnable hideAction = this::hideController;

    private void setControllerVisibility(int visibility) {
        if (controller.getVisibility() != visibility) {
            controller.setVisibility(visibility);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(visibility);
            }
        }
    }
}
