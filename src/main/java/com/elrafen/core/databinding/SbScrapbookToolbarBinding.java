/*
 * Gives typed access to the change indicator text and the view mode button of the
 * sb_scrapbook_toolbar layout, whose root must be a LinearLayout. Both inflate overloads create a
 * fresh root, optionally add it to a parent, and hand it to bind. bind can also be called directly
 * on a root that is already inflated. Lookups happen once, at bind time, and the final fields keep
 * those views for the binding's life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class SbScrapbookToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView changeIndicatorTextView;

  @NonNull
  public final ImageButton scrapbookViewModeButton;

  private SbScrapbookToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView changeIndicatorTextView,
      @NonNull ImageButton scrapbookViewModeButton) {
    this.rootView = rootView;
    this.changeIndicatorTextView = changeIndicatorTextView;
    this.scrapbookViewModeButton = scrapbookViewModeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbScrapbookToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbScrapbookToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater uses parent only for layout params here. Attaching is left to the check below,
    // which calls addView on parent and so needs it non-null when attachToRoot is true.
    View root = inflater.inflate(R.layout.sb_scrapbook_toolbar, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbScrapbookToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.changeIndicatorTextView;
      MsTextView changeIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.scrapbookViewModeButton;
      ImageButton scrapbookViewModeButton = ViewBindings.findChildViewById(rootView, id);
      if (scrapbookViewModeButton == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new SbScrapbookToolbarBinding((LinearLayout) rootView, changeIndicatorTextView,
          scrapbookViewModeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
