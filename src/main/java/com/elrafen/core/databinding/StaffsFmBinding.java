/*
 * Binds the staffs_fm layout, a RelativeLayout root with three id-tagged children, to final
 * fields. Both inflate overloads end in bind, which fills the fields only after all three lookups
 * succeed and otherwise throws naming the missing id.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class StaffsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * Reached only from bind, so all three children are non-null when stored.
   */
  private StaffsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout container, @NonNull LinearLayout ltHeader) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.container = container;
    this.ltHeader = ltHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaffsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaffsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root rather than parent; attaching is
    // then done by addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.staffs_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffsFmBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree passed to bind has a root that is not a
      // RelativeLayout, even when every child was found.
      return new StaffsFmBinding((RelativeLayout) rootView, btnMenu, container, ltHeader);
    }
    // id still holds the failed lookup; for example, btnMenu and container found but ltHeader
    // missing puts the ltHeader entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
