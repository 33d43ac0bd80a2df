/*
 * Binds the billing detail group-item layout, which has a RelativeLayout root, to typed fields: an
 * add control with its label, a select checkbox, an arrow icon, a title container with title text,
 * and a separator. inflate creates the tree and passes it to bind. bind finds the seven children
 * in order and throws on the first one that is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountBillingDetailGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View type, so bind accepts any view class under this id.
   */
  @NonNull
  public final View btnAdd;

  /**
   * Same id as chkSelect in the sub-item binding, but resolved only within this row's own view
   * tree.
   */
  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final ODTextView txtAdd;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private AccountBillingDetailGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View btnAdd, @NonNull CheckBox chkSelect, @NonNull View icnArrow,
      @NonNull LinearLayout ltTitle, @NonNull View separator, @NonNull ODTextView txtAdd,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltTitle = ltTitle;
    this.separator = separator;
    this.txtAdd = txtAdd;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBillingDetailGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the row is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBillingDetailGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here; addView does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.account_billing_detail_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBillingDetailGroupItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is updated before each lookup, so after a miss it names that view. For example, a
      // missing icnArrow leaves id as R.id.icnArrow, and ltTitle onward are never searched.
      id = R.id.btnAdd;
      View btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtAdd;
      ODTextView txtAdd = ViewBindings.findChildViewById(rootView, id);
      if (txtAdd == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new AccountBillingDetailGroupItemBinding((RelativeLayout) rootView, btnAdd, chkSelect,
          icnArrow, ltTitle, separator, txtAdd, txtTitle);
    }
    // The resource name of the first missing id, in package:type/name form, goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
