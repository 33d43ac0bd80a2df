/*
 * Binds the charge_category_dlg layout, whose root is a ConstraintLayout, to eleven required
 * views: text views, buttons, a checkbox, an edit text, two linear layouts, a RecyclerView and two
 * plain Views. The inflate overloads inflate the layout and hand its root to bind. bind looks up
 * the eleven ids in a fixed order and returns a binding only when all are found, throwing on the
 * first missing one. The constructor is private, so no field of a created instance is null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ChargeCategoryDlgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field shares its type's name. Java reads the name as the type wherever a type is
   * expected, so declarations such as the one for tvNumber still refer to the class.
   */
  @NonNull
  public final ODTextView ODTextView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final ODEditText etSearch;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RecyclerView rcvCategories;

  @NonNull
  public final ODTextView tvNumber;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vSpace;

  private ChargeCategoryDlgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ODTextView ODTextView, @NonNull ODButton btnCancel, @NonNull ODButton btnDone,
      @NonNull CheckBox chkAll, @NonNull ODEditText etSearch, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull RecyclerView rcvCategories,
      @NonNull ODTextView tvNumber, @NonNull View vDivider, @NonNull View vSpace) {
    this.rootView = rootView;
    this.ODTextView = ODTextView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.chkAll = chkAll;
    this.etSearch = etSearch;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.rcvCategories = rcvCategories;
    this.tvNumber = tvNumber;
    this.vDivider = vDivider;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeCategoryDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeCategoryDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not the parent, comes back for bind. A true
    // attachToParent then requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.charge_category_dlg, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so it stays in parent even if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeCategoryDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ODTextView;
      // The local variable takes the same name as its type; in the later type positions, the name
      // still resolves to the class. A view found under this id but of another class fails the
      // implicit cast with ClassCastException.
      ODTextView ODTextView = ViewBindings.findChildViewById(rootView, id);
      if (ODTextView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.etSearch;
      ODEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.rcvCategories;
      RecyclerView rcvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rcvCategories == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      ODTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // Any View matches here, so this lookup can only fail when no descendant carries the id.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ChargeCategoryDlgBinding((ConstraintLayout) rootView, ODTextView, btnCancel,
          btnDone, chkAll, etSearch, linearLayout2, linearLayout3, rcvCategories, tvNumber,
          vDivider, vSpace);
    }
    // The first missing id in lookup order decides the message. For example, if both btnDone and
    // rcvCategories are absent, id holds R.id.btnDone, and rcvCategories is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
