/*
 * Holds typed references to the views of the class_membership_no_payment_plan_item layout: a
 * FrameLayout root with four plain Views and one TextView. The inflate overloads inflate that
 * layout and call bind. bind looks up the five children by id in field order and either returns a
 * fully populated instance or throws NullPointerException naming the first missing id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;

public final class ClassMembershipNoPaymentPlanItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four line views are typed as plain View, so bind only requires that each id exists,
   * whatever its class.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView text;

  private ClassMembershipNoPaymentPlanItemBinding(@NonNull FrameLayout rootView,
      @NonNull View lineBottom, @NonNull View lineLeft, @NonNull View lineRight,
      @NonNull View lineTop, @NonNull TextView text) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lineTop = lineTop;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassMembershipNoPaymentPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassMembershipNoPaymentPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens below only when requested. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.class_membership_no_payment_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassMembershipNoPaymentPlanItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id set to the lookup that returned null. If lineTop and text were both
    // absent, the message would end in id/lineTop, which is checked first.
    missingId: {
      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineLeft;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.lineRight;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.text;
      // Assigning to TextView casts the found view, so a non-TextView with this id throws
      // ClassCastException.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, the type getRoot returns.
      return new ClassMembershipNoPaymentPlanItemBinding((FrameLayout) rootView, lineBottom,
          lineLeft, lineRight, lineTop, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
