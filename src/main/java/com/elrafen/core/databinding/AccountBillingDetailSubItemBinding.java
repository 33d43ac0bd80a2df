/*
 * Binds the billing detail sub-item layout, which has a LinearLayout root, to typed fields: a
 * bottom line, a refund button, a select checkbox and four text views for amount, date,
 * description and name. inflate builds the tree and passes it to bind. bind looks up all seven
 * children in order and throws on the first one it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountBillingDetailSubItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. The layout's root element must be a LinearLayout for bind's cast to
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View bottomLine;

  /**
   * An ODButton here, unlike the ODActionButtonView refund button in the detail screen binding.
   */
  @NonNull
  public final ODButton btnRefund;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtDescription;

  @NonNull
  public final ODTextView txtName;

  /**
   * Reached only from bind once every view is found, so no field is null.
   */
  private AccountBillingDetailSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull ODButton btnRefund, @NonNull CheckBox chkSelect,
      @NonNull ODTextView txtAmount, @NonNull ODTextView txtDate,
      @NonNull ODTextView txtDescription, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnRefund = btnRefund;
    this.chkSelect = chkSelect;
    this.txtAmount = txtAmount;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBillingDetailSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null and attach is false, so the caller must add the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBillingDetailSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.account_billing_detail_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBillingDetailSubItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup, so it names the view being searched. For example, if txtDate
      // is absent, the block exits with id = R.id.txtDate, and txtDescription and txtName are
      // never looked up.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnRefund;
      ODButton btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      ODTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new AccountBillingDetailSubItemBinding((LinearLayout) rootView, bottomLine, btnRefund,
          chkSelect, txtAmount, txtDate, txtDescription, txtName);
    }
    // Builds the message from the resource name of the first missing id and reports it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
