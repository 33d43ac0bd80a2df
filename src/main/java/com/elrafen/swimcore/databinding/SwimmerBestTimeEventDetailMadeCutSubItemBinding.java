/*
 * Binds the swimmer_best_time_event_detail_made_cut_sub_item layout to typed fields. Its
 * RelativeLayout root holds a bottom line view, a content LinearLayout and four GMTextViews.
 * inflate creates the views and calls bind. bind looks up the six children by id, returning a
 * complete binding or throwing NullPointerException with the name of the first id not found.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;

public final class SwimmerBestTimeEventDetailMadeCutSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View field, so only View methods such as visibility changes are available on it.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final GMTextView txtDelta;

  @NonNull
  public final GMTextView txtDesignator;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtTime;

  /**
   * Only stores the views that bind has already checked for null.
   */
  private SwimmerBestTimeEventDetailMadeCutSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout ltContent, @NonNull GMTextView txtDelta,
      @NonNull GMTextView txtDesignator, @NonNull GMTextView txtName, @NonNull GMTextView txtTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ltContent = ltContent;
    this.txtDelta = txtDelta;
    this.txtDesignator = txtDesignator;
    this.txtName = txtName;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the caller to attach getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only shapes layout params, and a true
    // attachToParent adds the root below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_made_cut_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutSubItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is bottomLine, ltContent, txtDelta, txtDesignator, txtName, txtTime. For example, with
    // txtDesignator absent, id ends as R.id.txtDesignator, and txtName and txtTime are not looked
    // up.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      GMTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtDesignator;
      GMTextView txtDesignator = ViewBindings.findChildViewById(rootView, id);
      if (txtDesignator == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTime;
      GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout. Otherwise it throws
      // ClassCastException rather than the NullPointerException below.
      return new SwimmerBestTimeEventDetailMadeCutSubItemBinding((RelativeLayout) rootView,
          bottomLine, ltContent, txtDelta, txtDesignator, txtName, txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
