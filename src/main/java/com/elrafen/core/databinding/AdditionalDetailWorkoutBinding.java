/*
 * Binds the eight MsTextView children of the additional_detail_workout layout so that callers can
 * fill them without looking up ids themselves. inflate merges the layout's views into a required
 * parent and binds against that parent, so getRoot returns the caller's own ViewGroup. bind
 * resolves the views one at a time in field order and constructs the binding only after all of
 * them are found. The first absent view ends the lookup, and the method throws an exception that
 * carries that view's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

import java.util.Objects;

public final class AdditionalDetailWorkoutBinding implements ViewBinding {
  /**
   * Plain View, because inflate passes the caller's parent here instead of a root created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MsTextView additionalDetailsAuthor;

  @NonNull
  public final MsTextView additionalDetailsCourse;

  @NonNull
  public final MsTextView additionalDetailsFavorites;

  @NonNull
  public final MsTextView additionalDetailsIsDraft;

  @NonNull
  public final MsTextView additionalDetailsShared;

  @NonNull
  public final MsTextView additionalDetailsTags;

  @NonNull
  public final MsTextView additionalDetailsType;

  @NonNull
  public final MsTextView additionalDetailsUseCounts;

  private AdditionalDetailWorkoutBinding(@NonNull View rootView,
      @NonNull MsTextView additionalDetailsAuthor, @NonNull MsTextView additionalDetailsCourse,
      @NonNull MsTextView additionalDetailsFavorites, @NonNull MsTextView additionalDetailsIsDraft,
      @NonNull MsTextView additionalDetailsShared, @NonNull MsTextView additionalDetailsTags,
      @NonNull MsTextView additionalDetailsType, @NonNull MsTextView additionalDetailsUseCounts) {
    this.rootView = rootView;
    this.additionalDetailsAuthor = additionalDetailsAuthor;
    this.additionalDetailsCourse = additionalDetailsCourse;
    this.additionalDetailsFavorites = additionalDetailsFavorites;
    this.additionalDetailsIsDraft = additionalDetailsIsDraft;
    this.additionalDetailsShared = additionalDetailsShared;
    this.additionalDetailsTags = additionalDetailsTags;
    this.additionalDetailsType = additionalDetailsType;
    this.additionalDetailsUseCounts = additionalDetailsUseCounts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDetailWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException whose message is "parent", before the
    // inflater is touched.
    Objects.requireNonNull(parent, "parent");
    // Because a parent is given, the inflater attaches the layout's views to it directly; bind
    // then searches that same parent for them.
    inflater.inflate(R.layout.additional_detail_workout, parent);
    return bind(parent);
  }

  @NonNull
  public static AdditionalDetailWorkoutBinding bind(@NonNull View rootView) {
    // Records which id is being resolved, so that the code after the block can report it.
    int id;
    // A null lookup jumps past the constructor call to the exception code below; falling out of
    // the block any other way is impossible because the block ends in a return.
    missingId: {
      id = R.id.additionalDetails_author;
      MsTextView additionalDetailsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsAuthor == null) {
        break missingId;
      }

      id = R.id.additionalDetails_course;
      MsTextView additionalDetailsCourse = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsCourse == null) {
        break missingId;
      }

      id = R.id.additionalDetails_favorites;
      MsTextView additionalDetailsFavorites = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsFavorites == null) {
        break missingId;
      }

      // The lookups run in the same order as the fields, so when several views are missing, only
      // the earliest one in this sequence is reported.
      id = R.id.additionalDetails_isDraft;
      MsTextView additionalDetailsIsDraft = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsIsDraft == null) {
        break missingId;
      }

      id = R.id.additionalDetails_shared;
      MsTextView additionalDetailsShared = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsShared == null) {
        break missingId;
      }

      id = R.id.additionalDetails_tags;
      MsTextView additionalDetailsTags = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsTags == null) {
        break missingId;
      }

      id = R.id.additionalDetails_type;
      MsTextView additionalDetailsType = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsType == null) {
        break missingId;
      }

      id = R.id.additionalDetails_useCounts;
      MsTextView additionalDetailsUseCounts = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsUseCounts == null) {
        break missingId;
      }

      return new AdditionalDetailWorkoutBinding(rootView, additionalDetailsAuthor,
          additionalDetailsCourse, additionalDetailsFavorites, additionalDetailsIsDraft,
          additionalDetailsShared, additionalDetailsTags, additionalDetailsType,
          additionalDetailsUseCounts);
    }
    // Example: if only the isDraft view is absent, the author, course and favorites lookups
    // succeed, the break happens with id equal to R.id.additionalDetails_isDraft, and that id's
    // resource name is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
