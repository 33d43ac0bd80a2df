/*
 * Binds the job_account_detail_fm layout, whose LinearLayout root contains an avatar group view,
 * three ODIconButtons, a LinearLayout ltHeader, two ODTextViews and a JobAccountDetailView.
 * Callers get the binding from either inflate overload, which builds the tree and delegates to
 * bind, or call bind on an existing view; bind checks eight ids in declared order and only
 * constructs the binding once all are found. The root is returned by getRoot, while each child is
 * reached through its public final field.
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
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.views.JobAccountDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class JobAccountDetailFmBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only access to the top-level view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final JobAccountDetailView jobAccountDetailView;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private so that instances come only from bind, which passes eight non-null children.
   */
  private JobAccountDetailFmBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnToggle,
      @NonNull JobAccountDetailView jobAccountDetailView, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtMemberName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnToggle = btnToggle;
    this.jobAccountDetailView = jobAccountDetailView;
    this.ltHeader = ltHeader;
    this.txtMemberName = txtMemberName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobAccountDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobAccountDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; passing parent lets the root take layout parameters suited
    // to it, and addView below attaches on request, needing a non-null parent.
    View root = inflater.inflate(R.layout.job_account_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobAccountDetailFmBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break reports the right view; for example if avatar,
    // btnBack and btnMenu are found but btnToggle is not, id is R.id.btnToggle and the four
    // lookups after it never run.
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.jobAccountDetailView;
      JobAccountDetailView jobAccountDetailView = ViewBindings.findChildViewById(rootView, id);
      if (jobAccountDetailView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException when the root view is of another type.
      return new JobAccountDetailFmBinding((LinearLayout) rootView, avatar, btnBack, btnMenu,
          btnToggle, jobAccountDetailView, ltHeader, txtMemberName, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
