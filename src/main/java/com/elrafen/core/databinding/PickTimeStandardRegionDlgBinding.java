/*
 * Binds the pick_time_standard_region_dlg layout, whose RelativeLayout root holds two ODButtons, a
 * content LinearLayout and the lstRegions RecyclerView. Either inflate overload inflates the tree
 * and calls bind, which looks up the four children in order and stores them in final fields
 * through the private constructor. Only the binding is set up here; lstRegions gets no adapter or
 * layout manager in this code.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class PickTimeStandardRegionDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView lstRegions;

  private PickTimeStandardRegionDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull RecyclerView lstRegions) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.lstRegions = lstRegions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickTimeStandardRegionDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickTimeStandardRegionDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when a parent is given, the inflater never attaches, so the root it returns is this
    // layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.pick_time_standard_region_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickTimeStandardRegionDlgBinding bind(@NonNull View rootView) {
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

      id = R.id.lstRegions;
      // The RecyclerView is resolved like any other child; a view with this id but of another
      // class fails here with ClassCastException.
      RecyclerView lstRegions = ViewBindings.findChildViewById(rootView, id);
      if (lstRegions == null) {
        break missingId;
      }

      return new PickTimeStandardRegionDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, lstRegions);
    }
    // Lookups stop at the first null. If btnCancel is absent, nothing after it is checked and the
    // message names btnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
