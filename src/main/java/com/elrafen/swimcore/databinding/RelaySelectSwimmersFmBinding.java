/*
 * Binds the relay_select_swimmers_fm layout, a toolbar header with back, done and title views
 * above an embedded RelaySelectSwimmerListView, to seven typed fields. inflate builds the tree and
 * passes it to bind. bind finds each ID and hands the views to the private constructor. A missing
 * ID ends in an exception rather than a binding.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RelaySelectSwimmerListView;

public final class RelaySelectSwimmersFmBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ODTextView btnDone;

  @NonNull
  public final LinearLayout ltToolbarHeader;

  /**
   * Typed as the project's own list view, so the layout view with this ID must be that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelaySelectSwimmerListView swimmersListView;

  @NonNull
  public final ODTextView txtSubTitle;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtTitle2;

  /**
   * The constructor is private; objects come only from bind, after all seven views have been
   * found.
   */
  private RelaySelectSwimmersFmBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ODTextView btnDone, @NonNull LinearLayout ltToolbarHeader,
      @NonNull RelaySelectSwimmerListView swimmersListView, @NonNull ODTextView txtSubTitle,
      @NonNull ODTextView txtTitle, @NonNull ODTextView txtTitle2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.ltToolbarHeader = ltToolbarHeader;
    this.swimmersListView = swimmersListView;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.txtTitle2 = txtTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelaySelectSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelaySelectSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, but attachment happens only through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.relay_select_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout because the return casts it; the lookups search beneath it
   * by ID.
   */
  @NonNull
  public static RelaySelectSwimmersFmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Checked top to bottom; with both btnDone and txtTitle2 absent, the error names btnDone.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ltToolbarHeader;
      LinearLayout ltToolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltToolbarHeader == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      RelaySelectSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      ODTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle2;
      ODTextView txtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle2 == null) {
        break missingId;
      }

      return new RelaySelectSwimmersFmBinding((RelativeLayout) rootView, btnBack, btnDone,
          ltToolbarHeader, swimmersListView, txtSubTitle, txtTitle, txtTitle2);
    }
    // Reached only through a break; id holds the first missing ID, which is turned into a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
