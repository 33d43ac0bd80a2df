/*
 * Holds the views of the workout_detail_swimsets layout: a RelativeLayout root with one GMTextView
 * and three LinearLayout containers for the swim-set header, list and space. Each inflate call
 * creates the layout detached and routes it through bind. bind resolves the four children by ID
 * and builds the instance only when all are present.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class WorkoutDetailSwimsetsBinding implements ViewBinding {
  /**
   * Declared as RelativeLayout to match the cast in bind; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView workoutDetailHiddenTextView;

  @NonNull
  public final LinearLayout workoutDetailSwimSetsHeader;

  @NonNull
  public final LinearLayout workoutDetailSwimSetsListContainer;

  @NonNull
  public final LinearLayout workoutDetailSwimSetsSpace;

  private WorkoutDetailSwimsetsBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView workoutDetailHiddenTextView,
      @NonNull LinearLayout workoutDetailSwimSetsHeader,
      @NonNull LinearLayout workoutDetailSwimSetsListContainer,
      @NonNull LinearLayout workoutDetailSwimSetsSpace) {
    this.rootView = rootView;
    this.workoutDetailHiddenTextView = workoutDetailHiddenTextView;
    this.workoutDetailSwimSetsHeader = workoutDetailSwimSetsHeader;
    this.workoutDetailSwimSetsListContainer = workoutDetailSwimSetsListContainer;
    this.workoutDetailSwimSetsSpace = workoutDetailSwimSetsSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailSwimsetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailSwimsetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the inflated RelativeLayout; the optional parent only supplies
    // layout parameters. Attaching is done after inflation only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.workout_detail_swimsets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailSwimsetsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each sets id first. If, say,
    // workoutDetail_swimSets_listContainer is absent, the checks end there and the thrown message
    // names that ID, not the later space container.
    missingId: {
      id = R.id.workoutDetail_hidden_textView;
      GMTextView workoutDetailHiddenTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailHiddenTextView == null) {
        break missingId;
      }

      id = R.id.workoutDetail_swimSets_header;
      LinearLayout workoutDetailSwimSetsHeader = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailSwimSetsHeader == null) {
        break missingId;
      }

      id = R.id.workoutDetail_swimSets_listContainer;
      LinearLayout workoutDetailSwimSetsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailSwimSetsListContainer == null) {
        break missingId;
      }

      id = R.id.workoutDetail_swimSets_space;
      LinearLayout workoutDetailSwimSetsSpace = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailSwimSetsSpace == null) {
        break missingId;
      }

      return new WorkoutDetailSwimsetsBinding((RelativeLayout) rootView,
          workoutDetailHiddenTextView, workoutDetailSwimSetsHeader,
          workoutDetailSwimSetsListContainer, workoutDetailSwimSetsSpace);
    }
    // getResourceName turns the stored integer ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
