/*
 * Binds the sso_first_login_dlg layout to typed fields: a RelativeLayout root holding a
 * LinearLayout named content, a RecyclerView list and an ODButton. inflate produces the view tree
 * and bind resolves the three children. Callers then reach the list and button directly from the
 * returned instance, and the root through getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

/**
 * Instances are made only by bind, through the private constructor, so each field holds a view
 * that was found.
 */
public final class SsoFirstLoginDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView lstSites;

  @NonNull
  public final ODButton okBtn;

  private SsoFirstLoginDlgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull RecyclerView lstSites, @NonNull ODButton okBtn) {
    this.rootView = rootView;
    this.content = content;
    this.lstSites = lstSites;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoFirstLoginDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoFirstLoginDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build layout parameters from
    // parent without adding the view twice when attachToParent is true.
    View root = inflater.inflate(R.layout.sso_first_login_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoFirstLoginDlgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lstSites;
      RecyclerView lstSites = ViewBindings.findChildViewById(rootView, id);
      if (lstSites == null) {
        break missingId;
      }

      id = R.id.okBtn;
      ODButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; if bind is given a root of another type, it throws
      // ClassCastException after all three children were found.
      return new SsoFirstLoginDlgBinding((RelativeLayout) rootView, content, lstSites, okBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
