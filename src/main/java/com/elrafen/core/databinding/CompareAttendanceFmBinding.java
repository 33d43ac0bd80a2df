/*
 * Binds the compare_attendance_fm layout's RelativeLayout root and ten required children to typed
 * fields. inflate builds the tree and passes its root to bind. bind looks up each child by id in
 * declaration order and then calls the private constructor. A missing id stops the sequence and
 * raises a NullPointerException naming it. The binding holds nothing but these references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CompareAttendanceFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * Typed as FrameLayout, so bind expects a FrameLayout or subclass under the listView id,
   * whatever the name suggests.
   */
  @NonNull
  public final FrameLayout listView;

  @NonNull
  public final FrameLayout ltHeader;

  @NonNull
  public final FrameLayout titleView;

  @NonNull
  public final ODTextView txtDateMe;

  @NonNull
  public final ODTextView txtDateServer;

  @NonNull
  public final ODTextView txtNameMe;

  @NonNull
  public final ODTextView txtNameServer;

  @NonNull
  public final ODTextView txtNotification;

  private CompareAttendanceFmBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull FrameLayout listView, @NonNull FrameLayout ltHeader,
      @NonNull FrameLayout titleView, @NonNull ODTextView txtDateMe,
      @NonNull ODTextView txtDateServer, @NonNull ODTextView txtNameMe,
      @NonNull ODTextView txtNameServer, @NonNull ODTextView txtNotification) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.listView = listView;
    this.ltHeader = ltHeader;
    this.titleView = titleView;
    this.txtDateMe = txtDateMe;
    this.txtDateServer = txtDateServer;
    this.txtNameMe = txtNameMe;
    this.txtNameServer = txtNameServer;
    this.txtNotification = txtNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareAttendanceFmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated without container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareAttendanceFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only so it can create matching layout params. Attachment is
    // deferred to the next step, so the value passed to bind is the fragment layout's root and not
    // the parent.
    View root = inflater.inflate(R.layout.compare_attendance_fm, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareAttendanceFmBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.listView;
      FrameLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      FrameLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.titleView;
      FrameLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.txtDateMe;
      ODTextView txtDateMe = ViewBindings.findChildViewById(rootView, id);
      if (txtDateMe == null) {
        break missingId;
      }

      id = R.id.txtDateServer;
      ODTextView txtDateServer = ViewBindings.findChildViewById(rootView, id);
      if (txtDateServer == null) {
        break missingId;
      }

      id = R.id.txtNameMe;
      ODTextView txtNameMe = ViewBindings.findChildViewById(rootView, id);
      if (txtNameMe == null) {
        break missingId;
      }

      id = R.id.txtNameServer;
      ODTextView txtNameServer = ViewBindings.findChildViewById(rootView, id);
      if (txtNameServer == null) {
        break missingId;
      }

      // The layout's id is txt_notification, with underscores, while the field is named
      // txtNotification, so the lookup must use the layout's spelling.
      id = R.id.txt_notification;
      ODTextView txtNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtNotification == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views. The cast requires the root to be a
      // RelativeLayout, or ClassCastException is thrown.
      return new CompareAttendanceFmBinding((RelativeLayout) rootView, btnCancel, btnDone, listView,
          ltHeader, titleView, txtDateMe, txtDateServer, txtNameMe, txtNameServer, txtNotification);
    }
    // For example, if btnCancel, btnDone, listView and ltHeader were found but titleView was not,
    // id holds R.id.titleView, and the message ends with id/titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
