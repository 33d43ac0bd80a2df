/*
 * Binds the attendance_history_legends_dlg layout, a RelativeLayout with a title, a help icon, a
 * legends list and three buttons (cancel, OK and reset). inflate builds the tree from the layout
 * and passes its root to bind. bind searches for all seven children in order, then hands them with
 * the root to the private constructor. The first child it cannot find ends bind with an exception
 * naming that child's id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AttendanceHistoryLegendsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final ODButton btnReset;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as plain View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View icnHelp;

  /**
   * Only the RecyclerView itself is bound here; its adapter and items are not set by this class.
   */
  @NonNull
  public final RecyclerView lstLegends;

  @NonNull
  public final ODTextView txtTitle;

  private AttendanceHistoryLegendsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnOK, @NonNull ODButton btnReset,
      @NonNull LinearLayout content, @NonNull View icnHelp, @NonNull RecyclerView lstLegends,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.btnReset = btnReset;
    this.content = content;
    this.icnHelp = icnHelp;
    this.lstLegends = lstLegends;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistoryLegendsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistoryLegendsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the layout root; the parent
    // contributes only layout params.
    View root = inflater.inflate(R.layout.attendance_history_legends_dlg, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistoryLegendsDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id set to that view. For example, a missing btnReset
    // stops the search after btnCancel and btnOK, and content is never searched for.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnReset;
      ODButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // The id is named content; the lookup still searches only below the root, so this is the
      // layout's own child with that id.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icnHelp;
      View icnHelp = ViewBindings.findChildViewById(rootView, id);
      if (icnHelp == null) {
        break missingId;
      }

      id = R.id.lstLegends;
      RecyclerView lstLegends = ViewBindings.findChildViewById(rootView, id);
      if (lstLegends == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a RelativeLayout for the
      // cast to pass.
      return new AttendanceHistoryLegendsDlgBinding((RelativeLayout) rootView, btnCancel, btnOK,
          btnReset, content, icnHelp, lstLegends, txtTitle);
    }
    // Uses the full resource name of the failing id, for example one ending in id/lstLegends, so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
