/*
 * Turns the usas_omr_registration_corner_view layout into a holder of typed view references. The
 * inflate overloads build the view tree and hand its root to bind, which finds the required
 * selectAll checkbox and builds the holder. llBackground and getRoot both return that same root
 * RelativeLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class UsasOmrRegistrationCornerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llBackground;

  @NonNull
  public final GMCheckBox selectAll;

  private UsasOmrRegistrationCornerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llBackground, @NonNull GMCheckBox selectAll) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasOmrRegistrationCornerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasOmrRegistrationCornerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, because attaching here would make the
    // inflater return the parent instead of the layout root. addView below attaches the root
    // instead, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.usas_omr_registration_corner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasOmrRegistrationCornerViewBinding bind(@NonNull View rootView) {
    RelativeLayout llBackground = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.selectAll;
      GMCheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      return new UsasOmrRegistrationCornerViewBinding((RelativeLayout) rootView, llBackground,
          selectAll);
    }
    // Reached only when a lookup found nothing; id still holds that lookup's ID, so the message
    // names it, for example a resource name ending in id/selectAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
