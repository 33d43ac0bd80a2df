/*
 * Binds the dashboard pos item: a RelativeLayout root holding a GMDropdownButton, a location
 * LinearLayout, content and empty LinearLayouts, a KPOSTabsView, an ODTextView and an ODBoundView.
 * Instances come from inflate, which inflates the layout and defers to bind, or from bind on an
 * existing root. bind resolves seven ids in a fixed order and only then builds the binding, so
 * every public field is non-null. The first absent id ends the search with a NullPointerException
 * naming it.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODBoundView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.dashboard.ui.widgets.KPOSTabsView;

public final class HomeDashboardPosItemBinding implements ViewBinding {
  /**
   * Root of the inflated item, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMDropdownButton btnLocation;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltEmpty;

  @NonNull
  public final KPOSTabsView posView;

  @NonNull
  public final ODTextView tvNotInitilized;

  @NonNull
  public final ODBoundView vBoundedView;

  /**
   * Private; reached only from bind after all seven lookups succeed.
   */
  private HomeDashboardPosItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMDropdownButton btnLocation, @NonNull LinearLayout locationContainer,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltEmpty,
      @NonNull KPOSTabsView posView, @NonNull ODTextView tvNotInitilized,
      @NonNull ODBoundView vBoundedView) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.locationContainer = locationContainer;
    this.ltContent = ltContent;
    this.ltEmpty = ltEmpty;
    this.posView = posView;
    this.tvNotInitilized = tvNotInitilized;
    this.vBoundedView = vBoundedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardPosItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the item comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardPosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; the flag check below does the
    // attaching, and because it calls addView on parent, parent must be non-null when the flag is
    // true.
    View root = inflater.inflate(R.layout.home_dashboard_pos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardPosItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, and a null result breaks to the code after the
    // block with that id kept. A layout lacking ltEmpty passes btnLocation, locationContainer and
    // ltContent, then reports R.id.ltEmpty; posView, tvNotInitilized and vBoundedView are not
    // searched.
    missingId: {
      id = R.id.btnLocation;
      GMDropdownButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltEmpty;
      LinearLayout ltEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ltEmpty == null) {
        break missingId;
      }

      id = R.id.posView;
      KPOSTabsView posView = ViewBindings.findChildViewById(rootView, id);
      if (posView == null) {
        break missingId;
      }

      id = R.id.tvNotInitilized;
      ODTextView tvNotInitilized = ViewBindings.findChildViewById(rootView, id);
      if (tvNotInitilized == null) {
        break missingId;
      }

      id = R.id.vBoundedView;
      ODBoundView vBoundedView = ViewBindings.findChildViewById(rootView, id);
      if (vBoundedView == null) {
        break missingId;
      }

      return new HomeDashboardPosItemBinding((RelativeLayout) rootView, btnLocation,
          locationContainer, ltContent, ltEmpty, posView, tvNotInitilized, vBoundedView);
    }
    // Converts the id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
