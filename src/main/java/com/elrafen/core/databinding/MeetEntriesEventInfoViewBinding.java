/*
 * Holds references to the twelve child views of the meet_entries_event_info_view layout, whose
 * root is a LinearLayout; ten of them are ODTextView fields and two are FrameLayout separators.
 * inflate produces the tree and passes its root to bind. bind checks each child id in field order
 * and then either builds the instance through the private constructor or throws on the first id it
 * cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesEventInfoViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the RelativeLayout roots of the other two bindings, because bind
   * casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView lblQTimesTitle;

  /**
   * sep1 and sep2 are declared as FrameLayout, not plain View, so a separator of any other class
   * with the same id fails in bind with a ClassCastException.
   */
  @NonNull
  public final FrameLayout sep1;

  @NonNull
  public final FrameLayout sep2;

  @NonNull
  public final ODTextView txtDay;

  @NonNull
  public final ODTextView txtLCM;

  @NonNull
  public final ODTextView txtMeetName;

  @NonNull
  public final ODTextView txtSCM;

  @NonNull
  public final ODTextView txtSCY;

  @NonNull
  public final ODTextView txtSession;

  @NonNull
  public final ODTextView txtSlowerLCM;

  @NonNull
  public final ODTextView txtSlowerSCM;

  @NonNull
  public final ODTextView txtSlowerSCY;

  /**
   * Private, with bind as its only caller, which passes the views in the same order it looked them
   * up.
   */
  private MeetEntriesEventInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView lblQTimesTitle, @NonNull FrameLayout sep1, @NonNull FrameLayout sep2,
      @NonNull ODTextView txtDay, @NonNull ODTextView txtLCM, @NonNull ODTextView txtMeetName,
      @NonNull ODTextView txtSCM, @NonNull ODTextView txtSCY, @NonNull ODTextView txtSession,
      @NonNull ODTextView txtSlowerLCM, @NonNull ODTextView txtSlowerSCM,
      @NonNull ODTextView txtSlowerSCY) {
    this.rootView = rootView;
    this.lblQTimesTitle = lblQTimesTitle;
    this.sep1 = sep1;
    this.sep2 = sep2;
    this.txtDay = txtDay;
    this.txtLCM = txtLCM;
    this.txtMeetName = txtMeetName;
    this.txtSCM = txtSCM;
    this.txtSCY = txtSCY;
    this.txtSession = txtSession;
    this.txtSlowerLCM = txtSlowerLCM;
    this.txtSlowerSCM = txtSlowerSCM;
    this.txtSlowerSCY = txtSlowerSCY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are not applied and nothing is
    // attached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout parameters
    // for parent and still return the layout root for bind.
    View root = inflater.inflate(R.layout.meet_entries_event_info_view, parent, false);
    // Attaching is done by hand and needs a non-null parent when true; it happens before bind, so
    // a failure in bind leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventInfoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This is the first check: if lblQTimesTitle is absent, id holds R.id.lblQTimesTitle at the
      // break and the remaining eleven ids are never examined.
      id = R.id.lblQTimesTitle;
      ODTextView lblQTimesTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblQTimesTitle == null) {
        break missingId;
      }

      id = R.id.sep1;
      FrameLayout sep1 = ViewBindings.findChildViewById(rootView, id);
      if (sep1 == null) {
        break missingId;
      }

      id = R.id.sep2;
      FrameLayout sep2 = ViewBindings.findChildViewById(rootView, id);
      if (sep2 == null) {
        break missingId;
      }

      id = R.id.txtDay;
      ODTextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtLCM;
      ODTextView txtLCM = ViewBindings.findChildViewById(rootView, id);
      if (txtLCM == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtSCM;
      ODTextView txtSCM = ViewBindings.findChildViewById(rootView, id);
      if (txtSCM == null) {
        break missingId;
      }

      id = R.id.txtSCY;
      ODTextView txtSCY = ViewBindings.findChildViewById(rootView, id);
      if (txtSCY == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtSlowerLCM;
      ODTextView txtSlowerLCM = ViewBindings.findChildViewById(rootView, id);
      if (txtSlowerLCM == null) {
        break missingId;
      }

      id = R.id.txtSlowerSCM;
      ODTextView txtSlowerSCM = ViewBindings.findChildViewById(rootView, id);
      if (txtSlowerSCM == null) {
        break missingId;
      }

      id = R.id.txtSlowerSCY;
      ODTextView txtSlowerSCY = ViewBindings.findChildViewById(rootView, id);
      if (txtSlowerSCY == null) {
        break missingId;
      }

      // All twelve children were found; the cast throws ClassCastException if rootView is not a
      // LinearLayout.
      return new MeetEntriesEventInfoViewBinding((LinearLayout) rootView, lblQTimesTitle, sep1,
          sep2, txtDay, txtLCM, txtMeetName, txtSCM, txtSCY, txtSession, txtSlowerLCM, txtSlowerSCM,
          txtSlowerSCY);
    }
    // Turns the failed id into a readable resource name so the exception message names the view;
    // e.g. it ends in id/txtSession if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
