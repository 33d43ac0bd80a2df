/*
 * Binds the pos_home_container_tab_view layout to an object holding non-null references to its
 * root LinearLayout and four required child views. inflate builds the tree and hands its root to
 * bind. bind looks up each view by id and constructs the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing id.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public final class PosHomeContainerTabViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnBottomDetail;

  @NonNull
  public final GMTextView btnHeaderTitle;

  @NonNull
  public final ODCompoundButton btnTimeDropdown;

  @NonNull
  public final LinearLayout vContainer;

  /**
   * Private, and bind is the only caller, so every field is set from a view already found. The
   * parameters are matched by position, in the same order as the lookups in bind.
   */
  private PosHomeContainerTabViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnBottomDetail, @NonNull GMTextView btnHeaderTitle,
      @NonNull ODCompoundButton btnTimeDropdown, @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.btnBottomDetail = btnBottomDetail;
    this.btnHeaderTitle = btnHeaderTitle;
    this.btnTimeDropdown = btnTimeDropdown;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomeContainerTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomeContainerTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout's own root is returned for bind. parent,
    // when given, only supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.pos_home_container_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomeContainerTabViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Lookups run in the order btnBottomDetail, btnHeaderTitle, btnTimeDropdown, vContainer. The
    // first null breaks out, so only the earliest missing id is reported.
    missingId: {
      id = R.id.btnBottomDetail;
      GMButton btnBottomDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomDetail == null) {
        break missingId;
      }

      id = R.id.btnHeaderTitle;
      GMTextView btnHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderTitle == null) {
        break missingId;
      }

      id = R.id.btnTimeDropdown;
      ODCompoundButton btnTimeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeDropdown == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and this cast is checked only after all four children are
      // found.
      return new PosHomeContainerTabViewBinding((LinearLayout) rootView, btnBottomDetail,
          btnHeaderTitle, btnTimeDropdown, vContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
