/*
 * Caches typed references to a LinearLayout row root and its eight required child views, so
 * callers don't repeat id lookups. Both inflate overloads end in bind, and bind can also be called
 * on a root that is already inflated. bind resolves every child by id first and only then runs the
 * private constructor. All references are final, so one instance stays tied to one view tree for
 * its whole life.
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

public final class MeetEntriesSwimmerAssignedEventItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnSwimup;

  @NonNull
  public final ODTextView txtAgeGroup;

  @NonNull
  public final ODTextView txtCourse;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtHanded;

  @NonNull
  public final ODTextView txtNumber;

  /**
   * Private, so an instance exists only after bind has found all eight children non-null.
   */
  private MeetEntriesSwimmerAssignedEventItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull View icnStatus, @NonNull View icnSwimup,
      @NonNull ODTextView txtAgeGroup, @NonNull ODTextView txtCourse,
      @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtHanded,
      @NonNull ODTextView txtNumber) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.txtAgeGroup = txtAgeGroup;
    this.txtCourse = txtCourse;
    this.txtEntryTime = txtEntryTime;
    this.txtHanded = txtHanded;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static MeetEntriesSwimmerAssignedEventItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerAssignedEventItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView below so that root
    // stays the inflated layout's own root, not the parent the inflater would return when it
    // attaches. A true attachToParent therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_assigned_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerAssignedEventItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id naming
    // exactly the child that was not found.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      // The generic lookup is cast to ODTextView on assignment; a view of another type under this
      // id throws ClassCastException rather than breaking out.
      ODTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      ODTextView txtCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      ODTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      ODTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a root that is not a
      // LinearLayout fails with ClassCastException, not with the missing-view message.
      return new MeetEntriesSwimmerAssignedEventItemBinding((LinearLayout) rootView, bottomLine,
          icnStatus, icnSwimup, txtAgeGroup, txtCourse, txtEntryTime, txtHanded, txtNumber);
    }
    // getResourceName turns the numeric id into its full name, for example package:id/txtNumber,
    // so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
