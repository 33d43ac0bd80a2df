/*
 * Binds the member sizes dashboard item: a LinearLayout root holding a GMButton and a
 * HomeDashboardMemberSizingListView. inflate creates the views, and bind resolves both by id,
 * throwing with the missing id's resource name if either is absent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomotion.R;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardMemberSizingListView;

public final class HomeDashboardMemberSizesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnAdd;

  @NonNull
  public final HomeDashboardMemberSizingListView list;

  private HomeDashboardMemberSizesItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnAdd, @NonNull HomeDashboardMemberSizingListView list) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardMemberSizesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardMemberSizesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes layout params only; the addView below attaches the view just when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.home_dashboard_member_sizes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardMemberSizesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btnAdd is checked before list, so when both are missing the message names btnAdd.
    missingId: {
      id = R.id.btnAdd;
      GMButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.list;
      HomeDashboardMemberSizingListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Only reached after both lookups; the root cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new HomeDashboardMemberSizesItemBinding((LinearLayout) rootView, btnAdd, list);
    }
    // id still holds the id whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
