/*
 * Wraps the inflated billings layout, whose root is a RelativeLayout, and holds typed references
 * to its list view, three icon buttons, header row and title text. Callers either inflate the
 * layout through one of the two inflate overloads, which both end in bind, or call bind directly
 * on a view that is already inflated. bind looks up each required child by ID in a fixed order and
 * builds an instance only if every lookup succeeds. Otherwise it throws an exception naming the
 * first missing ID.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.OnDeckBillingsListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class OndeckBillingsFmBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as the RelativeLayout that
   * bind cast it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OnDeckBillingsListView billingsListView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  private OndeckBillingsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull OnDeckBillingsListView billingsListView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.billingsListView = billingsListView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OndeckBillingsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OndeckBillingsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so inflate returns the layout's own root rather than parent and
    // bind receives that root. Attaching is done separately by addView, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ondeck_billings_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OndeckBillingsFmBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to the shared error path below while id still
    // holds the ID that failed. For example, if btnHelp is absent, the first two lookups succeed,
    // id is left as R.id.btnHelp, and the message names that resource.
    missingId: {
      id = R.id.billingsListView;
      OnDeckBillingsListView billingsListView = ViewBindings.findChildViewById(rootView, id);
      if (billingsListView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here, even after all the children were found.
      return new OndeckBillingsFmBinding((RelativeLayout) rootView, billingsListView, btnBack,
          btnHelp, btnMenu, ltHeader, txtTitle);
    }
    // Converts the numeric ID into its resource name so the exception text identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
