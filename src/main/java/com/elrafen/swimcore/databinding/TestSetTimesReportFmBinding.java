/*
 * Binds the test_set_times_report_fm layout, a RelativeLayout root with one required list view,
 * through the same inflate-then-bind path, throwing when that view is absent.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetTimesReportListView;

public final class TestSetTimesReportFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TestSetTimesReportListView swimmersListView;

  private TestSetTimesReportFmBinding(@NonNull RelativeLayout rootView,
      @NonNull TestSetTimesReportListView swimmersListView) {
    this.rootView = rootView;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimesReportFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimesReportFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because inflate gets false; addView below attaches it only when
    // asked, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.test_set_times_report_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimesReportFmBinding bind(@NonNull View rootView) {
    // Reports the resource name of the view if it is missing.
    int id;
    // With one lookup, the break happens only when swimmersListView is not found, so the error
    // always names that id.
    missingId: {
      id = R.id.swimmersListView;
      TestSetTimesReportListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if rootView is of another class.
      return new TestSetTimesReportFmBinding((RelativeLayout) rootView, swimmersListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
