/*
 * Binds the member_moveup_view layout to typed references for fourteen descendant views: label and
 * value text views, three LinearLayout groups and a RelativeLayout. Its LinearLayout root also
 * serves as the container. inflate builds the tree and passes its root to bind. bind casts the
 * root, then looks up each child by id in declaration order, and either returns a binding or
 * throws naming the first id not found. Most text views are GMTextView, but labelRoster is an
 * ODTextView, so both kinds appear in one layout.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberMoveupViewBinding implements ViewBinding {
  /**
   * Same object as container; both are set from the single view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView labelBillingGroup;

  @NonNull
  public final GMTextView labelLocation;

  @NonNull
  public final ODTextView labelRoster;

  @NonNull
  public final GMTextView labelSubBillingGroup;

  @NonNull
  public final LinearLayout llBillingGroup;

  @NonNull
  public final LinearLayout llBillingGroupStatus;

  @NonNull
  public final LinearLayout llSubBillingGroup;

  /**
   * This field is a RelativeLayout here, while the field of the same name in
   * MemberMoveupEditViewBinding is a LinearLayout. Each binding's types follow its own layout, so
   * code handling both must treat them as different types.
   */
  @NonNull
  public final RelativeLayout ltNotUSARegistered;

  @NonNull
  public final GMTextView txtBillingGroup;

  @NonNull
  public final GMTextView txtBillingGroupStatus;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtNotUSARegistered;

  @NonNull
  public final GMTextView txtRoster;

  @NonNull
  public final GMTextView txtSubBillingGroup;

  /**
   * Many parameters are GMTextView, so argument order in bind is the only thing tying each field
   * to its view; a swap between two of them compiles without error.
   */
  private MemberMoveupViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull GMTextView labelBillingGroup, @NonNull GMTextView labelLocation,
      @NonNull ODTextView labelRoster, @NonNull GMTextView labelSubBillingGroup,
      @NonNull LinearLayout llBillingGroup, @NonNull LinearLayout llBillingGroupStatus,
      @NonNull LinearLayout llSubBillingGroup, @NonNull RelativeLayout ltNotUSARegistered,
      @NonNull GMTextView txtBillingGroup, @NonNull GMTextView txtBillingGroupStatus,
      @NonNull GMTextView txtLocation, @NonNull GMTextView txtNotUSARegistered,
      @NonNull GMTextView txtRoster, @NonNull GMTextView txtSubBillingGroup) {
    this.rootView = rootView;
    this.container = container;
    this.labelBillingGroup = labelBillingGroup;
    this.labelLocation = labelLocation;
    this.labelRoster = labelRoster;
    this.labelSubBillingGroup = labelSubBillingGroup;
    this.llBillingGroup = llBillingGroup;
    this.llBillingGroupStatus = llBillingGroupStatus;
    this.llSubBillingGroup = llSubBillingGroup;
    this.ltNotUSARegistered = ltNotUSARegistered;
    this.txtBillingGroup = txtBillingGroup;
    this.txtBillingGroupStatus = txtBillingGroupStatus;
    this.txtLocation = txtLocation;
    this.txtNotUSARegistered = txtNotUSARegistered;
    this.txtRoster = txtRoster;
    this.txtSubBillingGroup = txtSubBillingGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMoveupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMoveupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only for layout parameters. Attaching is done by the next lines,
    // which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.member_moveup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMoveupViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The root cast happens before any lookup, so a root of the wrong type throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.labelBillingGroup;
      GMTextView labelBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelBillingGroup == null) {
        break missingId;
      }

      id = R.id.labelLocation;
      GMTextView labelLocation = ViewBindings.findChildViewById(rootView, id);
      if (labelLocation == null) {
        break missingId;
      }

      // Declared as ODTextView unlike the other labels, so the view under this id must be an
      // ODTextView or a subclass, or this assignment throws ClassCastException.
      id = R.id.labelRoster;
      ODTextView labelRoster = ViewBindings.findChildViewById(rootView, id);
      if (labelRoster == null) {
        break missingId;
      }

      id = R.id.labelSubBillingGroup;
      GMTextView labelSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.llBillingGroup;
      LinearLayout llBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (llBillingGroup == null) {
        break missingId;
      }

      id = R.id.llBillingGroupStatus;
      LinearLayout llBillingGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (llBillingGroupStatus == null) {
        break missingId;
      }

      id = R.id.llSubBillingGroup;
      LinearLayout llSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (llSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.ltNotUSARegistered;
      RelativeLayout ltNotUSARegistered = ViewBindings.findChildViewById(rootView, id);
      if (ltNotUSARegistered == null) {
        break missingId;
      }

      id = R.id.txtBillingGroup;
      GMTextView txtBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtBillingGroup == null) {
        break missingId;
      }

      id = R.id.txtBillingGroupStatus;
      GMTextView txtBillingGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtBillingGroupStatus == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtNotUSARegistered;
      GMTextView txtNotUSARegistered = ViewBindings.findChildViewById(rootView, id);
      if (txtNotUSARegistered == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      GMTextView txtRoster = ViewBindings.findChildViewById(rootView, id);
      if (txtRoster == null) {
        break missingId;
      }

      id = R.id.txtSubBillingGroup;
      GMTextView txtSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtSubBillingGroup == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is passed twice, as rootView
      // and as container.
      return new MemberMoveupViewBinding((LinearLayout) rootView, container, labelBillingGroup,
          labelLocation, labelRoster, labelSubBillingGroup, llBillingGroup, llBillingGroupStatus,
          llSubBillingGroup, ltNotUSARegistered, txtBillingGroup, txtBillingGroupStatus,
          txtLocation, txtNotUSARegistered, txtRoster, txtSubBillingGroup);
    }
    // If several views are missing, only the first in lookup order is named; with llBillingGroup
    // and txtRoster both absent, the message names llBillingGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
