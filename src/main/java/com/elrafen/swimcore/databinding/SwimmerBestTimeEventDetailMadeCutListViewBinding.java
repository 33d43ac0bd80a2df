/*
 * Binds the swimmer_best_time_event_detail_made_cut_list_view layout to fourteen typed fields: a
 * BestTimeChart, an ImageView, a plain View, six GMTextViews, four LinearLayouts and one
 * RelativeLayout. inflate builds the tree from the layout and passes the root to bind. bind walks
 * the fourteen ids in a fixed order and stops at the first lookup that returns null. Otherwise it
 * feeds all fourteen views, plus the root cast to RelativeLayout, into the private constructor. A
 * binding therefore exists only when every listed view is in the tree. Callers use the public
 * final fields directly and getRoot for the whole view.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.charts.BestTimeChart;
import com.elrafen.swimcore.R;

public final class SwimmerBestTimeEventDetailMadeCutListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BestTimeChart bestTimeCutsView;

  /**
   * Typed as LinearLayout, so it offers ViewGroup methods and no button-specific ones.
   */
  @NonNull
  public final LinearLayout btnCollapse;

  @NonNull
  public final ImageView btnToggle;

  /**
   * Typed as View, so the layout may use any view class for icnCollapse.
   */
  @NonNull
  public final View icnCollapse;

  @NonNull
  public final GMTextView lblNoTimeStandards;

  /**
   * Typed RelativeLayout while llSwimmerTopTime is a LinearLayout. The layout must match each
   * declared type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llColName;

  @NonNull
  public final LinearLayout llSwimmerTopTime;

  @NonNull
  public final LinearLayout ltBestTimeCutsView;

  @NonNull
  public final LinearLayout ltTimeStandards;

  @NonNull
  public final GMTextView txtDelta;

  @NonNull
  public final GMTextView txtMeetName;

  @NonNull
  public final GMTextView txtPrelim;

  @NonNull
  public final GMTextView txtTime;

  @NonNull
  public final GMTextView txtType;

  /**
   * Private, so instances come only from bind, which passes a view it has checked for null for
   * every parameter.
   */
  private SwimmerBestTimeEventDetailMadeCutListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull BestTimeChart bestTimeCutsView, @NonNull LinearLayout btnCollapse,
      @NonNull ImageView btnToggle, @NonNull View icnCollapse,
      @NonNull GMTextView lblNoTimeStandards, @NonNull RelativeLayout llColName,
      @NonNull LinearLayout llSwimmerTopTime, @NonNull LinearLayout ltBestTimeCutsView,
      @NonNull LinearLayout ltTimeStandards, @NonNull GMTextView txtDelta,
      @NonNull GMTextView txtMeetName, @NonNull GMTextView txtPrelim, @NonNull GMTextView txtTime,
      @NonNull GMTextView txtType) {
    this.rootView = rootView;
    this.bestTimeCutsView = bestTimeCutsView;
    this.btnCollapse = btnCollapse;
    this.btnToggle = btnToggle;
    this.icnCollapse = icnCollapse;
    this.lblNoTimeStandards = lblNoTimeStandards;
    this.llColName = llColName;
    this.llSwimmerTopTime = llSwimmerTopTime;
    this.ltBestTimeCutsView = ltBestTimeCutsView;
    this.ltTimeStandards = ltTimeStandards;
    this.txtDelta = txtDelta;
    this.txtMeetName = txtMeetName;
    this.txtPrelim = txtPrelim;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attach, so the root is created without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutListViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. A true attachToParent is handled by the addView below, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_made_cut_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutListViewBinding bind(@NonNull View rootView) {
    int id;
    // With fourteen lookups, order matters for diagnosis. If both txtMeetName and txtTime are
    // missing, the break happens at txtMeetName, so only that id is reported and the later lookups
    // are skipped.
    missingId: {
      id = R.id.bestTimeCutsView;
      BestTimeChart bestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.btnCollapse;
      LinearLayout btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ImageView btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.icnCollapse;
      View icnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapse == null) {
        break missingId;
      }

      id = R.id.lblNoTimeStandards;
      GMTextView lblNoTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoTimeStandards == null) {
        break missingId;
      }

      id = R.id.llColName;
      RelativeLayout llColName = ViewBindings.findChildViewById(rootView, id);
      if (llColName == null) {
        break missingId;
      }

      id = R.id.llSwimmerTopTime;
      LinearLayout llSwimmerTopTime = ViewBindings.findChildViewById(rootView, id);
      if (llSwimmerTopTime == null) {
        break missingId;
      }

      id = R.id.ltBestTimeCutsView;
      LinearLayout ltBestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (ltBestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.ltTimeStandards;
      LinearLayout ltTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeStandards == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      GMTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      GMTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtPrelim;
      GMTextView txtPrelim = ViewBindings.findChildViewById(rootView, id);
      if (txtPrelim == null) {
        break missingId;
      }

      id = R.id.txtTime;
      GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      GMTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new SwimmerBestTimeEventDetailMadeCutListViewBinding((RelativeLayout) rootView,
          bestTimeCutsView, btnCollapse, btnToggle, icnCollapse, lblNoTimeStandards, llColName,
          llSwimmerTopTime, ltBestTimeCutsView, ltTimeStandards, txtDelta, txtMeetName, txtPrelim,
          txtTime, txtType);
    }
    // id holds the failed lookup's id, and getResourceName turns it into the package:id/name text
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
