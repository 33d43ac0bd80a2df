/*
 * Binds the practice detail options editor layout to its LinearLayout root and its two child
 * containers. inflate creates the views and then calls bind, which checks that both ids are
 * present before building the instance.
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

public final class PracticeDetailOptionsEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lineModeContainer;

  @NonNull
  public final LinearLayout tabOrderContainer;

  /**
   * Reached only from bind once both containers are known to be non-null.
   */
  private PracticeDetailOptionsEditorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineModeContainer, @NonNull LinearLayout tabOrderContainer) {
    this.rootView = rootView;
    this.lineModeContainer = lineModeContainer;
    this.tabOrderContainer = tabOrderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeDetailOptionsEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeDetailOptionsEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only through the explicit addView below,
    // which needs parent when attachToParent is true.
    View root = inflater.inflate(R.layout.practice_detail_options_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeDetailOptionsEditorBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // The ids use underscores while the fields use camel case, so line_mode_container maps to
      // lineModeContainer.
      id = R.id.line_mode_container;
      LinearLayout lineModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineModeContainer == null) {
        break missingId;
      }

      id = R.id.tab_order_container;
      LinearLayout tabOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabOrderContainer == null) {
        break missingId;
      }

      return new PracticeDetailOptionsEditorBinding((LinearLayout) rootView, lineModeContainer,
          tabOrderContainer);
    }
    // Reached only through a break, so id names whichever of the two containers was not found
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
