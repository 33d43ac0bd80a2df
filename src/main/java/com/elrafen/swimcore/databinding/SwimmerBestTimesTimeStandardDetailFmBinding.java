/*
 * Binds the swimmer_best_times_time_standard_detail_fm layout: a menu button, header container,
 * time-standard detail view and title, exposed as final fields. The inflate overloads create the
 * view tree and pass it to bind, which either finds all four children or throws naming the first
 * one absent.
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

import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.SwimmerBestTimesTimeStandardDetailView;

public final class SwimmerBestTimesTimeStandardDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final SwimmerBestTimesTimeStandardDetailView timeStandardDetailView;

  @NonNull
  public final ODTextView txtTitle;

  private SwimmerBestTimesTimeStandardDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull SwimmerBestTimesTimeStandardDetailView timeStandardDetailView,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.timeStandardDetailView = timeStandardDetailView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; the returned root is not attached anywhere.
   */
  @NonNull
  public static SwimmerBestTimesTimeStandardDetailFmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimesTimeStandardDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.swimmer_best_times_time_standard_detail_fm, parent, false
    );
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimesTimeStandardDetailFmBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the break carries the failing ID out of the block. The
    // checks go btnMenu, ltHeader, timeStandardDetailView, txtTitle, and the exception reports
    // only the first missing one.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.timeStandardDetailView;
      SwimmerBestTimesTimeStandardDetailView timeStandardDetailView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardDetailView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast assumes the layout root is a
      // RelativeLayout.
      return new SwimmerBestTimesTimeStandardDetailFmBinding((RelativeLayout) rootView, btnMenu,
          ltHeader, timeStandardDetailView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
