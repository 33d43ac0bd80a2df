/*
 * Gives typed, final access to the root and six child views of the
 * baseset_detail_listitem_test_set layout. The inflate overloads inflate that layout and then call
 * bind. bind looks up distance, distance_container, duration, description, repeat times and
 * bracket in that order. It builds the binding only when all six are found. The first missing id
 * is reported through a NullPointerException, so callers never receive a partly bound instance.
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

public final class BasesetDetailListitemTestSetBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the root after bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView distance;

  /**
   * A LinearLayout container, so bind needs a LinearLayout at distance_container or the typed
   * assignment fails.
   */
  @NonNull
  public final LinearLayout distanceContainer;

  @NonNull
  public final MsTextView duration;

  /**
   * Read here as a LinearLayout, while BasesetDetailListitemSwimMultipleModeBinding reads the same
   * swimSetList_item_description id as an MsTextView. Each binding fits only a root whose view at
   * that id has its type.
   */
  @NonNull
  public final LinearLayout swimSetListItemDescription;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Called only from bind after all six lookups returned non-null views.
   */
  private BasesetDetailListitemTestSetBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView distance, @NonNull LinearLayout distanceContainer,
      @NonNull MsTextView duration, @NonNull LinearLayout swimSetListItemDescription,
      @NonNull MsTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.distance = distance;
    this.distanceContainer = distanceContainer;
    this.duration = duration;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and has no container layout
   * parameters.
   */
  @NonNull
  public static BasesetDetailListitemTestSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout parameters; attaching happens through
   * addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static BasesetDetailListitemTestSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baseset_detail_listitem_test_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemTestSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If distance is found but distance_container is missing, id holds R.id.distance_container at
    // the break. The four later lookups never run, and the message names that id.
    missingId: {
      id = R.id.distance;
      MsTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_container;
      LinearLayout distanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceContainer == null) {
        break missingId;
      }

      id = R.id.duration;
      MsTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_description;
      LinearLayout swimSetListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDescription == null) {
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

      // Reached only after all six views were found; the cast needs the root to be a LinearLayout.
      return new BasesetDetailListitemTestSetBinding((LinearLayout) rootView, distance,
          distanceContainer, duration, swimSetListItemDescription, swimSetListItemRepeatTimes,
          swimSetListItemSwimsBracket);
    }
    // Resolves the id kept at the break into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
