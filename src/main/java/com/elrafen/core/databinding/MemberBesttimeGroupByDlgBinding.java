/*
 * Binds the member_besttime_group_by_dlg layout: three radio buttons, three text views, two
 * buttons and a content LinearLayout, all under a RelativeLayout root. Either inflate overload
 * produces the view tree and delegates to bind. bind resolves all nine views by id and creates the
 * binding only when every one is present. A missing view stops binding with a NullPointerException
 * carrying that view's resource name, so callers get either a fully populated binding or none.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberBesttimeGroupByDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  /**
   * The three RadioButtons are separate fields. Nothing in this class groups them, so any mutual
   * exclusion depends on the layout or the caller.
   */
  @NonNull
  public final RadioButton btnCourse;

  @NonNull
  public final RadioButton btnDistance;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final RadioButton btnStroke;

  /**
   * Looked up by id, unlike the root, which is reachable only through getRoot.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView txtCourse;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtStroke;

  private MemberBesttimeGroupByDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull RadioButton btnCourse,
      @NonNull RadioButton btnDistance, @NonNull ODButton btnDone, @NonNull RadioButton btnStroke,
      @NonNull LinearLayout content, @NonNull ODTextView txtCourse,
      @NonNull ODTextView txtDistance, @NonNull ODTextView txtStroke) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCourse = btnCourse;
    this.btnDistance = btnDistance;
    this.btnDone = btnDone;
    this.btnStroke = btnStroke;
    this.content = content;
    this.txtCourse = txtCourse;
    this.txtDistance = txtDistance;
    this.txtStroke = txtStroke;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBesttimeGroupByDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBesttimeGroupByDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done in the next step, if
    // requested.
    View root = inflater.inflate(R.layout.member_besttime_group_by_dlg, parent, false);
    // A true attachToParent with a null parent throws from addView. The root is attached before
    // bind checks its children, so a failed bind still leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBesttimeGroupByDlgBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // The checks run in declaration order. If txtCourse and txtStroke were both missing, the
    // exception names txtCourse, because it is checked first.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCourse;
      RadioButton btnCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnCourse == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RadioButton btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnStroke;
      RadioButton btnStroke = ViewBindings.findChildViewById(rootView, id);
      if (btnStroke == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      ODTextView txtCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtStroke;
      ODTextView txtStroke = ViewBindings.findChildViewById(rootView, id);
      if (txtStroke == null) {
        break missingId;
      }

      // The root is cast only after all lookups. A root of another type passes the id checks and
      // then fails here with a ClassCastException.
      return new MemberBesttimeGroupByDlgBinding((RelativeLayout) rootView, btnCancel, btnCourse,
          btnDistance, btnDone, btnStroke, content, txtCourse, txtDistance, txtStroke);
    }
    // Runs only after a break. getResourceName converts the stored id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
