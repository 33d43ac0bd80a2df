/*
 * Binds the views of the sw_sport_more_info_detail_practice layout to typed fields. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up the four child views by
 * id and builds the binding, or throws with the name of the first id it could not find. The fields
 * are set once in the private constructor, so a binding exists only when every view was found.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.swimcore.R;

public final class SwSportMoreInfoDetailPracticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout practiceTypeContainer;

  @NonNull
  public final MsTextView tvCourse;

  @NonNull
  public final DistanceSwitchTextView tvDistance;

  @NonNull
  public final MsTextView tvPracticeType;

  private SwSportMoreInfoDetailPracticeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout practiceTypeContainer, @NonNull MsTextView tvCourse,
      @NonNull DistanceSwitchTextView tvDistance, @NonNull MsTextView tvPracticeType) {
    this.rootView = rootView;
    this.practiceTypeContainer = practiceTypeContainer;
    this.tvCourse = tvCourse;
    this.tvDistance = tvDistance;
    this.tvPracticeType = tvPracticeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwSportMoreInfoDetailPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwSportMoreInfoDetailPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params while
    // the next step does the adding. A true attachToParent needs a non-null parent, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.sw_sport_more_info_detail_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwSportMoreInfoDetailPracticeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the first view not found.
    // Lookups run in field order, and that order decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.practiceTypeContainer;
      RelativeLayout practiceTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceTypeContainer == null) {
        break missingId;
      }

      id = R.id.tvCourse;
      MsTextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      DistanceSwitchTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvPracticeType;
      MsTextView tvPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeType == null) {
        break missingId;
      }

      return new SwSportMoreInfoDetailPracticeBinding((LinearLayout) rootView, practiceTypeContainer,
          tvCourse, tvDistance, tvPracticeType);
    }
    // For example, a missing tvCourse gives a message ending in a resource name of the form
    // package:id/tvCourse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
