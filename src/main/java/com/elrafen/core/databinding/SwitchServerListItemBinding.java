/*
 * Gives typed access to one row of the server switch list: a LinearLayout root holding a bottom
 * line View, a RelativeLayout container, an ODToggleButton, and ODTextViews for title and URL.
 * Inflating creates the row and passes it to bind, which checks the five IDs in field order. The
 * binding is constructed only when all five are present. Callers then reach every child through
 * these final fields instead of repeating ID lookups.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public final class SwitchServerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ODToggleButton rdoSelect;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtUrl;

  private SwitchServerListItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull RelativeLayout container, @NonNull ODToggleButton rdoSelect,
      @NonNull ODTextView txtTitle, @NonNull ODTextView txtUrl) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.rdoSelect = rdoSelect;
    this.txtTitle = txtTitle;
    this.txtUrl = txtUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so the returned view is the row root that bind
    // expects.
    View root = inflater.inflate(R.layout.switch_server_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchServerListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error below.
    int id;
    // Each lookup sets id before searching, so when a break fires id names exactly the missing
    // view. For example, with bottomLine and container present but rdoSelect absent, the exception
    // cites rdoSelect, and txtTitle and txtUrl are not searched.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      // Looked up under the root by ID; the result must be a RelativeLayout, or the implicit cast
      // on assignment throws ClassCastException.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rdoSelect;
      ODToggleButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelect == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUrl;
      ODTextView txtUrl = ViewBindings.findChildViewById(rootView, id);
      if (txtUrl == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SwitchServerListItemBinding((LinearLayout) rootView, bottomLine, container,
          rdoSelect, txtTitle, txtUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
