/*
 * Binds the teamfeed_group_selector_view layout to eight typed children: three ImageViews, two
 * LinearLayouts, two ODTextViews and one plain View. The entry point is inflate for a fresh layout
 * or bind for an existing root. Either way, bind checks the eight IDs in field order, and the
 * fields are only populated once every lookup has returned a view. If a lookup fails, construction
 * stops and a NullPointerException names the ID that was not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TeamfeedGroupSelectorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final LinearLayout leftIconContainer;

  /**
   * Held as a plain View, so any view class in the layout with this ID satisfies the lookup.
   */
  @NonNull
  public final View shareWithClassDividerView;

  @NonNull
  public final ODTextView topLabel;

  @NonNull
  public final LinearLayout vContainerItems;

  @NonNull
  public final ImageView vSelector;

  @NonNull
  public final ODTextView vSummary;

  private TeamfeedGroupSelectorViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLeft, @NonNull ImageView imgRight,
      @NonNull LinearLayout leftIconContainer, @NonNull View shareWithClassDividerView,
      @NonNull ODTextView topLabel, @NonNull LinearLayout vContainerItems,
      @NonNull ImageView vSelector, @NonNull ODTextView vSummary) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.leftIconContainer = leftIconContainer;
    this.shareWithClassDividerView = shareWithClassDividerView;
    this.topLabel = topLabel;
    this.vContainerItems = vContainerItems;
    this.vSelector = vSelector;
    this.vSummary = vSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamfeedGroupSelectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamfeedGroupSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params; attaching
    // is left to the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.teamfeed_group_selector_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamfeedGroupSelectorViewBinding bind(@NonNull View rootView) {
    int id;
    // Each check either continues to the next lookup or breaks here, carrying the current id out
    // of the block to the throw below.
    missingId: {
      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.leftIconContainer;
      LinearLayout leftIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftIconContainer == null) {
        break missingId;
      }

      // Worked case: with imgLeft, imgRight and leftIconContainer present but no
      // shareWithClassDividerView, the break fires here. The message then names this ID, and
      // topLabel through vSummary are never looked up.
      id = R.id.shareWithClassDividerView;
      View shareWithClassDividerView = ViewBindings.findChildViewById(rootView, id);
      if (shareWithClassDividerView == null) {
        break missingId;
      }

      id = R.id.topLabel;
      ODTextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      id = R.id.vContainerItems;
      LinearLayout vContainerItems = ViewBindings.findChildViewById(rootView, id);
      if (vContainerItems == null) {
        break missingId;
      }

      id = R.id.vSelector;
      ImageView vSelector = ViewBindings.findChildViewById(rootView, id);
      if (vSelector == null) {
        break missingId;
      }

      id = R.id.vSummary;
      ODTextView vSummary = ViewBindings.findChildViewById(rootView, id);
      if (vSummary == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TeamfeedGroupSelectorViewBinding((LinearLayout) rootView, imgLeft, imgRight,
          leftIconContainer, shareWithClassDividerView, topLabel, vContainerItems, vSelector,
          vSummary);
    }
    // The resource name of the failing id becomes the suffix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
