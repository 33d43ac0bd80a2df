/*
 * Binds the popup_rate_plan layout: a LinearLayout root with an image view, an llRatePlanA layout
 * and eight GMTextViews, several of them paired with Label-suffixed companions. inflate builds it
 * from R.layout.popup_rate_plan, and bind resolves all ten children by id before calling the
 * private constructor, so a constructed binding never holds a null field. Because the fields are
 * final and public, callers can change the views' content but cannot swap them for other views.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class PopupRatePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout llRatePlanA;

  @NonNull
  public final GMTextView tvHeader;

  @NonNull
  public final GMTextView tvRatePlanA;

  @NonNull
  public final GMTextView tvRatePlanALabel;

  @NonNull
  public final GMTextView tvThisClass;

  @NonNull
  public final GMTextView tvThisClassLabel;

  @NonNull
  public final GMTextView tvTotalHours;

  @NonNull
  public final GMTextView tvTotalHoursLabel;

  @NonNull
  public final GMTextView tvViewRateChart;

  /**
   * The constructor is private, so bind is the only way in. Its argument order must match the call
   * in bind, because eight parameters share the GMTextView type and a swap would still compile.
   */
  private PopupRatePlanBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo,
      @NonNull LinearLayout llRatePlanA, @NonNull GMTextView tvHeader,
      @NonNull GMTextView tvRatePlanA, @NonNull GMTextView tvRatePlanALabel,
      @NonNull GMTextView tvThisClass, @NonNull GMTextView tvThisClassLabel,
      @NonNull GMTextView tvTotalHours, @NonNull GMTextView tvTotalHoursLabel,
      @NonNull GMTextView tvViewRateChart) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.llRatePlanA = llRatePlanA;
    this.tvHeader = tvHeader;
    this.tvRatePlanA = tvRatePlanA;
    this.tvRatePlanALabel = tvRatePlanALabel;
    this.tvThisClass = tvThisClass;
    this.tvThisClassLabel = tvThisClassLabel;
    this.tvTotalHours = tvTotalHours;
    this.tvTotalHoursLabel = tvTotalHoursLabel;
    this.tvViewRateChart = tvViewRateChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRatePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the add below is explicit, and attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.popup_rate_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRatePlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id at the value just tried, so out of ten required views only the first
    // missing one in this order is reported.
    missingId: {
      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.llRatePlanA;
      LinearLayout llRatePlanA = ViewBindings.findChildViewById(rootView, id);
      if (llRatePlanA == null) {
        break missingId;
      }

      // Labels and values are looked up as separate ids, so removing either one from the layout
      // makes bind throw.
      id = R.id.tvHeader;
      GMTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvRatePlanA;
      GMTextView tvRatePlanA = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePlanA == null) {
        break missingId;
      }

      id = R.id.tvRatePlanALabel;
      GMTextView tvRatePlanALabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePlanALabel == null) {
        break missingId;
      }

      id = R.id.tvThisClass;
      GMTextView tvThisClass = ViewBindings.findChildViewById(rootView, id);
      if (tvThisClass == null) {
        break missingId;
      }

      id = R.id.tvThisClassLabel;
      GMTextView tvThisClassLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvThisClassLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalHours;
      GMTextView tvTotalHours = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHours == null) {
        break missingId;
      }

      id = R.id.tvTotalHoursLabel;
      GMTextView tvTotalHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHoursLabel == null) {
        break missingId;
      }

      id = R.id.tvViewRateChart;
      GMTextView tvViewRateChart = ViewBindings.findChildViewById(rootView, id);
      if (tvViewRateChart == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after every child has been found.
      return new PopupRatePlanBinding((LinearLayout) rootView, ivInfo, llRatePlanA, tvHeader,
          tvRatePlanA, tvRatePlanALabel, tvThisClass, tvThisClassLabel, tvTotalHours,
          tvTotalHoursLabel, tvViewRateChart);
    }
    // For example, if tvThisClass is missing, id equals R.id.tvThisClass and the message ends with
    // its package:id/tvThisClass name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
