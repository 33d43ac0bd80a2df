/*
 * Holds typed references to the views of the swimmer race results list footer, whose LinearLayout
 * root contains an ODCompoundButton with ID btnTimeRace. Both inflate overloads create the view
 * tree and hand its root to bind. bind looks up the button and either builds the binding or throws
 * a NullPointerException naming the missing ID.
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
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public final class SwimmerRaceResultsListViewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundButton btnTimeRace;

  private SwimmerRaceResultsListViewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnTimeRace) {
    this.rootView = rootView;
    this.btnTimeRace = btnTimeRace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerRaceResultsListViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerRaceResultsListViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the next step so that inflate returns this layout's own root rather than the parent, and
    // bind receives that root.
    View root = inflater.inflate(R.layout.swimmer_race_results_list_view_footer, parent, false);
    // A true attachToParent requires a non-null parent; addView places the root after the parent's
    // existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerRaceResultsListViewFooterBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error below.
    int id;
    missingId: {
      id = R.id.btnTimeRace;
      ODCompoundButton btnTimeRace = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID was found under the root; the break skips the
      // return and reaches the throw with id still set.
      if (btnTimeRace == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other view type fails here
      // with ClassCastException.
      return new SwimmerRaceResultsListViewFooterBinding((LinearLayout) rootView, btnTimeRace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
