/*
 * Holds typed references to the test_set_timing_column layout: a LinearLayout root, a LinearLayout
 * list, a ScrollView, and two nested bindings for the header and footer views. bind finds each
 * child by id. For the header and footer, it passes the found view to
 * TestSetTimingHeaderBinding.bind or TestSetTimingFooterBinding.bind and keeps the returned
 * binding instead of the raw view. Any id missing from a direct lookup stops binding with an
 * exception naming it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class TestSetTimingColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TestSetTimingFooterBinding dragFooter;

  @NonNull
  public final TestSetTimingHeaderBinding dragHeader;

  @NonNull
  public final LinearLayout dragList;

  @NonNull
  public final ScrollView dragScrollView;

  private TestSetTimingColumnBinding(@NonNull LinearLayout rootView,
      @NonNull TestSetTimingFooterBinding dragFooter, @NonNull TestSetTimingHeaderBinding dragHeader,
      @NonNull LinearLayout dragList, @NonNull ScrollView dragScrollView) {
    this.rootView = rootView;
    this.dragFooter = dragFooter;
    this.dragHeader = dragHeader;
    this.dragList = dragList;
    this.dragScrollView = dragScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_set_timing_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingColumnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.drag_footer;
      // The footer is found as a plain View and then bound. The footer binding is built before the
      // header is even searched, so an exception thrown from the footer's own bind leaves this
      // method without reaching the header.
      View dragFooter = ViewBindings.findChildViewById(rootView, id);
      if (dragFooter == null) {
        break missingId;
      }
      TestSetTimingFooterBinding binding_dragFooter = TestSetTimingFooterBinding.bind(dragFooter);

      id = R.id.drag_header;
      View dragHeader = ViewBindings.findChildViewById(rootView, id);
      if (dragHeader == null) {
        break missingId;
      }
      TestSetTimingHeaderBinding binding_dragHeader = TestSetTimingHeaderBinding.bind(dragHeader);

      id = R.id.drag_list;
      LinearLayout dragList = ViewBindings.findChildViewById(rootView, id);
      if (dragList == null) {
        break missingId;
      }

      id = R.id.drag_scroll_view;
      ScrollView dragScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dragScrollView == null) {
        break missingId;
      }

      return new TestSetTimingColumnBinding((LinearLayout) rootView, binding_dragFooter,
          binding_dragHeader, dragList, dragScrollView);
    }
    // Only a failed direct lookup in this method gets here. Failures inside the nested bind calls
    // are not caught and pass straight to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
