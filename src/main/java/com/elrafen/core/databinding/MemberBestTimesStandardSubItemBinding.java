/*
 * Binds the member_best_times_standard_sub_item layout to a radio button and a tooltip text view
 * under a LinearLayout root, which also serves as container. inflate builds the tree and passes
 * the root to bind. bind looks up the two children by id and throws, naming the first one missing,
 * if either is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

public final class MemberBestTimesStandardSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioButton rdoCheck;

  @NonNull
  public final ODTooltipsTextView txtName;

  private MemberBestTimesStandardSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RadioButton rdoCheck,
      @NonNull ODTooltipsTextView txtName) {
    this.rootView = rootView;
    this.container = container;
    this.rdoCheck = rdoCheck;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBestTimesStandardSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBestTimesStandardSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done separately. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.member_best_times_standard_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBestTimesStandardSubItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      // container is the root cast, not a lookup, so it equals getRoot(). A root that is not a
      // LinearLayout throws a ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rdoCheck;
      RadioButton rdoCheck = ViewBindings.findChildViewById(rootView, id);
      if (rdoCheck == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTooltipsTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new MemberBestTimesStandardSubItemBinding((LinearLayout) rootView, container, rdoCheck,
          txtName);
    }
    // Reached only through a break, with id set to rdoCheck or txtName, whichever was checked
    // first and missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
