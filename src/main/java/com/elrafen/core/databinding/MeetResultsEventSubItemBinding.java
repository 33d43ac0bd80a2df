/*
 * Inflates or binds the meet_results_event_sub_item layout and holds six required child views
 * under a RelativeLayout root. The inflate overloads both finish in bind, which looks up each view
 * in turn and only builds the binding through the private constructor when all six are present;
 * otherwise it throws naming the first missing ID.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsEventSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtIndex;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSession;

  @NonNull
  public final ODTextView txtStatus;

  /**
   * Private, so a binding can only come from bind with all six views in hand.
   */
  private MeetResultsEventSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout ltTitle, @NonNull ODTextView txtIndex,
      @NonNull ODTextView txtName, @NonNull ODTextView txtSession, @NonNull ODTextView txtStatus) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ltTitle = ltTitle;
    this.txtIndex = txtIndex;
    this.txtName = txtName;
    this.txtSession = txtSession;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false yields layout params for that parent without adding the
    // view; it is added only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.meet_results_event_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEventSubItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the return and leaves id on the lookup that failed; with
    // txtName and txtStatus both missing, txtName is the one reported since it is looked up
    // earlier.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtIndex;
      ODTextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      return new MeetResultsEventSubItemBinding((RelativeLayout) rootView, bottomLine, ltTitle,
          txtIndex, txtName, txtSession, txtStatus);
    }
    // The ID's resource name, for example one ending in id/bottomLine, is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
