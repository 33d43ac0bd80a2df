/*
 * Binds the child views of the video_producer_fragment layout to typed, final fields so callers
 * can reach them without repeated id lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each required child by id, stops at the first one that is missing,
 * and otherwise creates the one instance through the private constructor. After construction the
 * fields never change, and getRoot hands back the top RelativeLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;

public final class VideoProducerFragmentBinding implements ViewBinding {
  /**
   * Private, and readable only through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MsTextView infoMessage;

  @NonNull
  public final MsPopoverView popoverView;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final LinearLayout topVideoActionContainer;

  @NonNull
  public final LinearLayout videoActionContainer;

  private VideoProducerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MsTextView infoMessage, @NonNull MsPopoverView popoverView,
      @NonNull MsToolBar toolBar, @NonNull LinearLayout topVideoActionContainer,
      @NonNull LinearLayout videoActionContainer) {
    this.rootView = rootView;
    this.infoMessage = infoMessage;
    this.popoverView = popoverView;
    this.toolBar = toolBar;
    this.topVideoActionContainer = topVideoActionContainer;
    this.videoActionContainer = videoActionContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProducerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProducerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent,
    // while the attach step is left to the check below.
    View root = inflater.inflate(R.layout.video_producer_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null; with a null parent this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProducerFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view that was
    // not found, and later views are never checked. For example, if infoMessage is found but
    // popoverView is not, the block exits with id equal to R.id.popoverView.
    missingId: {
      id = R.id.infoMessage;
      MsTextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.popoverView;
      MsPopoverView popoverView = ViewBindings.findChildViewById(rootView, id);
      if (popoverView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.topVideoActionContainer;
      LinearLayout topVideoActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (topVideoActionContainer == null) {
        break missingId;
      }

      // The layout id here is snake_case while the field is camelCase, so a rename on either side
      // breaks this pairing.
      id = R.id.video_action_container;
      LinearLayout videoActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoActionContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new VideoProducerFragmentBinding((RelativeLayout) rootView, infoMessage, popoverView,
          toolBar, topVideoActionContainer, videoActionContainer);
    }
    // getResourceName turns the int id into its full package:type/name string, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
