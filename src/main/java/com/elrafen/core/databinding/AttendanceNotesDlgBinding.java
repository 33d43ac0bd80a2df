/*
 * Binds the attendance notes dialog layout to typed fields. inflate builds the layout from its
 * resource and passes the root to bind. bind looks up each required child by id in a fixed order.
 * It either builds the binding or throws on the first child it cannot find. Callers then reach the
 * root through getRoot and the four children through public fields.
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
import com.elrafen.ondeck.ui.views.AttendanceNotesView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, because the constructor is private. Each field is set once, and
 * bind has already checked that every view is present.
 */
public final class AttendanceNotesDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AttendanceNotesView attendanceNotesView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblHeaderTitle;

  private AttendanceNotesDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull AttendanceNotesView attendanceNotesView, @NonNull ODButton btnCancel,
      @NonNull LinearLayout content, @NonNull ODTextView lblHeaderTitle) {
    this.rootView = rootView;
    this.attendanceNotesView = attendanceNotesView;
    this.btnCancel = btnCancel;
    this.content = content;
    this.lblHeaderTitle = lblHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceNotesDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceNotesDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters shape the root, but attaching waits for the
    // check below. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.attendance_notes_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceNotesDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown exception.
    int id;
    missingId: {
      id = R.id.attendanceNotesView;
      AttendanceNotesView attendanceNotesView = ViewBindings.findChildViewById(rootView, id);
      if (attendanceNotesView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblHeaderTitle;
      ODTextView lblHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblHeaderTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the given root is not a RelativeLayout. That can
      // happen if bind is called on a view from another layout.
      return new AttendanceNotesDlgBinding((RelativeLayout) rootView, attendanceNotesView,
          btnCancel, content, lblHeaderTitle);
    }
    // This is reached only through a break, so id still holds the view that was not found. For
    // example, if attendanceNotesView is found but btnCancel is not, id is R.id.btnCancel and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
