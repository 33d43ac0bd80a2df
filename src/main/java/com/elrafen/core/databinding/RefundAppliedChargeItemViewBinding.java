/*
 * Gives typed access to the views of one refund applied charge row: several text views, a
 * separator view, a title layout, a check box and an MsNumberEditText. Every instance comes from
 * bind, either directly on an existing view or through inflate. bind checks all eleven required
 * children before the constructor runs, so each public field is non-null once an instance exists.
 * The root must be a LinearLayout, and the cast that enforces this runs only after every child has
 * been found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsNumberEditText;

public final class RefundAppliedChargeItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView applied;

  @NonNull
  public final TextView createAt;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies the lookup, while the
   * other fields fail with ClassCastException if the found view has another class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final MsNumberEditText newRefunded;

  @NonNull
  public final TextView refunded;

  @NonNull
  public final CheckBox selectedCharge;

  @NonNull
  public final TextView titleApplied;

  @NonNull
  public final TextView titleNewRefund;

  @NonNull
  public final TextView titleRefund;

  /**
   * Private and unchecked; bind is the only caller and passes arguments in declaration order, so
   * swapping two same-typed parameters here would silently swap the fields.
   */
  private RefundAppliedChargeItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView applied, @NonNull TextView createAt, @NonNull View line,
      @NonNull LinearLayout llTitle, @NonNull TextView name,
      @NonNull MsNumberEditText newRefunded, @NonNull TextView refunded,
      @NonNull CheckBox selectedCharge, @NonNull TextView titleApplied,
      @NonNull TextView titleNewRefund, @NonNull TextView titleRefund) {
    this.rootView = rootView;
    this.applied = applied;
    this.createAt = createAt;
    this.line = line;
    this.llTitle = llTitle;
    this.name = name;
    this.newRefunded = newRefunded;
    this.refunded = refunded;
    this.selectedCharge = selectedCharge;
    this.titleApplied = titleApplied;
    this.titleNewRefund = titleNewRefund;
    this.titleRefund = titleRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundAppliedChargeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundAppliedChargeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params; a true attachToParent then adds the root
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.refund_applied_charge_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundAppliedChargeItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so on a break it names the first ID not found in this
    // order: applied, createAt, line, llTitle, name, newRefunded, refunded, selectedCharge, then
    // the three titles.
    missingId: {
      id = R.id.applied;
      TextView applied = ViewBindings.findChildViewById(rootView, id);
      if (applied == null) {
        break missingId;
      }

      id = R.id.createAt;
      TextView createAt = ViewBindings.findChildViewById(rootView, id);
      if (createAt == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.newRefunded;
      MsNumberEditText newRefunded = ViewBindings.findChildViewById(rootView, id);
      if (newRefunded == null) {
        break missingId;
      }

      id = R.id.refunded;
      TextView refunded = ViewBindings.findChildViewById(rootView, id);
      if (refunded == null) {
        break missingId;
      }

      id = R.id.selectedCharge;
      CheckBox selectedCharge = ViewBindings.findChildViewById(rootView, id);
      if (selectedCharge == null) {
        break missingId;
      }

      id = R.id.titleApplied;
      TextView titleApplied = ViewBindings.findChildViewById(rootView, id);
      if (titleApplied == null) {
        break missingId;
      }

      id = R.id.titleNewRefund;
      TextView titleNewRefund = ViewBindings.findChildViewById(rootView, id);
      if (titleNewRefund == null) {
        break missingId;
      }

      id = R.id.titleRefund;
      TextView titleRefund = ViewBindings.findChildViewById(rootView, id);
      if (titleRefund == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new RefundAppliedChargeItemViewBinding((LinearLayout) rootView, applied, createAt,
          line, llTitle, name, newRefunded, refunded, selectedCharge, titleApplied, titleNewRefund,
          titleRefund);
    }
    // Example: if applied, createAt and line are found but llTitle is not, id equals R.id.llTitle
    // at the break. The message ends with that ID's package-qualified resource name, and any later
    // missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
