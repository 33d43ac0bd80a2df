/*
 * Holds typed references to the merge_swimmer_id_dlg layout. Its RelativeLayout root contains
 * cancel and OK buttons, a content layout, two text views and two editable text fields. inflate
 * creates the root and passes it to bind, and bind can also wrap a root inflated elsewhere. A
 * binding exists only once all seven children are found. Otherwise bind throws
 * NullPointerException naming the first missing resource.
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
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MergeSwimmerIdDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView txtContent;

  @NonNull
  public final ODEditText txtCorrectID;

  @NonNull
  public final ODEditText txtIncorrectID;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private; instances come only from bind, after every argument has been checked for null, so no
   * field of a constructed binding is null.
   */
  private MergeSwimmerIdDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnOK, @NonNull LinearLayout content, @NonNull ODTextView txtContent,
      @NonNull ODEditText txtCorrectID, @NonNull ODEditText txtIncorrectID,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.content = content;
    this.txtContent = txtContent;
    this.txtCorrectID = txtCorrectID;
    this.txtIncorrectID = txtIncorrectID;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeSwimmerIdDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shorthand: the result is unattached and has no parent layout params, so the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeSwimmerIdDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind casts to RelativeLayout,
    // because with true the inflater would return parent instead. A given parent only supplies
    // layout params, and attaching through addView below needs it to be non-null.
    View root = inflater.inflate(R.layout.merge_swimmer_id_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeSwimmerIdDlgBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // id is set before every lookup, so a break leaves it at the failing view. If txtIncorrectID
    // were missing, the first five lookups succeed, the sixth fails, and txtTitle is never looked
    // up.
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtContent;
      ODTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtCorrectID;
      ODEditText txtCorrectID = ViewBindings.findChildViewById(rootView, id);
      if (txtCorrectID == null) {
        break missingId;
      }

      id = R.id.txtIncorrectID;
      ODEditText txtIncorrectID = ViewBindings.findChildViewById(rootView, id);
      if (txtIncorrectID == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All seven views are non-null here; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new MergeSwimmerIdDlgBinding((RelativeLayout) rootView, btnCancel, btnOK, content,
          txtContent, txtCorrectID, txtIncorrectID, txtTitle);
    }
    // Resolves the recorded integer ID to its full resource name, so the message names the view
    // the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
