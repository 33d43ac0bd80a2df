/*
 * Binds the seven named views of the unsaved_test_set_results_fm layout, whose root is a
 * RelativeLayout, into final fields. Callers go through inflate, which inflates the layout and
 * calls bind, or call bind on an existing root. bind looks the ids up in declared order. It builds
 * the binding only when all seven are found and otherwise throws, naming the first missing one.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetSavingLayer;
import com.elrafen.swimcore.ui.views.UnsavedTestSetResultsView;

public final class UnsavedTestSetResultsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final UnsavedTestSetResultsView unsavedTestSetResultsView;

  /**
   * Shares the id name waitingBackgroundView with the footer and screen bindings, but is typed
   * TestSetSavingLayer here, so the cast in bind expects that class.
   */
  @NonNull
  public final TestSetSavingLayer waitingBackgroundView;

  private UnsavedTestSetResultsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnBack, @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView txtTitle,
      @NonNull UnsavedTestSetResultsView unsavedTestSetResultsView,
      @NonNull TestSetSavingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
    this.unsavedTestSetResultsView = unsavedTestSetResultsView;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnsavedTestSetResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back without a parent, and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnsavedTestSetResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that root is this layout's RelativeLayout, which bind casts, rather than
    // parent.
    View root = inflater.inflate(R.layout.unsaved_test_set_results_fm, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnsavedTestSetResultsFmBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies the lookup that returned null.
    int id;
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A view with this id but of another class fails with ClassCastException at this assignment,
      // not through the missing-id path.
      id = R.id.unsavedTestSetResultsView;
      UnsavedTestSetResultsView unsavedTestSetResultsView = ViewBindings.findChildViewById(rootView, id);
      if (unsavedTestSetResultsView == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      TestSetSavingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new UnsavedTestSetResultsFmBinding((RelativeLayout) rootView, btnBack, btnHelp,
          btnMenu, ltHeader, txtTitle, unsavedTestSetResultsView, waitingBackgroundView);
    }
    // Example: if both txtTitle and waitingBackgroundView are absent, lookups stop at txtTitle,
    // and only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
