/*
 * Holds typed references to the views of the pick_roster_group_type_dlg layout: a RelativeLayout
 * root, two ODButtons and two LinearLayouts. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by id once and hands all of them to the private
 * constructor, so every field is set exactly once and never null. Callers then use the final
 * fields and getRoot instead of repeated lookups.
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

public final class PickRosterGroupTypeDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltTypes;

  private PickRosterGroupTypeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout ltTypes) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.ltTypes = ltTypes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickRosterGroupTypeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container to derive its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickRosterGroupTypeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false lets parent shape the root's layout params, while the root is added
    // only when attachToParent asks. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.pick_roster_group_type_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickRosterGroupTypeDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltTypes;
      LinearLayout ltTypes = ViewBindings.findChildViewById(rootView, id);
      if (ltTypes == null) {
        break missingId;
      }

      return new PickRosterGroupTypeDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, ltTypes);
    }
    // Reached only through a break, with id still holding the lookup that failed, so the first
    // absent view in lookup order is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
