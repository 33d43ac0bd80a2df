/*
 * Gives typed access to the twenty-two required children of the
 * meet_results_swimmer_event_result_group_item layout, whose root is a LinearLayout. inflate
 * builds the tree from that layout and passes its root to bind. bind looks up each child id in the
 * order shown, from bottomLine to txtTypeTime, and builds the holder only after every lookup
 * succeeds. The first failed lookup ends the search and raises NullPointerException with that id's
 * resource name, so no partly filled holder is ever returned. All fields are final and set once in
 * the private constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsSwimmerEventResultGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like icExpandArrow, icnArrow, icnTopArrow and sepFinalTime, this is typed only as View, so the
   * layout may use any view class for this id without the lookup failing a cast.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Several fields map to snake_case ids, for example final_prelim_place_textView. The field name
   * is the camelCase form, but bind must use the id exactly as written in the layout.
   */
  @NonNull
  public final ODTextView finalPrelimPlaceTextView;

  @NonNull
  public final ODTextView finalTextView;

  @NonNull
  public final View icExpandArrow;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final LinearLayout ltBestTime;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final RelativeLayout ltInfo;

  @NonNull
  public final ODTextView prelimPlTextView;

  @NonNull
  public final ODTextView prelimTextView;

  @NonNull
  public final ODTextView ptsTextView;

  /**
   * This is the only HorizontalScrollView child, and the field keeps that concrete type so callers
   * get its scrolling methods without a cast.
   */
  @NonNull
  public final HorizontalScrollView scrollview;

  @NonNull
  public final ODTextView seedTextView;

  @NonNull
  public final View sepFinalTime;

  @NonNull
  public final ODTextView txtDay;

  @NonNull
  public final ODTextView txtFinalTime;

  @NonNull
  public final ODTextView txtIndex;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSession;

  @NonNull
  public final ODTextView txtStatus;

  @NonNull
  public final ODTextView txtTypeTime;

  /**
   * Arguments arrive in the same order bind looks them up, and every one has already been checked
   * for null by then.
   */
  private MeetResultsSwimmerEventResultGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull ODTextView finalPrelimPlaceTextView,
      @NonNull ODTextView finalTextView, @NonNull View icExpandArrow, @NonNull View icnArrow,
      @NonNull View icnTopArrow, @NonNull LinearLayout ltBestTime, @NonNull LinearLayout ltHeader,
      @NonNull RelativeLayout ltInfo, @NonNull ODTextView prelimPlTextView,
      @NonNull ODTextView prelimTextView, @NonNull ODTextView ptsTextView,
      @NonNull HorizontalScrollView scrollview, @NonNull ODTextView seedTextView,
      @NonNull View sepFinalTime, @NonNull ODTextView txtDay, @NonNull ODTextView txtFinalTime,
      @NonNull ODTextView txtIndex, @NonNull ODTextView txtName, @NonNull ODTextView txtSession,
      @NonNull ODTextView txtStatus, @NonNull ODTextView txtTypeTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.finalPrelimPlaceTextView = finalPrelimPlaceTextView;
    this.finalTextView = finalTextView;
    this.icExpandArrow = icExpandArrow;
    this.icnArrow = icnArrow;
    this.icnTopArrow = icnTopArrow;
    this.ltBestTime = ltBestTime;
    this.ltHeader = ltHeader;
    this.ltInfo = ltInfo;
    this.prelimPlTextView = prelimPlTextView;
    this.prelimTextView = prelimTextView;
    this.ptsTextView = ptsTextView;
    this.scrollview = scrollview;
    this.seedTextView = seedTextView;
    this.sepFinalTime = sepFinalTime;
    this.txtDay = txtDay;
    this.txtFinalTime = txtFinalTime;
    this.txtIndex = txtIndex;
    this.txtName = txtName;
    this.txtSession = txtSession;
    this.txtStatus = txtStatus;
    this.txtTypeTime = txtTypeTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was passed to bind, typed narrowly so callers need no cast.
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmerEventResultGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A detached inflate for callers that add the root to a hierarchy themselves; with no parent,
    // the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmerEventResultGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added afterwards
    // by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.meet_results_swimmer_event_result_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmerEventResultGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so on any break id names the view that was
      // not found.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.final_prelim_place_textView;
      ODTextView finalPrelimPlaceTextView = ViewBindings.findChildViewById(rootView, id);
      if (finalPrelimPlaceTextView == null) {
        break missingId;
      }

      id = R.id.final_textView;
      ODTextView finalTextView = ViewBindings.findChildViewById(rootView, id);
      if (finalTextView == null) {
        break missingId;
      }

      id = R.id.icExpandArrow;
      View icExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (icExpandArrow == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.icnTopArrow;
      View icnTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnTopArrow == null) {
        break missingId;
      }

      id = R.id.ltBestTime;
      LinearLayout ltBestTime = ViewBindings.findChildViewById(rootView, id);
      if (ltBestTime == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      RelativeLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.prelim_pl_textView;
      ODTextView prelimPlTextView = ViewBindings.findChildViewById(rootView, id);
      if (prelimPlTextView == null) {
        break missingId;
      }

      id = R.id.prelim_textView;
      ODTextView prelimTextView = ViewBindings.findChildViewById(rootView, id);
      if (prelimTextView == null) {
        break missingId;
      }

      id = R.id.pts_textView;
      ODTextView ptsTextView = ViewBindings.findChildViewById(rootView, id);
      if (ptsTextView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // A view with this id but of another class throws ClassCastException at this assignment
      // rather than reaching the break.
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.seed_textView;
      ODTextView seedTextView = ViewBindings.findChildViewById(rootView, id);
      if (seedTextView == null) {
        break missingId;
      }

      id = R.id.sepFinalTime;
      View sepFinalTime = ViewBindings.findChildViewById(rootView, id);
      if (sepFinalTime == null) {
        break missingId;
      }

      id = R.id.txtDay;
      ODTextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtFinalTime;
      ODTextView txtFinalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalTime == null) {
        break missingId;
      }

      id = R.id.txtIndex;
      ODTextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTypeTime;
      ODTextView txtTypeTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeTime == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the cast requires the layout's
      // root to be a LinearLayout.
      return new MeetResultsSwimmerEventResultGroupItemBinding((LinearLayout) rootView, bottomLine,
          finalPrelimPlaceTextView, finalTextView, icExpandArrow, icnArrow, icnTopArrow, ltBestTime,
          ltHeader, ltInfo, prelimPlTextView, prelimTextView, ptsTextView, scrollview,
          seedTextView, sepFinalTime, txtDay, txtFinalTime, txtIndex, txtName, txtSession,
          txtStatus, txtTypeTime);
    }
    // For example, if bottomLine through ltInfo resolve but prelim_pl_textView does not, id still
    // equals R.id.prelim_pl_textView. The message carries that resource name, and the remaining
    // twelve lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
