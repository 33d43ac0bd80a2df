/*
 * Binds the views of the meet_entries_edit_commitment_group_item layout to typed final fields.
 * Either inflate overload inflates the layout and passes its root to bind. bind looks up ten
 * required children by id in a fixed order and builds the object only if all of them exist.
 * Otherwise it throws a NullPointerException naming the first id it could not find. The root must
 * be a RelativeLayout because bind casts it to one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesEditCommitmentGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * Typed as plain View, so any view type carrying this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * The name is spelled seperator here and in its id; renaming one without the other breaks the
   * lookup.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtDay;

  @NonNull
  public final ODTextView txtSession;

  /**
   * Arguments are positional. txtCount, txtDate, txtDay and txtSession are all ODTextView, so
   * swapping two of them in the call below still compiles but binds the wrong views.
   */
  private MeetEntriesEditCommitmentGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull View icnArrow, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle, @NonNull View seperator,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtDate, @NonNull ODTextView txtDay,
      @NonNull ODTextView txtSession) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCount = txtCount;
    this.txtDate = txtDate;
    this.txtDay = txtDay;
    this.txtSession = txtSession;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEditCommitmentGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEditCommitmentGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here, because attachToRoot is false; adding to
    // parent happens in the next step.
    View root = inflater.inflate(R.layout.meet_entries_edit_commitment_group_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEditCommitmentGroupItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the missing view's id. For
    // example, if chkSelect, icnArrow and ltCount are found but ltHeader is not, the error names
    // ltHeader, and the lookups after it never run.
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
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

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDay;
      ODTextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's top element
      // is some other type.
      return new MeetEntriesEditCommitmentGroupItemBinding((RelativeLayout) rootView, chkSelect,
          icnArrow, ltCount, ltHeader, ltTitle, seperator, txtCount, txtDate, txtDay, txtSession);
    }
    // Reached only through a break; getResourceName gives a readable name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
