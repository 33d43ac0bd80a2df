/*
 * Binds layout_gm_calendar_summary_distance_filter_option, a RelativeLayout root with eight
 * required children: an ODCompoundButton, an ImageView, a DistanceSwitchTextView, a GMTextView and
 * four LinearLayout containers. Both inflate overloads end in bind, which resolves each child by
 * ID in declaration order. It returns a fully populated instance, or throws a NullPointerException
 * naming the first ID it cannot find. The binding holds references only; it registers no listeners
 * and sets no values on the views.
 */
package com.elrafen.gomotion.databinding;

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
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public final class LayoutGmCalendarSummaryDistanceFilterOptionBinding implements ViewBinding {
  /**
   * The root is reached through getRoot, which returns it as a RelativeLayout rather than a plain
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnDateRange;

  @NonNull
  public final LinearLayout distanceAmountContainer;

  @NonNull
  public final ImageView imageReload;

  @NonNull
  public final LinearLayout listSwimFilterActionContainer;

  @NonNull
  public final LinearLayout llCollapseContainer;

  @NonNull
  public final LinearLayout summaryPracticeAndDistanceView;

  @NonNull
  public final DistanceSwitchTextView switchDistanceAmount;

  @NonNull
  public final GMTextView tvSummaryInfo;

  private LayoutGmCalendarSummaryDistanceFilterOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnDateRange, @NonNull LinearLayout distanceAmountContainer,
      @NonNull ImageView imageReload, @NonNull LinearLayout listSwimFilterActionContainer,
      @NonNull LinearLayout llCollapseContainer, @NonNull LinearLayout summaryPracticeAndDistanceView,
      @NonNull DistanceSwitchTextView switchDistanceAmount, @NonNull GMTextView tvSummaryInfo) {
    this.rootView = rootView;
    this.btnDateRange = btnDateRange;
    this.distanceAmountContainer = distanceAmountContainer;
    this.imageReload = imageReload;
    this.listSwimFilterActionContainer = listSwimFilterActionContainer;
    this.llCollapseContainer = llCollapseContainer;
    this.summaryPracticeAndDistanceView = summaryPracticeAndDistanceView;
    this.switchDistanceAmount = switchDistanceAmount;
    this.tvSummaryInfo = tvSummaryInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGmCalendarSummaryDistanceFilterOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGmCalendarSummaryDistanceFilterOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the returned view is the layout's root rather
    // than parent, which is what bind expects. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_gm_calendar_summary_distance_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGmCalendarSummaryDistanceFilterOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out with id still set to that view's ID. For example, if btnDateRange
    // and distanceAmountContainer resolve but imageReload does not, the message names imageReload
    // and the five remaining lookups never run.
    missingId: {
      id = R.id.btnDateRange;
      ODCompoundButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.distanceAmountContainer;
      LinearLayout distanceAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceAmountContainer == null) {
        break missingId;
      }

      id = R.id.imageReload;
      ImageView imageReload = ViewBindings.findChildViewById(rootView, id);
      if (imageReload == null) {
        break missingId;
      }

      id = R.id.listSwimFilterActionContainer;
      LinearLayout listSwimFilterActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (listSwimFilterActionContainer == null) {
        break missingId;
      }

      id = R.id.llCollapseContainer;
      LinearLayout llCollapseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCollapseContainer == null) {
        break missingId;
      }

      id = R.id.summaryPracticeAndDistanceView;
      LinearLayout summaryPracticeAndDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (summaryPracticeAndDistanceView == null) {
        break missingId;
      }

      id = R.id.switchDistanceAmount;
      DistanceSwitchTextView switchDistanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (switchDistanceAmount == null) {
        break missingId;
      }

      id = R.id.tvSummaryInfo;
      GMTextView tvSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown.
      return new LayoutGmCalendarSummaryDistanceFilterOptionBinding((RelativeLayout) rootView,
          btnDateRange, distanceAmountContainer, imageReload, listSwimFilterActionContainer,
          llCollapseContainer, summaryPracticeAndDistanceView, switchDistanceAmount, tvSummaryInfo);
    }
    // getResourceName yields the package:type/entry form, so the message carries a readable ID
    // instead of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
