/*
 * Binds the four text views of meet_results_entry_total_item: date, meet name, name and previous
 * best time, all under a LinearLayout root. The inflate overloads build the view tree and pass its
 * root to bind. bind finds each child by id in order and builds the object only when all four
 * exist. Otherwise it throws a NullPointerException naming the first missing id.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsEntryTotalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtMeetName;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtPrevBestTime;

  private MeetResultsEntryTotalItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtMeetName, @NonNull ODTextView txtName,
      @NonNull ODTextView txtPrevBestTime) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.txtMeetName = txtMeetName;
    this.txtName = txtName;
    this.txtPrevBestTime = txtPrevBestTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEntryTotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEntryTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so root is the row itself, then adds it to parent only when asked. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.meet_results_entry_total_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEntryTotalItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups go txtDate, txtMeetName, txtName, txtPrevBestTime. For example, if txtMeetName is
    // absent, id is R.id.txtMeetName and the last two are never searched.
    missingId: {
      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPrevBestTime;
      ODTextView txtPrevBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPrevBestTime == null) {
        break missingId;
      }

      // Throws ClassCastException unless the bound root is a LinearLayout.
      return new MeetResultsEntryTotalItemBinding((LinearLayout) rootView, txtDate, txtMeetName,
          txtName, txtPrevBestTime);
    }
    // getResourceName turns the stored int id into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
