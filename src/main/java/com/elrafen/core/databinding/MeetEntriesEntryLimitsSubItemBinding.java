/*
 * Holds the views of one meet_entries_entry_limits_sub_item row: a LinearLayout root, a divider
 * View, two LinearLayout containers and seven ODTextView labels. The inflate overloads produce the
 * tree and pass it to bind. bind looks up all ten children and only then calls the private
 * constructor. Because a binding is never built with a missing child, code that fills a row can
 * read any public field without null checks. The fields are final, so one binding stays tied to
 * the tree it was built from.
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

public final class MeetEntriesEntryLimitsSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout ltMaxMeet;

  @NonNull
  public final LinearLayout ltMaxSession;

  @NonNull
  public final ODTextView txtCombo;

  @NonNull
  public final ODTextView txtDay;

  @NonNull
  public final ODTextView txtInd;

  @NonNull
  public final ODTextView txtMeetCombo;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtRelay;

  @NonNull
  public final ODTextView txtSession;

  private MeetEntriesEntryLimitsSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout ltMaxMeet, @NonNull LinearLayout ltMaxSession,
      @NonNull ODTextView txtCombo, @NonNull ODTextView txtDay, @NonNull ODTextView txtInd,
      @NonNull ODTextView txtMeetCombo, @NonNull ODTextView txtName, @NonNull ODTextView txtRelay,
      @NonNull ODTextView txtSession) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ltMaxMeet = ltMaxMeet;
    this.ltMaxSession = ltMaxSession;
    this.txtCombo = txtCombo;
    this.txtDay = txtDay;
    this.txtInd = txtInd;
    this.txtMeetCombo = txtMeetCombo;
    this.txtName = txtName;
    this.txtRelay = txtRelay;
    this.txtSession = txtSession;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEntryLimitsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEntryLimitsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false yields correctly typed layout params
    // for that parent. addView attaches the root only when attachToParent is true, so the returned
    // root is in the parent only in that case.
    View root = inflater.inflate(R.layout.meet_entries_entry_limits_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEntryLimitsSubItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. The ten searches run from
    // bottomLine through txtSession in this order, and id is reassigned before each one. Any null
    // therefore jumps past the constructor with id set to the child that was not found. For
    // example, if txtDay is the first missing child, txtInd and the later views are never searched
    // and the message reports txtDay.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltMaxMeet;
      LinearLayout ltMaxMeet = ViewBindings.findChildViewById(rootView, id);
      if (ltMaxMeet == null) {
        break missingId;
      }

      id = R.id.ltMaxSession;
      LinearLayout ltMaxSession = ViewBindings.findChildViewById(rootView, id);
      if (ltMaxSession == null) {
        break missingId;
      }

      id = R.id.txtCombo;
      ODTextView txtCombo = ViewBindings.findChildViewById(rootView, id);
      if (txtCombo == null) {
        break missingId;
      }

      id = R.id.txtDay;
      ODTextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtInd;
      ODTextView txtInd = ViewBindings.findChildViewById(rootView, id);
      if (txtInd == null) {
        break missingId;
      }

      id = R.id.txtMeetCombo;
      ODTextView txtMeetCombo = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetCombo == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRelay;
      ODTextView txtRelay = ViewBindings.findChildViewById(rootView, id);
      if (txtRelay == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      // This is reached only after all ten lookups returned non-null. A root that is not a
      // LinearLayout still fails here with ClassCastException.
      return new MeetEntriesEntryLimitsSubItemBinding((LinearLayout) rootView, bottomLine,
          ltMaxMeet, ltMaxSession, txtCombo, txtDay, txtInd, txtMeetCombo, txtName, txtRelay,
          txtSession);
    }
    // getResourceName converts the stored numeric id into its full resource name, which goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
