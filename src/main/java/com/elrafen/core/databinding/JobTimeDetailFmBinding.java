/*
 * Binds the job_time_detail_fm layout, a RelativeLayout root with six named children that include
 * a JobTimeDetailView, to final typed fields. Either inflate overload builds the tree and hands it
 * to bind. bind looks up btnBack through txtTitle in that order and builds the binding only when
 * all six are found. Otherwise it throws, naming the first id that was absent.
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
import com.elrafen.ondeck.ui.views.JobTimeDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class JobTimeDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Typed as a plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View disableView;

  @NonNull
  public final JobTimeDetailView jobTimeDetailView;

  @NonNull
  public final ODTextView txtTitle;

  private JobTimeDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnToggle, @NonNull View disableView,
      @NonNull JobTimeDetailView jobTimeDetailView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnToggle = btnToggle;
    this.disableView = disableView;
    this.jobTimeDetailView = jobTimeDetailView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobTimeDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without parent-derived layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobTimeDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately by addView rather than by the inflater, so root stays the
    // inflated RelativeLayout that bind casts. When attachToParent is true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.job_time_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobTimeDetailFmBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup jump past the return straight to the error path, with id
    // still set to the id that was just searched.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.disableView;
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.jobTimeDetailView;
      JobTimeDetailView jobTimeDetailView = ViewBindings.findChildViewById(rootView, id);
      if (jobTimeDetailView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast means bind must receive this layout's root, not just any view that
      // happens to contain the same ids.
      return new JobTimeDetailFmBinding((RelativeLayout) rootView, btnBack, btnMenu, btnToggle,
          disableView, jobTimeDetailView, txtTitle);
    }
    // The missing view is reported as a NullPointerException whose message carries the readable
    // resource name of the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
