/*
 * Wraps an inflated race_split_item layout so callers reach its LinearLayout root and twelve
 * required children through typed fields. Both inflate overloads build the tree and hand the root
 * to bind. bind looks up each child by id in declaration order and builds the binding only if
 * every one is found; otherwise it throws with the name of the first missing id. The
 * RelativeLayout ltSplitsNoDelta and the LinearLayout ltSplitsDelta are both required, so the
 * layout must contain both.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RaceSplitItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type matches the LinearLayout cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View icnDelta;

  @NonNull
  public final LinearLayout ltSplitsDelta;

  @NonNull
  public final RelativeLayout ltSplitsNoDelta;

  @NonNull
  public final LinearLayout ltTime;

  @NonNull
  public final View sepDelta;

  @NonNull
  public final View sepTime;

  @NonNull
  public final View sepTime2;

  @NonNull
  public final ODTextView txtDelta;

  @NonNull
  public final ODTextView txtLapTime;

  @NonNull
  public final ODTextView txtLapTime2;

  @NonNull
  public final ODTextView txtRunTime;

  @NonNull
  public final ODTextView txtRunTime2;

  /**
   * Arguments are assigned positionally and several share a type (four plain Views, five
   * ODTextViews), so the call in bind must list them in this exact order.
   */
  private RaceSplitItemBinding(@NonNull LinearLayout rootView, @NonNull View icnDelta,
      @NonNull LinearLayout ltSplitsDelta, @NonNull RelativeLayout ltSplitsNoDelta,
      @NonNull LinearLayout ltTime, @NonNull View sepDelta, @NonNull View sepTime,
      @NonNull View sepTime2, @NonNull ODTextView txtDelta, @NonNull ODTextView txtLapTime,
      @NonNull ODTextView txtLapTime2, @NonNull ODTextView txtRunTime,
      @NonNull ODTextView txtRunTime2) {
    this.rootView = rootView;
    this.icnDelta = icnDelta;
    this.ltSplitsDelta = ltSplitsDelta;
    this.ltSplitsNoDelta = ltSplitsNoDelta;
    this.ltTime = ltTime;
    this.sepDelta = sepDelta;
    this.sepTime = sepTime;
    this.sepTime2 = sepTime2;
    this.txtDelta = txtDelta;
    this.txtLapTime = txtLapTime;
    this.txtLapTime2 = txtLapTime2;
    this.txtRunTime = txtRunTime;
    this.txtRunTime2 = txtRunTime2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceSplitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceSplitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so root is always the item's LinearLayout
    // rather than the parent; addView below attaches it when requested.
    View root = inflater.inflate(R.layout.race_split_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceSplitItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported.
    int id;
    // Breaking out skips the return and lands on the throw, with id holding the last id tried.
    missingId: {
      id = R.id.icnDelta;
      View icnDelta = ViewBindings.findChildViewById(rootView, id);
      if (icnDelta == null) {
        break missingId;
      }

      id = R.id.ltSplitsDelta;
      LinearLayout ltSplitsDelta = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitsDelta == null) {
        break missingId;
      }

      id = R.id.ltSplitsNoDelta;
      // The local type is checked at this assignment, so a view with this id that is not a
      // RelativeLayout throws ClassCastException instead of breaking out.
      RelativeLayout ltSplitsNoDelta = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitsNoDelta == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = ViewBindings.findChildViewById(rootView, id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.sepDelta;
      View sepDelta = ViewBindings.findChildViewById(rootView, id);
      if (sepDelta == null) {
        break missingId;
      }

      id = R.id.sepTime;
      View sepTime = ViewBindings.findChildViewById(rootView, id);
      if (sepTime == null) {
        break missingId;
      }

      id = R.id.sepTime2;
      View sepTime2 = ViewBindings.findChildViewById(rootView, id);
      if (sepTime2 == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      ODTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtLapTime;
      ODTextView txtLapTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLapTime == null) {
        break missingId;
      }

      id = R.id.txtLapTime2;
      ODTextView txtLapTime2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLapTime2 == null) {
        break missingId;
      }

      id = R.id.txtRunTime;
      ODTextView txtRunTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRunTime == null) {
        break missingId;
      }

      id = R.id.txtRunTime2;
      ODTextView txtRunTime2 = ViewBindings.findChildViewById(rootView, id);
      if (txtRunTime2 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even though
      // every child was found.
      return new RaceSplitItemBinding((LinearLayout) rootView, icnDelta, ltSplitsDelta,
          ltSplitsNoDelta, ltTime, sepDelta, sepTime, sepTime2, txtDelta, txtLapTime, txtLapTime2,
          txtRunTime, txtRunTime2);
    }
    // Example: if sepTime2 is absent, id stays R.id.sepTime2 and the message names it; the five
    // ODTextView lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
