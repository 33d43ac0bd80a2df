/*
 * Binds the charge_info_view layout, whose root is a RelativeLayout, to fourteen required views:
 * seven text views, three linear layouts, a relative layout, a frame layout, a FinanceEditNoteView
 * and one plain View. The inflate overloads inflate the layout and hand its root to bind. bind
 * looks the fourteen ids up in a fixed order and either returns a binding with every field set or
 * throws naming the first id it cannot find. Because the constructor is private, bind is the only
 * path to an instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceEditNoteView;

public final class ChargeInfoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout btnPayment;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final RelativeLayout llDueDate;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final FinanceEditNoteView noteView;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View spector;

  @NonNull
  public final TextView timeDistance;

  @NonNull
  public final TextView titleAmount;

  @NonNull
  public final TextView titleBalance;

  @NonNull
  public final TextView titleDueDate;

  @NonNull
  public final FrameLayout wrapBtnPayment;

  /**
   * Only bind calls this, and only once every argument is non-null.
   */
  private ChargeInfoViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull LinearLayout background, @NonNull TextView balance, @NonNull LinearLayout btnPayment,
      @NonNull TextView dueDate, @NonNull RelativeLayout llDueDate, @NonNull LinearLayout llInfo,
      @NonNull FinanceEditNoteView noteView, @NonNull View spector, @NonNull TextView timeDistance,
      @NonNull TextView titleAmount, @NonNull TextView titleBalance,
      @NonNull TextView titleDueDate, @NonNull FrameLayout wrapBtnPayment) {
    this.rootView = rootView;
    this.amount = amount;
    this.background = background;
    this.balance = balance;
    this.btnPayment = btnPayment;
    this.dueDate = dueDate;
    this.llDueDate = llDueDate;
    this.llInfo = llInfo;
    this.noteView = noteView;
    this.spector = spector;
    this.timeDistance = timeDistance;
    this.titleAmount = titleAmount;
    this.titleBalance = titleBalance;
    this.titleDueDate = titleDueDate;
    this.wrapBtnPayment = wrapBtnPayment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so this returns the layout root rather than the parent. The parent only
    // provides layout params, and a true attachToParent requires it to be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.charge_info_view, parent, false);
    if (attachToParent) {
      // The root is added before bind, so it remains in parent if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeInfoViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.amount;
      // findChildViewById searches only below the root and returns the first match in child order.
      // The generic result is cast to TextView on assignment, so a view with this id of an
      // unrelated class throws ClassCastException instead of reaching the break.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      LinearLayout btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.dueDate;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.llDueDate;
      // Bound as a RelativeLayout despite its name; a view with this id of another layout class
      // fails the implicit cast.
      RelativeLayout llDueDate = ViewBindings.findChildViewById(rootView, id);
      if (llDueDate == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.noteView;
      // FinanceEditNoteView is looked up like the platform widgets; only its presence and class
      // are checked here.
      FinanceEditNoteView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.spector;
      // Any View satisfies this lookup, so it fails only when the id is absent from the tree.
      View spector = ViewBindings.findChildViewById(rootView, id);
      if (spector == null) {
        break missingId;
      }

      id = R.id.timeDistance;
      TextView timeDistance = ViewBindings.findChildViewById(rootView, id);
      if (timeDistance == null) {
        break missingId;
      }

      id = R.id.titleAmount;
      TextView titleAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleAmount == null) {
        break missingId;
      }

      id = R.id.titleBalance;
      TextView titleBalance = ViewBindings.findChildViewById(rootView, id);
      if (titleBalance == null) {
        break missingId;
      }

      id = R.id.titleDueDate;
      TextView titleDueDate = ViewBindings.findChildViewById(rootView, id);
      if (titleDueDate == null) {
        break missingId;
      }

      id = R.id.wrapBtnPayment;
      // This is the last lookup, so its absence is reported only when every earlier view was
      // found.
      FrameLayout wrapBtnPayment = ViewBindings.findChildViewById(rootView, id);
      if (wrapBtnPayment == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new ChargeInfoViewBinding((RelativeLayout) rootView, amount, background, balance,
          btnPayment, dueDate, llDueDate, llInfo, noteView, spector, timeDistance, titleAmount,
          titleBalance, titleDueDate, wrapBtnPayment);
    }
    // The first failing lookup decides the message. For example, with both dueDate and noteView
    // absent, id holds R.id.dueDate, and noteView and every later id are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
