/*
 * Binds one row of the meet_entries_relay_event_meet_sub_item layout, exposing a separator View
 * and five ODTextViews along with the root. The root RelativeLayout appears twice: getRoot returns
 * it, and ltTitle refers to the same object, because bind takes ltTitle from the root rather than
 * from a lookup. inflate can attach the row to a parent. bind checks the other six ids in order
 * and throws a NullPointerException naming the first absent one.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class MeetEntriesRelayEventMeetSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, so changes made through either reference affect the one view.
   */
  @NonNull
  public final RelativeLayout ltTitle;

  /**
   * Held as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View sepDate;

  @NonNull
  public final ODTextView txtDOW;

  @NonNull
  public final ODTextView txtNumber;

  @NonNull
  public final ODTextView txtSession;

  @NonNull
  public final ODTextView txtTeams;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesRelayEventMeetSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ltTitle, @NonNull View sepDate, @NonNull ODTextView txtDOW,
      @NonNull ODTextView txtNumber, @NonNull ODTextView txtSession, @NonNull ODTextView txtTeams,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.ltTitle = ltTitle;
    this.sepDate = sepDate;
    this.txtDOW = txtDOW;
    this.txtNumber = txtNumber;
    this.txtSession = txtSession;
    this.txtTeams = txtTeams;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance as ltTitle.
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventMeetSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the row is added to parent after inflation, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_meet_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetSubItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Needs no lookup or null check, since the root is the ltTitle view itself. The cast throws
      // ClassCastException before any child is searched if the root is not a RelativeLayout.
      RelativeLayout ltTitle = (RelativeLayout) rootView;

      // From here, id tracks each lookup in order, so a break reports the first missing view.
      id = R.id.sepDate;
      View sepDate = ViewBindings.findChildViewById(rootView, id);
      if (sepDate == null) {
        break missingId;
      }

      id = R.id.txtDOW;
      ODTextView txtDOW = ViewBindings.findChildViewById(rootView, id);
      if (txtDOW == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      ODTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtTeams;
      ODTextView txtTeams = ViewBindings.findChildViewById(rootView, id);
      if (txtTeams == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView is cast again here, and it and ltTitle are passed as the same reference.
      return new MeetEntriesRelayEventMeetSubItemBinding((RelativeLayout) rootView, ltTitle,
          sepDate, txtDOW, txtNumber, txtSession, txtTeams, txtTitle);
    }
    // Reached only through a break. It reports the failing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
