/*
 * Binds the upcoming sessions dashboard item, a LinearLayout root with two GMButtons, a welcome
 * LinearLayout, a RecyclerView and a GMTextView title. inflate turns the layout into views and
 * passes the root to bind. bind looks up all five children by id before constructing the binding,
 * so a returned instance has every field filled. Any lookup failure aborts with an exception
 * naming the missing id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomeDashboardMyUpcomingSessionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnBookAppointment;

  @NonNull
  public final GMButton btnRegister;

  @NonNull
  public final LinearLayout llClassWelcome;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * Private, so the only path to an instance is through bind's checks.
   */
  private HomeDashboardMyUpcomingSessionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnBookAppointment, @NonNull GMButton btnRegister,
      @NonNull LinearLayout llClassWelcome, @NonNull RecyclerView rcvList,
      @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.btnBookAppointment = btnBookAppointment;
    this.btnRegister = btnRegister;
    this.llClassWelcome = llClassWelcome;
    this.rcvList = rcvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardMyUpcomingSessionsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the result's root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardMyUpcomingSessionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView below handles attachToParent instead of the inflater; a true flag with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.home_dashboard_my_upcoming_sessions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardMyUpcomingSessionsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is btnBookAppointment, btnRegister, llClassWelcome, rcvList, tvTitle; if
    // rcvList is absent, the first three succeed, id becomes R.id.rcvList and the break skips
    // tvTitle.
    missingId: {
      id = R.id.btnBookAppointment;
      GMButton btnBookAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnBookAppointment == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      GMButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.llClassWelcome;
      LinearLayout llClassWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llClassWelcome == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomeDashboardMyUpcomingSessionsItemBinding((LinearLayout) rootView,
          btnBookAppointment, btnRegister, llClassWelcome, rcvList, tvTitle);
    }
    // getResourceName yields the "package:id/name" form of the id left set by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
