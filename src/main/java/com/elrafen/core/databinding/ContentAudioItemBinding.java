/*
 * Binds the content_audio_item layout, a FrameLayout holding a ProgressBar, a close ImageView, a
 * duration TextView and mute and play ImageButtons. inflate builds the tree and delegates to bind,
 * which looks up each child in order. bind takes audioRootView from the root itself between the
 * first and second lookups. The binding is created only when every lookup succeeds; otherwise a
 * NullPointerException names the first id not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ContentAudioItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar audioProgressBar;

    /**
     * Same instance as the private rootView, so getRoot and audioRootView return one view.
     */
    @NonNull
    public final FrameLayout audioRootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView contentAudioDuration;

    @NonNull
    public final ImageButton muteButton;

    @NonNull
    public final ImageButton playAudioButton;

    private ContentAudioItemBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar audioProgressBar, @NonNull FrameLayout audioRootView,
            @NonNull ImageView closeButton, @NonNull TextView contentAudioDuration,
            @NonNull ImageButton muteButton, @NonNull ImageButton playAudioButton) {
        this.rootView = rootView;
        this.audioProgressBar = audioProgressBar;
        this.audioRootView = audioRootView;
        this.closeButton = closeButton;
        this.contentAudioDuration = contentAudioDuration;
        this.muteButton = muteButton;
        this.playAudioButton = playAudioButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentAudioItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root's layout_ attributes are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentAudioItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes layout params here; with attachToParent true the
        // addView below needs it to be non-null.
        View root = inflater.inflate(R.layout.content_audio_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentAudioItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Checked before the root cast, so a layout lacking audioProgressBar reports the
            // missing id even if its root is not a FrameLayout.
            id = R.id.audioProgressBar;
            ProgressBar audioProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (audioProgressBar == null) {
                break missingId;
            }

            // Cast rather than looked up, since findChildViewById never returns the root. id is
            // not updated here because this step cannot report a missing view. A root of another
            // class throws ClassCastException at this point instead.
            FrameLayout audioRootView = (FrameLayout) rootView;

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.contentAudioDuration;
            TextView contentAudioDuration = ViewBindings.findChildViewById(rootView, id);
            if (contentAudioDuration == null) {
                break missingId;
            }

            id = R.id.muteButton;
            ImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
            if (muteButton == null) {
                break missingId;
            }

            id = R.id.playAudioButton;
            ImageButton playAudioButton = ViewBindings.findChildViewById(rootView, id);
            if (playAudioButton == null) {
                break missingId;
            }

            // The cast for the private root repeats the one above and cannot fail once that one
            // succeeded.
            return new ContentAudioItemBinding((FrameLayout) rootView, audioProgressBar,
                    audioRootView, closeButton, contentAudioDuration, muteButton, playAudioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
