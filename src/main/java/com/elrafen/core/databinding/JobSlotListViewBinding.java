/*
 * Inflates the job_slot_list_view layout, or wraps an existing copy of it, and holds typed
 * references to its eight named views under a LinearLayout root. Both inflate overloads end in
 * bind, which finds every view before the private constructor runs, so an instance exists only
 * when all eight are present. Every field is final and set once, so a binding keeps the same views
 * for its whole life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class JobSlotListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnSave;

  @NonNull
  public final ListView lstVolunteers;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtReplace;

  @NonNull
  public final ODTextView txtSlots;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so the only route to an instance is bind, which passes non-null views in field order.
   */
  private JobSlotListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnSave, @NonNull ListView lstVolunteers,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltTitle,
      @NonNull ODSearchView searchView, @NonNull ODTextView txtReplace,
      @NonNull ODTextView txtSlots, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.lstVolunteers = lstVolunteers;
    this.ltAction = ltAction;
    this.ltTitle = ltTitle;
    this.searchView = searchView;
    this.txtReplace = txtReplace;
    this.txtSlots = txtSlots;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobSlotListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's own root layout_ attributes produce no layout params, and
    // the view stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobSlotListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is left
    // to addView below, so root is always the layout's own root and never the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.job_slot_list_view, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobSlotListViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. The first null breaks out with id still naming
    // that view, and the later lookups are skipped.
    missingId: {
      id = R.id.btnSave;
      ODActionButtonView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.lstVolunteers;
      ListView lstVolunteers = ViewBindings.findChildViewById(rootView, id);
      if (lstVolunteers == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtReplace;
      ODTextView txtReplace = ViewBindings.findChildViewById(rootView, id);
      if (txtReplace == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      ODTextView txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root class throws
      // ClassCastException here instead of the missing-view error.
      return new JobSlotListViewBinding((LinearLayout) rootView, btnSave, lstVolunteers, ltAction,
          ltTitle, searchView, txtReplace, txtSlots, txtTitle);
    }
    // Turns the numeric id of the first absent view into its resource name so the exception
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
