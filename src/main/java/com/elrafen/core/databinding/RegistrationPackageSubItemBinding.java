/*
 * Holds typed references to the registration_package_sub_item layout: a RelativeLayout root with
 * eight required children, among them btnPdf and btnZip as LinearLayouts and icnPdf and icnZip as
 * plain Views. inflate builds the tree and passes its root to bind. bind checks the children from
 * bottomLine through txtName and either returns a binding over all of them or throws for the first
 * absent one. Every field is final and set once in the constructor, so a binding keeps pointing at
 * the same views for its whole life.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RegistrationPackageSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * btnPdf is typed as LinearLayout, not a Button, so any click handling is set on that
   * LinearLayout itself.
   */
  @NonNull
  public final LinearLayout btnPdf;

  @NonNull
  public final LinearLayout btnZip;

  /**
   * icnPdf and icnZip are held as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View icnPdf;

  @NonNull
  public final View icnZip;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtName;

  private RegistrationPackageSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnPdf, @NonNull LinearLayout btnZip,
      @NonNull View icnPdf, @NonNull View icnZip, @NonNull LinearLayout ltName,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnPdf = btnPdf;
    this.btnZip = btnZip;
    this.icnPdf = icnPdf;
    this.icnZip = icnZip;
    this.ltName = ltName;
    this.txtDate = txtDate;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPackageSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent gives the root no parent layout params and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationPackageSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the actual attach happens in the
    // addView below.
    View root = inflater.inflate(R.layout.registration_package_sub_item, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationPackageSubItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnPdf;
      LinearLayout btnPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnPdf == null) {
        break missingId;
      }

      id = R.id.btnZip;
      LinearLayout btnZip = ViewBindings.findChildViewById(rootView, id);
      if (btnZip == null) {
        break missingId;
      }

      id = R.id.icnPdf;
      View icnPdf = ViewBindings.findChildViewById(rootView, id);
      if (icnPdf == null) {
        break missingId;
      }

      id = R.id.icnZip;
      View icnZip = ViewBindings.findChildViewById(rootView, id);
      if (icnZip == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; bottomLine, icnPdf and icnZip are all
      // View, so swapping any two of them would still compile while binding the wrong views.
      return new RegistrationPackageSubItemBinding((RelativeLayout) rootView, bottomLine, btnPdf,
          btnZip, icnPdf, icnZip, ltName, txtDate, txtName);
    }
    // Example: if the first seven children are found but txtName is missing, the message names
    // txtName; views after a missing one are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
