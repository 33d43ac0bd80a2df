/*
 * Gives typed access to the twelve named views of the job_time_detail_view layout, whose root is a
 * LinearLayout. They are four action buttons, a deadline label and separator, a pull-to-refresh
 * list of periods, two container layouts and three text views. Callers get an instance from
 * inflate or bind. inflate only creates the tree and optionally attaches it, then defers to bind,
 * the only caller of the private constructor, which does every lookup. Since the fields are final
 * and non-null once built, users can touch any of them without null checks.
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
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import eu.erikw.PullToRefreshListView;

public final class JobTimeDetailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnChange;

  @NonNull
  public final ODActionButtonView btnCheckIn;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final ODTextView lblDeadline;

  /**
   * bind assigns whatever the lookup returns to this type. A view of another class under the
   * lstPeriods id therefore fails with ClassCastException inside bind rather than with the
   * missing-view exception.
   */
  @NonNull
  public final PullToRefreshListView lstPeriods;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final RelativeLayout ltTabButtons;

  /**
   * A plain View, so the separator may be any view class in the layout.
   */
  @NonNull
  public final View sepDeadline;

  @NonNull
  public final ODTextView txtHelp;

  @NonNull
  public final ODTextView txtJobName;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  /**
   * Reached only from bind after all twelve lookups return non-null, so none of these parameters
   * can be null in practice.
   */
  private JobTimeDetailViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnChange, @NonNull ODActionButtonView btnCheckIn,
      @NonNull ODActionButtonView btnMessage, @NonNull ODActionButtonView btnRemove,
      @NonNull ODTextView lblDeadline, @NonNull PullToRefreshListView lstPeriods,
      @NonNull LinearLayout ltAction, @NonNull RelativeLayout ltTabButtons,
      @NonNull View sepDeadline, @NonNull ODTextView txtHelp, @NonNull ODTextView txtJobName,
      @NonNull ODTextView txtUnfilledSlots) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnCheckIn = btnCheckIn;
    this.btnMessage = btnMessage;
    this.btnRemove = btnRemove;
    this.lblDeadline = lblDeadline;
    this.lstPeriods = lstPeriods;
    this.ltAction = ltAction;
    this.ltTabButtons = ltTabButtons;
    this.sepDeadline = sepDeadline;
    this.txtHelp = txtHelp;
    this.txtJobName = txtJobName;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobTimeDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached with no parent, the same as passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobTimeDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's LinearLayout root rather than the
    // parent. Attachment, if asked for, happens by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.job_time_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobTimeDetailViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and the first null breaks out. For example, with btnRemove
    // and txtHelp both missing, id is left at the btnRemove id and only btnRemove is reported.
    missingId: {
      id = R.id.btnChange;
      ODActionButtonView btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btnCheckIn;
      ODActionButtonView btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.lblDeadline;
      ODTextView lblDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lblDeadline == null) {
        break missingId;
      }

      id = R.id.lstPeriods;
      PullToRefreshListView lstPeriods = ViewBindings.findChildViewById(rootView, id);
      if (lstPeriods == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltTabButtons;
      RelativeLayout ltTabButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltTabButtons == null) {
        break missingId;
      }

      id = R.id.sepDeadline;
      View sepDeadline = ViewBindings.findChildViewById(rootView, id);
      if (sepDeadline == null) {
        break missingId;
      }

      id = R.id.txtHelp;
      ODTextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      id = R.id.txtJobName;
      ODTextView txtJobName = ViewBindings.findChildViewById(rootView, id);
      if (txtJobName == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      // Reached only after the twelfth check passes. The cast requires the root given to bind to
      // be a LinearLayout.
      return new JobTimeDetailViewBinding((LinearLayout) rootView, btnChange, btnCheckIn, btnMessage,
          btnRemove, lblDeadline, lstPeriods, ltAction, ltTabButtons, sepDeadline, txtHelp,
          txtJobName, txtUnfilledSlots);
    }
    // Resolves the failing id to its resource name. That lookup itself relies on the id belonging
    // to the resources reachable from rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
