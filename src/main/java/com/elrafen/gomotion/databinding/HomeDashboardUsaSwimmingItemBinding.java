/*
 * Gives typed access to the four child views of home_dashboard_usa_swimming_item, whose
 * ConstraintLayout root holds a GMButton, a LinearLayout, a RecyclerView and a GMTextView. The
 * inflate methods create the tree and delegate to bind. bind finds each child by ID and builds the
 * binding only when all four exist.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomeDashboardUsaSwimmingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton btnUSARegister;

  @NonNull
  public final LinearLayout llRegistrationInfo;

  /**
   * The RecyclerView as declared in the layout; this binding attaches no adapter or layout
   * manager, so the caller must set those before any items appear.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final GMTextView tvRegistration;

  private HomeDashboardUsaSwimmingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMButton btnUSARegister, @NonNull LinearLayout llRegistrationInfo,
      @NonNull RecyclerView recycleView, @NonNull GMTextView tvRegistration) {
    this.rootView = rootView;
    this.btnUSARegister = btnUSARegister;
    this.llRegistrationInfo = llRegistrationInfo;
    this.recycleView = recycleView;
    this.tvRegistration = tvRegistration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardUsaSwimmingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardUsaSwimmingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true for attachToParent with a null parent makes addView throw; the one-argument
    // inflate avoids this by passing false.
    View root = inflater.inflate(R.layout.home_dashboard_usa_swimming_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardUsaSwimmingItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this block with id set to the missing ID. For example,
    // if tvRegistration were absent and the other three present, the first three lookups pass and
    // id ends as R.id.tvRegistration.
    missingId: {
      id = R.id.btnUSARegister;
      GMButton btnUSARegister = ViewBindings.findChildViewById(rootView, id);
      if (btnUSARegister == null) {
        break missingId;
      }

      id = R.id.llRegistrationInfo;
      LinearLayout llRegistrationInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRegistrationInfo == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvRegistration;
      GMTextView tvRegistration = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistration == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new HomeDashboardUsaSwimmingItemBinding((ConstraintLayout) rootView, btnUSARegister,
          llRegistrationInfo, recycleView, tvRegistration);
    }
    // The thrown exception is a NullPointerException carrying the resource name, not the numeric
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
