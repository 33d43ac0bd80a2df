/*
 * Binds the swimmer_intensity_report_fm layout: a menu button, header container, intensity report
 * view and a header text view, exposed as final fields. inflate builds the tree and calls bind.
 * bind looks up each child by ID in a fixed order and returns a binding only when all four are
 * present, otherwise it throws naming the first absent one.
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
import com.elrafen.swimcore.ui.views.SwimmerIntensityReportView;

public final class SwimmerIntensityReportFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final SwimmerIntensityReportView swimmerIntensityReportView;

  @NonNull
  public final ODTextView tvHeaderMemberIntensity;

  private SwimmerIntensityReportFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull SwimmerIntensityReportView swimmerIntensityReportView,
      @NonNull ODTextView tvHeaderMemberIntensity) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.swimmerIntensityReportView = swimmerIntensityReportView;
    this.tvHeaderMemberIntensity = tvHeaderMemberIntensity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller attaches getRoot() later.
   */
  @NonNull
  public static SwimmerIntensityReportFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerIntensityReportFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout parameters resolve against it while attachment is left to
    // addView. attachToParent true with a null parent ends in a NullPointerException there.
    View root = inflater.inflate(R.layout.swimmer_intensity_report_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerIntensityReportFmBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID, so a null result exits the block with id identifying the
    // missing view. Checks run btnMenu, ltHeader, swimmerIntensityReportView,
    // tvHeaderMemberIntensity.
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

      id = R.id.swimmerIntensityReportView;
      SwimmerIntensityReportView swimmerIntensityReportView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerIntensityReportView == null) {
        break missingId;
      }

      id = R.id.tvHeaderMemberIntensity;
      ODTextView tvHeaderMemberIntensity = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMemberIntensity == null) {
        break missingId;
      }

      // Built only after all four views were found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new SwimmerIntensityReportFmBinding((RelativeLayout) rootView, btnMenu, ltHeader,
          swimmerIntensityReportView, tvHeaderMemberIntensity);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
