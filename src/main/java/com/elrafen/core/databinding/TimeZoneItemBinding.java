/*
 * Binds the time_zone_item layout, a RelativeLayout row with a bottom line, a selection view and
 * two text views for a label and a name. inflate creates the row from the layout, and bind finds
 * the four children by id and wraps them. A missing child ends bind with an exception naming it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeZoneItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies bind; callers needing a
   * specific type must cast.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Also a plain View, so bind does not require any particular widget class here; anything beyond
   * View methods needs a cast by the caller.
   */
  @NonNull
  public final View chkSelect;

  @NonNull
  public final ODTextView txtLabel;

  @NonNull
  public final ODTextView txtName;

  private TimeZoneItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull View chkSelect, @NonNull ODTextView txtLabel, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.txtLabel = txtLabel;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeZoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null unless attachToParent is true. Passing a parent with false gives the row
    // layout parameters for that parent without attaching it.
    View root = inflater.inflate(R.layout.time_zone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeZoneItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as bottomLine, chkSelect, txtLabel, txtName. The id stored just before the
    // failing lookup is the one named, for example txtLabel when both plain views exist but
    // txtLabel does not.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      View chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      ODTextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a RelativeLayout.
      return new TimeZoneItemBinding((RelativeLayout) rootView, bottomLine, chkSelect, txtLabel,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
