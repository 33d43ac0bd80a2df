/*
 * Binds the class_attendance_detail_list_footer_view layout to six typed child views and its
 * RelativeLayout root. Both inflate overloads build the tree from that layout and pass it to bind.
 * bind resolves the children in a fixed order: the select-all CheckBox, the arrow view, the
 * lstMakeups RecyclerView, the ltCount layout, the control container and the count text. It builds
 * the binding only when all six are found. The references are final and public, while the root is
 * reached through getRoot.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, since the constructor is private, so every field here is non-null
 * once an object exists.
 */
public final class ClassAttendanceDetailListFooterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelectAllMakeups;

  /**
   * Held as a plain View, so callers can use only View methods on it unless they cast.
   */
  @NonNull
  public final View icMakeupsArrow;

  @NonNull
  public final RecyclerView lstMakeups;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout makeupsControlContainer;

  @NonNull
  public final ODTextView txtMakeupsCount;

  private ClassAttendanceDetailListFooterViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelectAllMakeups, @NonNull View icMakeupsArrow,
      @NonNull RecyclerView lstMakeups, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout makeupsControlContainer, @NonNull ODTextView txtMakeupsCount) {
    this.rootView = rootView;
    this.chkSelectAllMakeups = chkSelectAllMakeups;
    this.icMakeupsArrow = icMakeupsArrow;
    this.lstMakeups = lstMakeups;
    this.ltCount = ltCount;
    this.makeupsControlContainer = makeupsControlContainer;
    this.txtMakeupsCount = txtMakeupsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceDetailListFooterViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceDetailListFooterViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_detail_list_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceDetailListFooterViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in declaration order and stop at the first miss. For instance, if
    // chkSelectAllMakeups and icMakeupsArrow are found but lstMakeups is not, the break leaves
    // with id set to lstMakeups. The remaining three ids are never searched, so the exception
    // reports only the first missing view even when several are absent.
    missingId: {
      id = R.id.chkSelectAllMakeups;
      CheckBox chkSelectAllMakeups = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectAllMakeups == null) {
        break missingId;
      }

      id = R.id.icMakeupsArrow;
      View icMakeupsArrow = ViewBindings.findChildViewById(rootView, id);
      if (icMakeupsArrow == null) {
        break missingId;
      }

      id = R.id.lstMakeups;
      RecyclerView lstMakeups = ViewBindings.findChildViewById(rootView, id);
      if (lstMakeups == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.makeups_control_container;
      LinearLayout makeupsControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (makeupsControlContainer == null) {
        break missingId;
      }

      id = R.id.txtMakeupsCount;
      ODTextView txtMakeupsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMakeupsCount == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view exception.
      return new ClassAttendanceDetailListFooterViewBinding((RelativeLayout) rootView,
          chkSelectAllMakeups, icMakeupsArrow, lstMakeups, ltCount, makeupsControlContainer,
          txtMakeupsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built by concatenation with the resource name, so it always begins with the
    // fixed prefix followed by the failing id's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
