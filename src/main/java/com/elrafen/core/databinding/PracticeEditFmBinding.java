/*
 * Binds the practice edit screen layout to typed references for its three buttons, two container
 * rows and one attendance edit view under a LinearLayout root. inflate creates the views, and bind
 * finds each child in a fixed order. Any missing id ends with an exception naming it, and only a
 * complete set builds an instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.PracticeAttendanceEditView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class PracticeEditFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnDelete;

  @NonNull
  public final ODButton btnDone;

  /**
   * Unlike the two buttons above, this one is typed as ODIconButton, so the layout must declare
   * btnMenu on that class or one of its subclasses.
   */
  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * The attendance editing view is looked up like any other child; this binding does nothing with
   * it beyond holding the reference.
   */
  @NonNull
  public final PracticeAttendanceEditView practiceView;

  /**
   * Only bind calls this, and only after every child was found, so all six public fields are
   * non-null.
   */
  private PracticeEditFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnDelete,
      @NonNull ODButton btnDone, @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltButtons,
      @NonNull LinearLayout ltHeader, @NonNull PracticeAttendanceEditView practiceView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDone = btnDone;
    this.btnMenu = btnMenu;
    this.ltButtons = ltButtons;
    this.ltHeader = ltHeader;
    this.practiceView = practiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeEditFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeEditFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root for that parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.practice_edit_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeEditFmBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups stop at the first miss: if btnMenu and practiceView were both absent, only btnMenu,
    // the third lookup, would be reported.
    missingId: {
      id = R.id.btnDelete;
      ODButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.practiceView;
      // A view with this id that is not a PracticeAttendanceEditView fails this assignment with a
      // ClassCastException, not the missing-id error.
      PracticeAttendanceEditView practiceView = ViewBindings.findChildViewById(rootView, id);
      if (practiceView == null) {
        break missingId;
      }

      // The cast fails when the layout root is not a LinearLayout.
      return new PracticeEditFmBinding((LinearLayout) rootView, btnDelete, btnDone, btnMenu,
          ltButtons, ltHeader, practiceView);
    }
    // Turns the numeric id left by the failed lookup into its resource name so the exception
    // message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
