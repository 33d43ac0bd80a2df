/*
 * Binds twelve child views of the simple_practice_item layout to final typed fields under a
 * LinearLayout root. inflate creates the layout and passes the root to bind. bind finds each child
 * by id in field order and builds the instance through the private constructor, or throws naming
 * the first id it could not find. Some resource ids use snake_case while their fields use
 * camelCase, so a field name does not always match the id written in the layout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

/**
 * Stores references only; nothing is recomputed after construction.
 */
public final class SimplePracticeItemBinding implements ViewBinding {

  /**
   * Returned by getRoot. This is the exact view passed to bind, cast to LinearLayout.
   */
  @NonNull

  private final LinearLayout rootView;

  @NonNull

  public final ImageView hasPendingTestSetResultIcon;

  @NonNull

  public final ImageView hasScrapbookIcon;

  @NonNull

  public final ImageView icOffRefresh;

  @NonNull

  public final ImageView iconToken;

  @NonNull

  public final ImageView noWorkoutIcon;

  /**
   * Bound as a plain View, so any view class satisfies this lookup.
   */
  @NonNull

  public final View practiceColorIndicatorView;

  /**
   * Of the two containers, this one is looked up as a LinearLayout and practiceNameContainer as a
   * RelativeLayout. The layout must declare those types for the assignments in bind to hold.
   */
  @NonNull

  public final LinearLayout practiceIconContainer;

  @NonNull

  public final RelativeLayout practiceNameContainer;

  @NonNull

  public final TextView practiceNameTextView;

  @NonNull

  public final TextView practiceStartTimeTextView;

  @NonNull

  public final ImageView practiceType;

  @NonNull

  public final ImageView testSetIcon;

  private SimplePracticeItemBinding(@NonNull LinearLayout rootView,

      @NonNull ImageView hasPendingTestSetResultIcon, @NonNull ImageView hasScrapbookIcon,

      @NonNull ImageView icOffRefresh, @NonNull ImageView iconToken,

      @NonNull ImageView noWorkoutIcon, @NonNull View practiceColorIndicatorView,

      @NonNull LinearLayout practiceIconContainer,

      @NonNull RelativeLayout practiceNameContainer, @NonNull TextView practiceNameTextView,

      @NonNull TextView practiceStartTimeTextView, @NonNull ImageView practiceType,

      @NonNull ImageView testSetIcon) {
    this.rootView = rootView;
    this.hasPendingTestSetResultIcon = hasPendingTestSetResultIcon;
    this.hasScrapbookIcon = hasScrapbookIcon;
    this.icOffRefresh = icOffRefresh;
    this.iconToken = iconToken;
    this.noWorkoutIcon = noWorkoutIcon;
    this.practiceColorIndicatorView = practiceColorIndicatorView;
    this.practiceIconContainer = practiceIconContainer;
    this.practiceNameContainer = practiceNameContainer;
    this.practiceNameTextView = practiceNameTextView;
    this.practiceStartTimeTextView = practiceStartTimeTextView;
    this.practiceType = practiceType;
    this.testSetIcon = testSetIcon;
  }

  @Override

  @NonNull

  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static SimplePracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters declared on the XML root are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static SimplePracticeItemBinding inflate(@NonNull LayoutInflater inflater,

      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflated root, not the parent, reaches bind. A true
    // attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.simple_practice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static SimplePracticeItemBinding bind(@NonNull View rootView) {

    // The id of the view being looked up is kept so a missing one can be reported by name.

    int id;

    // Each lookup records its id first, so a break leaves id holding the id that failed. Because
    // the search stops at the first miss, a layout missing both iconToken and testSetIcon reports
    // iconToken alone.
    missingId: {
      id = R.id.hasPendingTestSetResultIcon;
      ImageView hasPendingTestSetResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasPendingTestSetResultIcon == null) {
        break missingId;
      }

      // The resource id is has_scrapbook_icon while the field is hasScrapbookIcon, so searching
      // the layout for the field name will not find it.
      id = R.id.has_scrapbook_icon;
      ImageView hasScrapbookIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasScrapbookIcon == null) {
        break missingId;
      }

      id = R.id.icOffRefresh;
      ImageView icOffRefresh = ViewBindings.findChildViewById(rootView, id);
      if (icOffRefresh == null) {
        break missingId;
      }

      id = R.id.iconToken;
      ImageView iconToken = ViewBindings.findChildViewById(rootView, id);
      if (iconToken == null) {
        break missingId;
      }

      // Snake_case id no_workout_icon, bound to the camelCase field noWorkoutIcon.
      id = R.id.no_workout_icon;
      ImageView noWorkoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (noWorkoutIcon == null) {
        break missingId;
      }

      id = R.id.practiceColorIndicatorView;
      View practiceColorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (practiceColorIndicatorView == null) {
        break missingId;
      }

      // Snake_case id practice_icon_container, bound to practiceIconContainer.
      id = R.id.practice_icon_container;
      LinearLayout practiceIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceIconContainer == null) {
        break missingId;
      }

      id = R.id.practiceNameContainer;
      RelativeLayout practiceNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceNameContainer == null) {
        break missingId;
      }

      id = R.id.practiceNameTextView;
      TextView practiceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceNameTextView == null) {
        break missingId;
      }

      id = R.id.practiceStartTimeTextView;
      TextView practiceStartTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceStartTimeTextView == null) {
        break missingId;
      }

      // Snake_case id practice_type, bound to practiceType.
      id = R.id.practice_type;
      ImageView practiceType = ViewBindings.findChildViewById(rootView, id);
      if (practiceType == null) {
        break missingId;
      }

      // Snake_case id test_set_icon, bound to testSetIcon.
      id = R.id.test_set_icon;
      ImageView testSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (testSetIcon == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return a view. The cast fails with ClassCastException
      // if the root is not a LinearLayout.
      return new SimplePracticeItemBinding((LinearLayout) rootView, hasPendingTestSetResultIcon,
          hasScrapbookIcon, icOffRefresh, iconToken, noWorkoutIcon, practiceColorIndicatorView,
          practiceIconContainer, practiceNameContainer, practiceNameTextView,
          practiceStartTimeTextView, practiceType, testSetIcon);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
