/*
 * Binds meet_entries_edit_commitment_by_events_group_item: the root RelativeLayout and eight
 * descendant views end up in final fields that callers read directly. Either inflate overload
 * hands the new root to bind. Bind resolves every id in turn and throws on the first one it cannot
 * find, so an instance is only ever fully populated.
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

public final class MeetEntriesEditCommitmentByEventsGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * icnArrow and seperator are held as plain View, so callers need a cast for anything beyond View
   * methods.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtCombo;

  @NonNull
  public final ODTextView txtDay;

  @NonNull
  public final ODTextView txtIndividual;

  @NonNull
  public final ODTextView txtRelay;

  @NonNull
  public final ODTextView txtSession;

  private MeetEntriesEditCommitmentByEventsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View icnArrow, @NonNull LinearLayout ltTitle, @NonNull View seperator,
      @NonNull ODTextView txtCombo, @NonNull ODTextView txtDay, @NonNull ODTextView txtIndividual,
      @NonNull ODTextView txtRelay, @NonNull ODTextView txtSession) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCombo = txtCombo;
    this.txtDay = txtDay;
    this.txtIndividual = txtIndividual;
    this.txtRelay = txtRelay;
    this.txtSession = txtSession;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEditCommitmentByEventsGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root comes back unattached and without parent-derived LayoutParams. The caller must add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEditCommitmentByEventsGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root and not parent,
    // which bind relies on. Parent is passed only so the root's layout_ attributes become
    // LayoutParams.
    View root = inflater.inflate(R.layout.meet_entries_edit_commitment_by_events_group_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEditCommitmentByEventsGroupItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out of this block, skipping the return. With eight lookups in order, if
    // txtDay and txtSession are both missing, id stops at R.id.txtDay and the exception names only
    // txtDay.
    missingId: {
      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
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

      id = R.id.txtIndividual;
      ODTextView txtIndividual = ViewBindings.findChildViewById(rootView, id);
      if (txtIndividual == null) {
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

      // Every local is non-null here. The cast fails with ClassCastException if rootView is not a
      // RelativeLayout.
      return new MeetEntriesEditCommitmentByEventsGroupItemBinding((RelativeLayout) rootView,
          icnArrow, ltTitle, seperator, txtCombo, txtDay, txtIndividual, txtRelay, txtSession);
    }
    // Resolves the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
