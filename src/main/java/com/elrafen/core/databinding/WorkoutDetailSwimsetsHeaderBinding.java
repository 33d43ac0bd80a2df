/*
 * Binds the workout_detail_swimsets_header layout, collecting five MsTextView labels under its
 * LinearLayout root. The inflate overloads create the view tree and always finish in bind. bind
 * resolves distance, duration, set, stress and swim_count_label in that order and throws on the
 * first one not found. Every field of a returned instance is therefore non-null.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutDetailSwimsetsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView distance;

  @NonNull
  public final MsTextView duration;

  @NonNull
  public final MsTextView set;

  @NonNull
  public final MsTextView stress;

  @NonNull
  public final MsTextView swimCountLabel;

  private WorkoutDetailSwimsetsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView distance, @NonNull MsTextView duration, @NonNull MsTextView set,
      @NonNull MsTextView stress, @NonNull MsTextView swimCountLabel) {
    this.rootView = rootView;
    this.distance = distance;
    this.duration = duration;
    this.set = set;
    this.stress = stress;
    this.swimCountLabel = swimCountLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailSwimsetsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailSwimsetsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Keeping attach false returns the header row
    // itself for bind, and a later addView performs the attach when requested.
    View root = inflater.inflate(R.layout.workout_detail_swimsets_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailSwimsetsHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id ahead of each search lets the code after this block report which label was
    // missing. With distance, duration and set found but stress absent, the exception names stress
    // and swim_count_label is never searched.
    missingId: {
      id = R.id.distance;
      MsTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.duration;
      MsTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.set;
      MsTextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.stress;
      MsTextView stress = ViewBindings.findChildViewById(rootView, id);
      if (stress == null) {
        break missingId;
      }

      id = R.id.swim_count_label;
      MsTextView swimCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (swimCountLabel == null) {
        break missingId;
      }

      return new WorkoutDetailSwimsetsHeaderBinding((LinearLayout) rootView, distance, duration, set,
          stress, swimCountLabel);
    }
    // Only reached by a break; the ID is converted to its resource name before being thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
