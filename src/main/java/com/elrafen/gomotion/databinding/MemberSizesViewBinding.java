/*
 * Wraps the member_sizes_view layout, whose root is a RelativeLayout, and holds references to its
 * buttons, list, layouts, scroll view, text views and divider. Two children, vNotSizedStatus and
 * vStatus, are not exposed as views. Instead they are exposed as MemberSizesStatusBinding objects,
 * built by calling that class's bind on each view found. bind looks up sixteen children by id in a
 * fixed order and returns an instance only when every lookup and both nested bindings succeed;
 * otherwise a NullPointerException names the id that failed.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.costume.membersize.MemberSizesListView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

public final class MemberSizesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnDelete;

  @NonNull
  public final ODActionButtonView btnEdit;

  @NonNull
  public final ODActionButtonView btnSize;

  @NonNull
  public final MemberSizesListView list;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llNoteMsg;

  @NonNull
  public final LinearLayout llSizeMember;

  @NonNull
  public final LinearLayout llSizeNotes;

  @NonNull
  public final NestedScrollView svMain;

  @NonNull
  public final GMTextView tvLastUpdated;

  @NonNull
  public final GMTextView tvNotSizedEmpty;

  @NonNull
  public final GMTextView tvSizeNotes;

  @NonNull
  public final GMTextView tvUpdatedBy;

  /**
   * Built from the view with id vNotSizedStatus, so its getRoot returns that included view, cast
   * to LinearLayout.
   */
  @NonNull
  public final MemberSizesStatusBinding vNotSizedStatus;

  /**
   * Same as vNotSizedStatus but for the view with id vStatus; the two bindings are separate
   * objects over separate views.
   */
  @NonNull
  public final MemberSizesStatusBinding vStatus;

  @NonNull
  public final View vStatusDivider;

  /**
   * Only bind calls this, passing the nested bindings rather than the raw included views.
   */
  private MemberSizesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnDelete, @NonNull ODActionButtonView btnEdit,
      @NonNull ODActionButtonView btnSize, @NonNull MemberSizesListView list,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llNoteMsg,
      @NonNull LinearLayout llSizeMember, @NonNull LinearLayout llSizeNotes,
      @NonNull NestedScrollView svMain, @NonNull GMTextView tvLastUpdated,
      @NonNull GMTextView tvNotSizedEmpty, @NonNull GMTextView tvSizeNotes,
      @NonNull GMTextView tvUpdatedBy, @NonNull MemberSizesStatusBinding vNotSizedStatus,
      @NonNull MemberSizesStatusBinding vStatus, @NonNull View vStatusDivider) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnSize = btnSize;
    this.list = list;
    this.llAction = llAction;
    this.llNoteMsg = llNoteMsg;
    this.llSizeMember = llSizeMember;
    this.llSizeNotes = llSizeNotes;
    this.svMain = svMain;
    this.tvLastUpdated = tvLastUpdated;
    this.tvNotSizedEmpty = tvNotSizedEmpty;
    this.tvSizeNotes = tvSizeNotes;
    this.tvUpdatedBy = tvUpdatedBy;
    this.vNotSizedStatus = vNotSizedStatus;
    this.vStatus = vStatus;
    this.vStatusDivider = vStatusDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberSizesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberSizesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns this layout's RelativeLayout root instead of parent, which is
    // the view bind casts; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.member_sizes_view, parent, false);
    // parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberSizesViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On any failed lookup, control breaks to the code after this block, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.btnDelete;
      ODActionButtonView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ODActionButtonView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnSize;
      ODActionButtonView btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.list;
      MemberSizesListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llNoteMsg;
      LinearLayout llNoteMsg = ViewBindings.findChildViewById(rootView, id);
      if (llNoteMsg == null) {
        break missingId;
      }

      id = R.id.llSizeMember;
      LinearLayout llSizeMember = ViewBindings.findChildViewById(rootView, id);
      if (llSizeMember == null) {
        break missingId;
      }

      id = R.id.llSizeNotes;
      LinearLayout llSizeNotes = ViewBindings.findChildViewById(rootView, id);
      if (llSizeNotes == null) {
        break missingId;
      }

      id = R.id.svMain;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tvLastUpdated;
      GMTextView tvLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tvNotSizedEmpty;
      GMTextView tvNotSizedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSizedEmpty == null) {
        break missingId;
      }

      id = R.id.tvSizeNotes;
      GMTextView tvSizeNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeNotes == null) {
        break missingId;
      }

      id = R.id.tvUpdatedBy;
      GMTextView tvUpdatedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedBy == null) {
        break missingId;
      }

      // Fetched as a plain View because the binding stores a MemberSizesStatusBinding built from
      // it, not the view itself.
      id = R.id.vNotSizedStatus;
      View vNotSizedStatus = ViewBindings.findChildViewById(rootView, id);
      if (vNotSizedStatus == null) {
        break missingId;
      }
      // If the included view lacks flStatus, spnStatus or tvParentStatus, the nested bind throws
      // its own NullPointerException naming that inner id. The break and the message below are
      // then skipped, and vStatus is never looked up.
      MemberSizesStatusBinding bindingVNotSizedStatus = MemberSizesStatusBinding.bind(vNotSizedStatus);

      id = R.id.vStatus;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }
      // Same nested binding step as above. It runs before vStatusDivider is looked up, so a broken
      // inner layout here is reported even when vStatusDivider is also missing.
      MemberSizesStatusBinding bindingVStatus = MemberSizesStatusBinding.bind(vStatus);

      id = R.id.vStatusDivider;
      View vStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (vStatusDivider == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the root passed to bind to be one; a view of any other
      // type throws ClassCastException here.
      return new MemberSizesViewBinding((RelativeLayout) rootView, btnDelete, btnEdit, btnSize,
          list, llAction, llNoteMsg, llSizeMember, llSizeNotes, svMain, tvLastUpdated,
          tvNotSizedEmpty, tvSizeNotes, tvUpdatedBy, bindingVNotSizedStatus, bindingVStatus,
          vStatusDivider);
    }
    // For example, if svMain is missing, every earlier lookup succeeded, id holds R.id.svMain, and
    // the message ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
