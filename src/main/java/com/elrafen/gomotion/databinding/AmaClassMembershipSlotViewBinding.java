/*
 * Binds the views of the ama_class_membership_slot_view layout to final fields typed by their
 * widget classes, so callers reach each child without their own lookups or casts. Both inflate
 * overloads build the tree and hand its root to bind, which also serves a tree inflated elsewhere.
 * bind checks seven child ids in a fixed order and returns an instance only when all seven are
 * found; otherwise it throws, naming the first id that is absent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class AmaClassMembershipSlotViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llClassDate;

  @NonNull
  public final LinearLayout ltSlotViewContainer;

  @NonNull
  public final GMTextView tvClassName;

  @NonNull
  public final GMTextView tvRegSlot;

  @NonNull
  public final GMTextView tvSlotOpen;

  @NonNull
  public final GMTextView tvStartDropDates;

  @NonNull
  public final LinearLayout viewHeader;

  private AmaClassMembershipSlotViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClassDate, @NonNull LinearLayout ltSlotViewContainer,
      @NonNull GMTextView tvClassName, @NonNull GMTextView tvRegSlot,
      @NonNull GMTextView tvSlotOpen, @NonNull GMTextView tvStartDropDates,
      @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.llClassDate = llClassDate;
    this.ltSlotViewContainer = ltSlotViewContainer;
    this.tvClassName = tvClassName;
    this.tvRegSlot = tvRegSlot;
    this.tvSlotOpen = tvSlotOpen;
    this.tvStartDropDates = tvStartDropDates;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassMembershipSlotViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaClassMembershipSlotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is asked for, so the parent only
    // supplies layout params; attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.ama_class_membership_slot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassMembershipSlotViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this labeled block leaves id
    // holding the first missing view; for example, if llClassDate and ltSlotViewContainer are
    // found but tvClassName is not, id is R.id.tvClassName when control leaves the block.
    missingId: {
      id = R.id.llClassDate;
      LinearLayout llClassDate = ViewBindings.findChildViewById(rootView, id);
      if (llClassDate == null) {
        break missingId;
      }

      id = R.id.ltSlotViewContainer;
      LinearLayout ltSlotViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSlotViewContainer == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      GMTextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvRegSlot;
      GMTextView tvRegSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvRegSlot == null) {
        break missingId;
      }

      id = R.id.tvSlotOpen;
      GMTextView tvSlotOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotOpen == null) {
        break missingId;
      }

      id = R.id.tvStartDropDates;
      GMTextView tvStartDropDates = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDropDates == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      return new AmaClassMembershipSlotViewBinding((LinearLayout) rootView, llClassDate,
          ltSlotViewContainer, tvClassName, tvRegSlot, tvSlotOpen, tvStartDropDates, viewHeader);
    }
    // Reached only after a break; getResourceName turns the int id into its readable
    // "package:type/entry" name, so the message ends in something like id/tvClassName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
