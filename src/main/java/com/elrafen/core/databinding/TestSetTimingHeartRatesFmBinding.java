/*
 * Binds the test_set_timing_heart_rates_fm layout, rooted in a LinearLayout, to eight children,
 * including a RecyclerView and several project widgets. Callers get an instance through an inflate
 * overload, or through bind on a view they inflated themselves, and both paths end in the same id
 * checks. bind needs each of the eight ids to be present under the root and each to match its
 * field's type. Otherwise it throws before any binding object exists.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingHeartRatesFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout controlContainer;

  /**
   * Bound as a RecyclerView; bind only finds it and sets nothing on it.
   */
  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltPracticeInfo;

  @NonNull
  public final ODTextView tvMemberTitle;

  @NonNull
  public final ODTextView txtCount;

  private TestSetTimingHeartRatesFmBinding(@NonNull LinearLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout controlContainer,
      @NonNull RecyclerView lstSwimmers, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltPracticeInfo,
      @NonNull ODTextView tvMemberTitle, @NonNull ODTextView txtCount) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.controlContainer = controlContainer;
    this.lstSwimmers = lstSwimmers;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltPracticeInfo = ltPracticeInfo;
    this.tvMemberTitle = tvMemberTitle;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingHeartRatesFmBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created detached; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingHeartRatesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below instead of being passed to the inflater, which keeps the
    // inflated root as the value handed to bind.
    View root = inflater.inflate(R.layout.test_set_timing_heart_rates_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingHeartRatesFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnMenu;
      // The generic lookup returns whatever type the assignment asks for, so if the view under
      // btnMenu is not an ODIconButton, this line throws a ClassCastException before the null
      // check runs.
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.control_container;
      LinearLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      RecyclerView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltPracticeInfo;
      LinearLayout ltPracticeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltPracticeInfo == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      ODTextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new TestSetTimingHeartRatesFmBinding((LinearLayout) rootView, btnMenu,
          controlContainer, lstSwimmers, ltCount, ltHeader, ltPracticeInfo, tvMemberTitle, txtCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the resource name
    // rather than the numeric id. For example, when only txtCount is absent, the message ends in
    // id/txtCount.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
