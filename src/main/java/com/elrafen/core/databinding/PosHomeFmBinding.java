/*
 * Holds typed references to the children of the pos_home_fm layout, whose root must be a
 * RelativeLayout. Both inflate overloads end in bind, which looks up seven child views by ID in a
 * fixed order. It returns an instance only when all seven are found and otherwise throws, naming
 * the first ID it could not find. Each reference is resolved once at bind time and kept in a final
 * field, so callers see the same view objects for the life of the binding.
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
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.pos.view.PosHomeTabsView;

public final class PosHomeFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnLocation;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final PosHomeTabsView homeTabView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private PosHomeFmBinding(@NonNull RelativeLayout rootView,
      @NonNull GMLeftRightIconButton btnLocation, @NonNull ODIconButton btnMenu,
      @NonNull PosHomeTabsView homeTabView, @NonNull RelativeLayout ltCount,
      @NonNull RelativeLayout ltHeader, @NonNull GMTextView txtCount, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.btnMenu = btnMenu;
    this.homeTabView = homeTabView;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomeFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the inflated root gets no LayoutParams from a container until a caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomeFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing over parent while passing false lets the inflater build LayoutParams from parent
    // without attaching. Attaching happens below only when asked, and a true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.pos_home_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomeFmBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.btnLocation;
      GMLeftRightIconButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.homeTabView;
      PosHomeTabsView homeTabView = ViewBindings.findChildViewById(rootView, id);
      if (homeTabView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new PosHomeFmBinding((RelativeLayout) rootView, btnLocation, btnMenu, homeTabView,
          ltCount, ltHeader, txtCount, txtTitle);
    }
    // Reached only through a break, with id still holding the failed lookup's ID. Example: if
    // btnMenu is absent, two lookups run, the message carries btnMenu's resource name, and the
    // five lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
