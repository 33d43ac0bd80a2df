/*
 * Gives typed access to the views of the swimmer_best_time_event_detail_meet_sub_item layout,
 * whose root is a LinearLayout. Both inflate methods inflate that layout and finish in bind, and
 * bind may also wrap a root that came from elsewhere. bind looks up fourteen views by id, one
 * after another. It either builds the binding through the private constructor with every field
 * set, or stops at the first absent id and throws a NullPointerException carrying that id's
 * resource name. Lookups search only under the given root, so ids such as txtDate or ltHeader
 * resolve within this tree.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerBestTimeEventDetailMeetSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnConvert;

  @NonNull
  public final LinearLayout btnEntry;

  /**
   * Typed as plain View, unlike the layout fields beside it, so any view class under this id is
   * accepted; anything beyond View methods needs a cast.
   */
  @NonNull
  public final View icEntry;

  @NonNull
  public final LinearLayout ltEntryList;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltSplitTimes;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtMeet;

  @NonNull
  public final ODTextView txtNoSplit;

  @NonNull
  public final ODTextView txtPrelim;

  @NonNull
  public final ODTextView txtTime;

  @NonNull
  public final ODTextView txtType;

  /**
   * Private; bind is the only caller and has already rejected every null, so the fields are
   * non-null for the object's whole life.
   */
  private SwimmerBestTimeEventDetailMeetSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnConvert,
      @NonNull LinearLayout btnEntry, @NonNull View icEntry, @NonNull LinearLayout ltEntryList,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltSplitTimes,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView txtDate, @NonNull ODTextView txtMeet,
      @NonNull ODTextView txtNoSplit, @NonNull ODTextView txtPrelim, @NonNull ODTextView txtTime,
      @NonNull ODTextView txtType) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnConvert = btnConvert;
    this.btnEntry = btnEntry;
    this.icEntry = icEntry;
    this.ltEntryList = ltEntryList;
    this.ltHeader = ltHeader;
    this.ltSplitTimes = ltSplitTimes;
    this.ltTitle = ltTitle;
    this.txtDate = txtDate;
    this.txtMeet = txtMeet;
    this.txtNoSplit = txtNoSplit;
    this.txtPrelim = txtPrelim;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMeetSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach: the root is returned detached, with no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMeetSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to derive the root's layout params. Attach stays false because the
    // inflater would otherwise return parent, not this layout's root, and bind would then search
    // and cast the wrong view. So attachToParent true requires a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_meet_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMeetSubItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before every lookup, so on a break it names the view that failed. For
      // instance, if the first six views are found and ltSplitTimes is not, the exception names
      // R.id.ltSplitTimes even if later views are also absent.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnConvert;
      // A view found with this id that is not a RelativeLayout throws ClassCastException on
      // assignment, not the missing-view error.
      RelativeLayout btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btnEntry;
      LinearLayout btnEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnEntry == null) {
        break missingId;
      }

      id = R.id.icEntry;
      View icEntry = ViewBindings.findChildViewById(rootView, id);
      if (icEntry == null) {
        break missingId;
      }

      id = R.id.ltEntryList;
      LinearLayout ltEntryList = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryList == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSplitTimes;
      LinearLayout ltSplitTimes = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitTimes == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMeet;
      ODTextView txtMeet = ViewBindings.findChildViewById(rootView, id);
      if (txtMeet == null) {
        break missingId;
      }

      id = R.id.txtNoSplit;
      ODTextView txtNoSplit = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSplit == null) {
        break missingId;
      }

      id = R.id.txtPrelim;
      ODTextView txtPrelim = ViewBindings.findChildViewById(rootView, id);
      if (txtPrelim == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      ODTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // Reached only when all fourteen checks passed; the root is cast to LinearLayout, which
      // throws ClassCastException if it is another class.
      return new SwimmerBestTimeEventDetailMeetSubItemBinding((LinearLayout) rootView, bottomLine,
          btnConvert, btnEntry, icEntry, ltEntryList, ltHeader, ltSplitTimes, ltTitle, txtDate,
          txtMeet, txtNoSplit, txtPrelim, txtTime, txtType);
    }
    // Reached only through a break, so id is always assigned. The exception also propagates out of
    // inflate, after any addView has run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
