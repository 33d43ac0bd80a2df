/*
 * Inflates or binds the meet_results_event_swimmer_list_view layout and holds three required child
 * views, among them a RecyclerView, under a RelativeLayout root. The inflate overloads finish in
 * bind, which alone creates instances and throws on the first child it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsEventSwimmerListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODTextView lblNoResultsFound;

  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * Private, so an instance exists only after bind has found all three views.
   */
  private MeetResultsEventSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODTextView lblNoResultsFound, @NonNull RecyclerView lstSwimmers,
      @NonNull LinearLayout ltHeader) {
    this.rootView = rootView;
    this.lblNoResultsFound = lblNoResultsFound;
    this.lstSwimmers = lstSwimmers;
    this.ltHeader = ltHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEventSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEventSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here; addView follows only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.meet_results_event_swimmer_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEventSwimmerListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id on the missing view; lblNoResultsFound is tried first, so
    // it is the one named when several are absent.
    missingId: {
      id = R.id.lblNoResultsFound;
      ODTextView lblNoResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoResultsFound == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      RecyclerView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      return new MeetResultsEventSwimmerListViewBinding((RelativeLayout) rootView,
          lblNoResultsFound, lstSwimmers, ltHeader);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
