/*
 * Binds the four text views of the event_result_detail_info_item layout to final fields under a
 * LinearLayout root. inflate builds the view tree and passes its root to bind. bind looks up
 * txtDayOfWeek, txtEventName, txtSession and txtStatus in that order. It either returns a binding
 * holding all four or throws a NullPointerException naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class EventResultDetailInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView txtDayOfWeek;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtSession;

  @NonNull
  public final ODTextView txtStatus;

  /**
   * Private, so instances come only from bind after all four views are confirmed non-null.
   */
  private EventResultDetailInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView txtDayOfWeek, @NonNull ODTextView txtEventName,
      @NonNull ODTextView txtSession, @NonNull ODTextView txtStatus) {
    this.rootView = rootView;
    this.txtDayOfWeek = txtDayOfWeek;
    this.txtEventName = txtEventName;
    this.txtSession = txtSession;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventResultDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for its layout params without attaching, then attaches only when
   * asked, so bind sees the same root either way.
   */
  @NonNull
  public static EventResultDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_result_detail_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventResultDetailInfoItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the failure path can report which of the four views was
    // missing.
    int id;
    missingId: {
      id = R.id.txtDayOfWeek;
      ODTextView txtDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtDayOfWeek == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new EventResultDetailInfoItemBinding((LinearLayout) rootView, txtDayOfWeek,
          txtEventName, txtSession, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
