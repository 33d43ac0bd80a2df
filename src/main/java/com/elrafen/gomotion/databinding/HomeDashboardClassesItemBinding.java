/*
 * Keeps typed references to the views of the classes dashboard item layout: a register button, a
 * member list, a title and several containers. Both inflate methods end in bind, and a caller can
 * also pass an already inflated view straight to bind. bind finds six children by id in a fixed
 * order and builds the instance only when all are present, so every public field is non-null. The
 * first missing child ends the lookups with a NullPointerException naming its id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardMyNextMemberListView;

public final class HomeDashboardClassesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final LinearLayout btnViewMore;

  @NonNull
  public final HomeDashboardMyNextMemberListView listMember;

  @NonNull
  public final LinearLayout llViewMore;

  @NonNull
  public final LinearLayout llWelcome;

  @NonNull
  public final ODTextView title;

  /**
   * Private, so bind is the only way to get an instance, and only after all six views are found.
   */
  private HomeDashboardClassesItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRegister, @NonNull LinearLayout btnViewMore,
      @NonNull HomeDashboardMyNextMemberListView listMember, @NonNull LinearLayout llViewMore,
      @NonNull LinearLayout llWelcome, @NonNull ODTextView title) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnViewMore = btnViewMore;
    this.listMember = listMember;
    this.llViewMore = llViewMore;
    this.llWelcome = llWelcome;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardClassesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardClassesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the layout's own root comes back for bind, while the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.home_dashboard_classes_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardClassesItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, a
    // missing listMember stops the lookups after btnRegister and btnViewMore, and the remaining
    // three are skipped.
    missingId: {
      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnViewMore;
      LinearLayout btnViewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.listMember;
      HomeDashboardMyNextMemberListView listMember = ViewBindings.findChildViewById(rootView, id);
      if (listMember == null) {
        break missingId;
      }

      id = R.id.llViewMore;
      LinearLayout llViewMore = ViewBindings.findChildViewById(rootView, id);
      if (llViewMore == null) {
        break missingId;
      }

      id = R.id.llWelcome;
      LinearLayout llWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llWelcome == null) {
        break missingId;
      }

      id = R.id.title;
      ODTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new HomeDashboardClassesItemBinding((LinearLayout) rootView, btnRegister, btnViewMore,
          listMember, llViewMore, llWelcome, title);
    }
    // Reached only by a break. The saved id becomes its full resource name, so the message names
    // the absent view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
