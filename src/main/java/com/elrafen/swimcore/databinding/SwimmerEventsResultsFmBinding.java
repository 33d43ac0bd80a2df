/*
 * Binds the swimmer_events_results_fm layout, exposing back, help and menu buttons, event-info and
 * header containers, the swimmer detail view and the title as final fields. inflate creates the
 * tree and defers to bind. bind searches the tree for each child by ID and constructs the binding
 * only when all seven exist; otherwise it throws with the name of the first missing ID.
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

import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerDetailView;

public final class SwimmerEventsResultsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three icon buttons are separate views resolved by their own IDs; none is optional.
   */
  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltEventInfo;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final MeetResultsSwimmerDetailView swimmersDetailView;

  @NonNull
  public final ODTextView txtTitle;

  private SwimmerEventsResultsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnBack, @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltEventInfo, @NonNull LinearLayout ltHeader,
      @NonNull MeetResultsSwimmerDetailView swimmersDetailView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltEventInfo = ltEventInfo;
    this.ltHeader = ltHeader;
    this.swimmersDetailView = swimmersDetailView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and attachToParent false.
   */
  @NonNull
  public static SwimmerEventsResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerEventsResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's root rather than the parent.
    // The optional manual addView below then attaches it, and needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.swimmer_events_results_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerEventsResultsFmBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: any null lookup breaks out with id still holding that
    // view's ID. The order is btnBack, btnHelp, btnMenu, ltEventInfo, ltHeader,
    // swimmersDetailView, txtTitle. For example, if only btnHelp and txtTitle are absent, the
    // message names btnHelp.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltEventInfo;
      LinearLayout ltEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEventInfo == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.swimmersDetailView;
      MeetResultsSwimmerDetailView swimmersDetailView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersDetailView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All seven views were found, so every non-null field is filled; rootView must be a
      // RelativeLayout or the cast throws.
      return new SwimmerEventsResultsFmBinding((RelativeLayout) rootView, btnBack, btnHelp, btnMenu,
          ltEventInfo, ltHeader, swimmersDetailView, txtTitle);
    }
    // Only reached through a break; the numeric ID is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
