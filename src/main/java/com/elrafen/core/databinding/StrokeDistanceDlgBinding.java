/*
 * Binds the stroke_distance_dlg layout: a RelativeLayout root holding two ODButton instances, a
 * LinearLayout and two NumberPicker widgets. inflate hands the inflated root to bind, which
 * resolves the five ids in order and throws at the first one missing.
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
import com.elrafen.ondeck.ui.widgets.ODButton;

import net.simonvt.numberpicker.NumberPicker;

public final class StrokeDistanceDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final LinearLayout content;

  /**
   * pckDistance and pckStroke share a type and differ only by id, so each field holds whichever
   * picker carries its id in the layout.
   */
  @NonNull
  public final NumberPicker pckDistance;

  @NonNull
  public final NumberPicker pckStroke;

  /**
   * Private; bind calls it once all five lookups have found a view.
   */
  private StrokeDistanceDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnSelect, @NonNull LinearLayout content,
      @NonNull NumberPicker pckDistance, @NonNull NumberPicker pckStroke) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.content = content;
    this.pckDistance = pckDistance;
    this.pckStroke = pckStroke;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeDistanceDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false the root comes back unattached, with no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrokeDistanceDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root; attaching is left to the
    // following addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stroke_distance_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeDistanceDlgBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      ODButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pckDistance;
      NumberPicker pckDistance = ViewBindings.findChildViewById(rootView, id);
      if (pckDistance == null) {
        break missingId;
      }

      id = R.id.pckStroke;
      NumberPicker pckStroke = ViewBindings.findChildViewById(rootView, id);
      if (pckStroke == null) {
        break missingId;
      }

      return new StrokeDistanceDlgBinding((RelativeLayout) rootView, btnCancel, btnSelect, content,
          pckDistance, pckStroke);
    }
    // Only a break reaches here; if btnCancel and btnSelect resolve but content does not, id is
    // the content id, its resource name ends the message, and the two pickers are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
