/*
 * Caches typed references to a RelativeLayout root and its ten required children: two plain Views,
 * two LinearLayouts and six ODTextViews. Each inflate overload ends in bind, and callers can also
 * call bind directly on a root that is already inflated. bind looks up every child by id before
 * the private constructor runs, so no field is null. The fields are final, so an instance stays
 * bound to the single view tree it was built from.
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

public final class MeetEntriesSwimmerSchedulerSubExpandItemBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtHeaderBonus;

  @NonNull
  public final ODTextView txtHeaderCount;

  @NonNull
  public final ODTextView txtHeaderExhibition;

  @NonNull
  public final ODTextView txtHeaderQualify;

  @NonNull
  public final ODTextView txtHeaderTime;

  @NonNull
  public final ODTextView txtHeaderTitle;

  /**
   * Callable only from bind, after all ten lookups have returned views.
   */
  private MeetEntriesSwimmerSchedulerSubExpandItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull View icnArrow, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView txtHeaderBonus,
      @NonNull ODTextView txtHeaderCount, @NonNull ODTextView txtHeaderExhibition,
      @NonNull ODTextView txtHeaderQualify, @NonNull ODTextView txtHeaderTime,
      @NonNull ODTextView txtHeaderTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnArrow = icnArrow;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.txtHeaderBonus = txtHeaderBonus;
    this.txtHeaderCount = txtHeaderCount;
    this.txtHeaderExhibition = txtHeaderExhibition;
    this.txtHeaderQualify = txtHeaderQualify;
    this.txtHeaderTime = txtHeaderTime;
    this.txtHeaderTitle = txtHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static MeetEntriesSwimmerSchedulerSubExpandItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubExpandItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent.
    // Attaching is then done by addView, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_expand_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubExpandItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // The id is stored before each search, so a break leaves it naming the first child that was
    // not found.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      // The six ODTextView lookups are each cast on assignment, so a view of another class under
      // one of these ids throws ClassCastException instead of reaching the missing-id branch.
      id = R.id.txtHeaderBonus;
      ODTextView txtHeaderBonus = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderBonus == null) {
        break missingId;
      }

      id = R.id.txtHeaderCount;
      ODTextView txtHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderCount == null) {
        break missingId;
      }

      id = R.id.txtHeaderExhibition;
      ODTextView txtHeaderExhibition = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderExhibition == null) {
        break missingId;
      }

      id = R.id.txtHeaderQualify;
      ODTextView txtHeaderQualify = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderQualify == null) {
        break missingId;
      }

      id = R.id.txtHeaderTime;
      ODTextView txtHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTime == null) {
        break missingId;
      }

      id = R.id.txtHeaderTitle;
      ODTextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      // The root is cast last, so missing children are reported before a wrong root type would be.
      return new MeetEntriesSwimmerSchedulerSubExpandItemBinding((RelativeLayout) rootView,
          bottomLine, icnArrow, ltContent, ltHeader, txtHeaderBonus, txtHeaderCount,
          txtHeaderExhibition, txtHeaderQualify, txtHeaderTime, txtHeaderTitle);
    }
    // getResourceName gives the full resource name, such as package:id/ltHeader, so the thrown
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
