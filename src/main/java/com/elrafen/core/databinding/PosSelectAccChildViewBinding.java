/*
 * Binds the pos_select_acc_child_view layout, rooted in a RelativeLayout, to eight typed child
 * views: an AvatarIndicatorImageGroupView, a plain View, an ImageView and five GMTextViews.
 * inflate builds the tree and hands its root to bind. bind looks each child up by id and returns a
 * binding only when all eight exist; otherwise it throws with the resource name of the first one
 * missing. The fields are final, so one binding always refers to the same views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class PosSelectAccChildViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatarViewAcc;

  /**
   * Plain View, so any widget type under this id satisfies the lookup.
   */
  @NonNull
  public final View dPaymentMethod;

  @NonNull
  public final ImageView icnCreditCard;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtPaymentType;

  @NonNull
  public final GMTextView txtStatus;

  /**
   * Only bind calls this, and only after every view passed here was checked non-null.
   */
  private PosSelectAccChildViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatarViewAcc, @NonNull View dPaymentMethod,
      @NonNull ImageView icnCreditCard, @NonNull GMTextView txtCount,
      @NonNull GMTextView txtLocation, @NonNull GMTextView txtName,
      @NonNull GMTextView txtPaymentType, @NonNull GMTextView txtStatus) {
    this.rootView = rootView;
    this.avatarViewAcc = avatarViewAcc;
    this.dPaymentMethod = dPaymentMethod;
    this.icnCreditCard = icnCreditCard;
    this.txtCount = txtCount;
    this.txtLocation = txtLocation;
    this.txtName = txtName;
    this.txtPaymentType = txtPaymentType;
    this.txtStatus = txtStatus;
  }

  /**
   * Returns the root already typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root's layout_ attributes are ignored and it stays detached until a caller
   * adds it somewhere.
   */
  @NonNull
  public static PosSelectAccChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true, because addView is then called on it. When
   * false, parent only supplies LayoutParams for the root.
   */
  @NonNull
  public static PosSelectAccChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false so the inflater hands back the new root, not parent, which is what bind needs.
    View root = inflater.inflate(R.layout.pos_select_acc_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A child of the wrong class under one of these ids ends in ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public static PosSelectAccChildViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so a break leaves it on the failing view. If
      // avatarViewAcc and dPaymentMethod are found but icnCreditCard is not, the message names
      // icnCreditCard.
      id = R.id.avatarViewAcc;
      AvatarIndicatorImageGroupView avatarViewAcc = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewAcc == null) {
        break missingId;
      }

      id = R.id.dPaymentMethod;
      View dPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (dPaymentMethod == null) {
        break missingId;
      }

      id = R.id.icnCreditCard;
      ImageView icnCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (icnCreditCard == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPaymentType;
      GMTextView txtPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentType == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new PosSelectAccChildViewBinding((RelativeLayout) rootView, avatarViewAcc,
          dPaymentMethod, icnCreditCard, txtCount, txtLocation, txtName, txtPaymentType, txtStatus);
    }
    // getResourceName gives the full package:type/entry name, making the error point at a specific
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
