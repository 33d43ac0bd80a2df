/*
 * Holds typed references to the views of the period_list_view layout, so callers reach each child
 * without their own id lookups. An instance comes from inflate, which inflates the layout and may
 * add it to a parent, or from bind, which wraps a view that is already inflated. Both paths end in
 * bind. bind resolves every required child by id before it calls the private constructor, so each
 * public field is non-null. The object holds only these references, and getRoot returns the
 * RelativeLayout that they all sit under.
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
import com.elrafen.ondeck.ui.views.ToolTipsView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import eu.erikw.PullToRefreshListView;

/**
 * Instances cannot change: every field is final and set once in the constructor.
 */
public final class PeriodListViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, the one method the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * Typed as PullToRefreshListView, so callers can use that widget's own methods without a cast.
   */
  @NonNull
  public final PullToRefreshListView lstPeriods;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final RelativeLayout ltJobActionButtons;

  /**
   * Declared as a plain View, so any view type under this id passes the lookup in bind.
   */
  @NonNull
  public final View sepDeadline;

  @NonNull
  public final ToolTipsView tooltipsView;

  @NonNull
  public final ODTextView txtDelete;

  @NonNull
  public final ODTextView txtEdit;

  @NonNull
  public final ODTextView txtHelp;

  @NonNull
  public final ODTextView txtJobName;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  /**
   * Private, so no caller can build an instance with null views. bind is the only caller, and it
   * checks each argument first.
   */
  private PeriodListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnChange, @NonNull ODActionButtonView btnCheckIn,
      @NonNull ODActionButtonView btnMessage, @NonNull ODActionButtonView btnRemove,
      @NonNull ODTextView lblDeadline, @NonNull PullToRefreshListView lstPeriods,
      @NonNull LinearLayout ltAction, @NonNull RelativeLayout ltJobActionButtons,
      @NonNull View sepDeadline, @NonNull ToolTipsView tooltipsView, @NonNull ODTextView txtDelete,
      @NonNull ODTextView txtEdit, @NonNull ODTextView txtHelp, @NonNull ODTextView txtJobName,
      @NonNull ODTextView txtUnfilledSlots) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnCheckIn = btnCheckIn;
    this.btnMessage = btnMessage;
    this.btnRemove = btnRemove;
    this.lblDeadline = lblDeadline;
    this.lstPeriods = lstPeriods;
    this.ltAction = ltAction;
    this.ltJobActionButtons = ltJobActionButtons;
    this.sepDeadline = sepDeadline;
    this.tooltipsView = tooltipsView;
    this.txtDelete = txtDelete;
    this.txtEdit = txtEdit;
    this.txtHelp = txtHelp;
    this.txtJobName = txtJobName;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  /**
   * Returns the view passed to bind, narrowed from the interface's View to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, layout_ attributes on the layout's
   * root become no LayoutParams, and nothing is attached.
   */
  @NonNull
  public static PeriodListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater so the root's layout_ attributes become LayoutParams for that
   * parent's type. attachToRoot is always false, so the call returns the new root and not the
   * parent, and the adding is done afterwards by addView. When attachToParent is true, parent must
   * be non-null, since addView is called on it.
   */
  @NonNull
  public static PeriodListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.period_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere. That view must be a RelativeLayout holding all
   * fifteen ids below, or this method throws.
   */
  @NonNull
  public static PeriodListViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block works like a goto. A failed lookup breaks out with id still set to the
    // view it sought, which skips the return.
    missingId: {
      // id is set before each lookup so that it names the view being sought. Setting it after the
      // lookup would report the previous view's id on failure.
      id = R.id.btnChange;
      // findChildViewById searches beneath rootView. Its generic result is cast on assignment, so
      // a view of another type under this id throws ClassCastException instead of yielding null.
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

      id = R.id.ltJobActionButtons;
      RelativeLayout ltJobActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltJobActionButtons == null) {
        break missingId;
      }

      id = R.id.sepDeadline;
      View sepDeadline = ViewBindings.findChildViewById(rootView, id);
      if (sepDeadline == null) {
        break missingId;
      }

      id = R.id.tooltipsView;
      ToolTipsView tooltipsView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipsView == null) {
        break missingId;
      }

      id = R.id.txtDelete;
      ODTextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      id = R.id.txtEdit;
      ODTextView txtEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtEdit == null) {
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

      // The root cast runs only after all fifteen lookups succeed. It throws ClassCastException if
      // the view passed in is not a RelativeLayout.
      return new PeriodListViewBinding((RelativeLayout) rootView, btnChange, btnCheckIn, btnMessage,
          btnRemove, lblDeadline, lstPeriods, ltAction, ltJobActionButtons, sepDeadline,
          tooltipsView, txtDelete, txtEdit, txtHelp, txtJobName, txtUnfilledSlots);
    }
    // Reached only through a break. Example: if btnChange and btnCheckIn are found but btnMessage
    // is not, id equals R.id.btnMessage, and the message ends with that id's full package:id/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means a caller never gets a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
