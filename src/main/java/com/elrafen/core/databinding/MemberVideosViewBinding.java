/*
 * Holds typed references to the member_videos_view layout, whose LinearLayout root contains four
 * image views, two relative layouts, a toolbar and a count text view. inflate produces the root
 * and forwards it to bind, and bind may also be called on a root inflated elsewhere. Either path
 * yields a binding only when all eight children are found. Otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberVideosViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnGrid;

  @NonNull
  public final ImageView btnList;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ImageView btnToggle;

  @NonNull
  public final RelativeLayout ltViewMode;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final ODTextView txtCountVideo;

  @NonNull
  public final RelativeLayout videosContent;

  private MemberVideosViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnGrid,
      @NonNull ImageView btnList, @NonNull ImageView btnSort, @NonNull ImageView btnToggle,
      @NonNull RelativeLayout ltViewMode, @NonNull MsToolBar toolBar,
      @NonNull ODTextView txtCountVideo, @NonNull RelativeLayout videosContent) {
    this.rootView = rootView;
    this.btnGrid = btnGrid;
    this.btnList = btnList;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltViewMode = ltViewMode;
    this.toolBar = toolBar;
    this.txtCountVideo = txtCountVideo;
    this.videosContent = videosContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberVideosViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout attributes get no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberVideosViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root that bind casts to LinearLayout. A given
    // parent only supplies layout params, and the actual attach is the addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.member_videos_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberVideosViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Lookups run in field order, and id is set before each one, so after a break it holds the
    // missing view's ID. For example, a layout without toolBar stops at the sixth lookup and
    // reports R.id.toolBar, leaving txtCountVideo and videosContent unchecked.
    missingId: {
      id = R.id.btnGrid;
      ImageView btnGrid = ViewBindings.findChildViewById(rootView, id);
      if (btnGrid == null) {
        break missingId;
      }

      id = R.id.btnList;
      ImageView btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ImageView btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.ltViewMode;
      RelativeLayout ltViewMode = ViewBindings.findChildViewById(rootView, id);
      if (ltViewMode == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txtCountVideo;
      ODTextView txtCountVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVideo == null) {
        break missingId;
      }

      // The resource ID is named videos_content while the field is videosContent, so renaming the
      // ID in the layout requires changing this reference too.
      id = R.id.videos_content;
      RelativeLayout videosContent = ViewBindings.findChildViewById(rootView, id);
      if (videosContent == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout; any other root type throws
      // ClassCastException before a binding exists.
      return new MemberVideosViewBinding((LinearLayout) rootView, btnGrid, btnList, btnSort,
          btnToggle, ltViewMode, toolBar, txtCountVideo, videosContent);
    }
    // Turns the recorded integer ID into its full resource name so the exception message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
