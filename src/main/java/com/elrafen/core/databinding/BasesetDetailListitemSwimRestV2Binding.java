/*
 * Gives typed, final access to the root and four child views of the
 * baseset_detail_listitem_swim_rest_v2 layout. The inflate overloads inflate that layout and then
 * call bind. bind looks up the same four ids that BasesetDetailListitemSwimRestBinding uses, in
 * the same order. It checks only ids and view types, not which layout the root came from. The
 * first absent view ends the call with a NullPointerException naming its id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class BasesetDetailListitemSwimRestV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; holds the root after bind has cast it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView swimSetListItemInterval;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Must be a LinearLayout at its id; any other view type there fails the typed assignment in
   * bind.
   */
  @NonNull
  public final LinearLayout swimSetListItemSwimsDescription;

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private BasesetDetailListitemSwimRestV2Binding(@NonNull LinearLayout rootView,
      @NonNull MsTextView swimSetListItemInterval,
      @NonNull MsTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket,
      @NonNull LinearLayout swimSetListItemSwimsDescription) {
    this.rootView = rootView;
    this.swimSetListItemInterval = swimSetListItemInterval;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
    this.swimSetListItemSwimsDescription = swimSetListItemSwimsDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and no container layout parameters apply.
   */
  @NonNull
  public static BasesetDetailListitemSwimRestV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to shape the root's layout parameters; attaching happens
   * through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static BasesetDetailListitemSwimRestV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_rest_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimRestV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in declaration order. For example, if the interval and repeat-times views exist
    // but the bracket does not, id holds R.id.swimSetList_item_swims_bracket at the break, and the
    // description is never searched.
    missingId: {
      id = R.id.swimSetList_item_interval;
      MsTextView swimSetListItemInterval = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemInterval == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_repeatTimes;
      MsTextView swimSetListItemRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemRepeatTimes == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_bracket;
      View swimSetListItemSwimsBracket = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsBracket == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_description;
      LinearLayout swimSetListItemSwimsDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsDescription == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new BasesetDetailListitemSwimRestV2Binding((LinearLayout) rootView,
          swimSetListItemInterval, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket,
          swimSetListItemSwimsDescription);
    }
    // Converts the id kept at the break into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view, even if later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
