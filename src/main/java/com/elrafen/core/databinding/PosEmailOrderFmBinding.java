/*
 * Binds the pos_email_order_fm layout by resolving thirteen required children by id under a
 * LinearLayout root and keeping them in final public fields. The children are two buttons, two
 * checkboxes, an email text field, a PosRemovableEmailListView and several containers and views.
 * inflate creates the view tree, attaches it only on request, and always hands the root to bind.
 * bind checks the children in a fixed order and returns a binding only when every one is found;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.view.PosRemovableEmailListView;

public final class PosEmailOrderFmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton backCancel;

  @NonNull
  public final ODButton backDone;

  @NonNull
  public final CheckBox cbExcel;

  @NonNull
  public final CheckBox cbPdf;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblEmailInvalid;

  @NonNull
  public final PosRemovableEmailListView listSelectedEmails;

  @NonNull
  public final ODEditText tvEmailAddress;

  @NonNull
  public final LinearLayout vAttachmentContainer;

  /**
   * vDivider and vLoadingIcn are typed as plain View, so callers get only View methods unless they
   * cast.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final RelativeLayout vDropdowContain;

  @NonNull
  public final RelativeLayout vLoading;

  @NonNull
  public final View vLoadingIcn;

  /**
   * Instances only come from bind, which passes a found, non-null view for every argument.
   */
  private PosEmailOrderFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton backCancel,
      @NonNull ODButton backDone, @NonNull CheckBox cbExcel, @NonNull CheckBox cbPdf,
      @NonNull LinearLayout content, @NonNull ODTextView lblEmailInvalid,
      @NonNull PosRemovableEmailListView listSelectedEmails, @NonNull ODEditText tvEmailAddress,
      @NonNull LinearLayout vAttachmentContainer, @NonNull View vDivider,
      @NonNull RelativeLayout vDropdowContain, @NonNull RelativeLayout vLoading,
      @NonNull View vLoadingIcn) {
    this.rootView = rootView;
    this.backCancel = backCancel;
    this.backDone = backDone;
    this.cbExcel = cbExcel;
    this.cbPdf = cbPdf;
    this.content = content;
    this.lblEmailInvalid = lblEmailInvalid;
    this.listSelectedEmails = listSelectedEmails;
    this.tvEmailAddress = tvEmailAddress;
    this.vAttachmentContainer = vAttachmentContainer;
    this.vDivider = vDivider;
    this.vDropdowContain = vDropdowContain;
    this.vLoading = vLoading;
    this.vLoadingIcn = vLoadingIcn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosEmailOrderFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosEmailOrderFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation build the root's layout parameters for that parent type, while
    // false defers attaching to the addView below.
    View root = inflater.inflate(R.layout.pos_email_order_fm, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosEmailOrderFmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several children are missing the exception names
      // the earliest one. For example, if both cbPdf and vLoading are absent, id is R.id.cbPdf at
      // the break.
      id = R.id.backCancel;
      ODButton backCancel = ViewBindings.findChildViewById(rootView, id);
      if (backCancel == null) {
        break missingId;
      }

      id = R.id.backDone;
      ODButton backDone = ViewBindings.findChildViewById(rootView, id);
      if (backDone == null) {
        break missingId;
      }

      id = R.id.cbExcel;
      CheckBox cbExcel = ViewBindings.findChildViewById(rootView, id);
      if (cbExcel == null) {
        break missingId;
      }

      id = R.id.cbPdf;
      CheckBox cbPdf = ViewBindings.findChildViewById(rootView, id);
      if (cbPdf == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblEmailInvalid;
      ODTextView lblEmailInvalid = ViewBindings.findChildViewById(rootView, id);
      if (lblEmailInvalid == null) {
        break missingId;
      }

      id = R.id.listSelectedEmails;
      // A child with this id that is not a PosRemovableEmailListView fails the generic assignment
      // with a ClassCastException, not the missing-view error.
      PosRemovableEmailListView listSelectedEmails = ViewBindings.findChildViewById(rootView, id);
      if (listSelectedEmails == null) {
        break missingId;
      }

      id = R.id.tvEmailAddress;
      ODEditText tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.vAttachmentContainer;
      LinearLayout vAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (vAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vDropdowContain;
      RelativeLayout vDropdowContain = ViewBindings.findChildViewById(rootView, id);
      if (vDropdowContain == null) {
        break missingId;
      }

      id = R.id.vLoading;
      RelativeLayout vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vLoadingIcn;
      View vLoadingIcn = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingIcn == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed, and the root must be a LinearLayout for
      // the cast to hold.
      return new PosEmailOrderFmBinding((LinearLayout) rootView, backCancel, backDone, cbExcel,
          cbPdf, content, lblEmailInvalid, listSelectedEmails, tvEmailAddress, vAttachmentContainer,
          vDivider, vDropdowContain, vLoading, vLoadingIcn);
    }
    // Maps the last id assigned before the break to its package:type/entry name so the message
    // identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
