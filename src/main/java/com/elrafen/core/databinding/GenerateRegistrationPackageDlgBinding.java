/*
 * Turns the generate_registration_package_dlg layout into typed references to its ten child views
 * and RelativeLayout root. inflate builds the tree and hands the root to bind, which is also
 * usable on a tree inflated elsewhere. bind finds each child by ID in declaration order and
 * returns a complete binding only when every lookup succeeds. At the first failure it throws with
 * that view's resource name, so callers never see a binding with null fields.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public final class GenerateRegistrationPackageDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final ODToggleButton rdoSelectYear1;

  @NonNull
  public final ODToggleButton rdoSelectYear2;

  @NonNull
  public final ODTextView txtSelectYear1;

  @NonNull
  public final ODTextView txtSelectYear2;

  @NonNull
  public final ODTextView txtTitle;

  private GenerateRegistrationPackageDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull ODTextView lblNotes, @NonNull LinearLayout llNotes,
      @NonNull ODToggleButton rdoSelectYear1, @NonNull ODToggleButton rdoSelectYear2,
      @NonNull ODTextView txtSelectYear1, @NonNull ODTextView txtSelectYear2,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.lblNotes = lblNotes;
    this.llNotes = llNotes;
    this.rdoSelectYear1 = rdoSelectYear1;
    this.rdoSelectYear2 = rdoSelectYear2;
    this.txtSelectYear1 = txtSelectYear1;
    this.txtSelectYear2 = txtSelectYear2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenerateRegistrationPackageDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the root gets no layout parameters from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenerateRegistrationPackageDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of parent, and bind needs that root. The
    // manual addView below then does the attaching, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.generate_registration_package_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenerateRegistrationPackageDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is written to id just before its search, so id always names the view that ended the
    // block. For example, if everything up to llNotes is found but rdoSelectYear1 is absent, the
    // message names rdoSelectYear1.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById returns whatever type the variable asks for. If the layout puts a
      // different class under this ID, the assignment throws ClassCastException rather than taking
      // the break.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.llNotes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }

      id = R.id.rdoSelectYear1;
      ODToggleButton rdoSelectYear1 = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelectYear1 == null) {
        break missingId;
      }

      id = R.id.rdoSelectYear2;
      ODToggleButton rdoSelectYear2 = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelectYear2 == null) {
        break missingId;
      }

      id = R.id.txtSelectYear1;
      ODTextView txtSelectYear1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectYear1 == null) {
        break missingId;
      }

      id = R.id.txtSelectYear2;
      ODTextView txtSelectYear2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectYear2 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new GenerateRegistrationPackageDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, lblNotes, llNotes, rdoSelectYear1, rdoSelectYear2, txtSelectYear1,
          txtSelectYear2, txtTitle);
    }
    // getResourceName converts the numeric ID to its package, type and entry name for the message.
    // It throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
