/*
 * Gives typed, final access to the root and nine child views of the
 * baseset_detail_listitem_swim_v2 layout. The inflate overloads inflate that layout and delegate
 * to bind. bind searches the root for each id in a fixed order: the five swimList_item views, then
 * distance, duration, extra description and bracket. Only when all nine are present does bind call
 * the private constructor, which stores them unchanged. Otherwise the first absent id is named in
 * a NullPointerException.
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

public final class BasesetDetailListitemSwimV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView swimListItemEnergy;

  @NonNull
  public final MsTextView swimListItemPace;

  @NonNull
  public final MsTextView swimListItemPaceRace;

  @NonNull
  public final MsTextView swimListItemStroke;

  @NonNull
  public final MsTextView swimListItemType;

  /**
   * Unlike the other rest and test-set bindings, this one reads distance and duration from
   * swimSetList_item ids as MsTextView fields.
   */
  @NonNull
  public final MsTextView swimSetListItemDistance;

  @NonNull
  public final MsTextView swimSetListItemDuration;

  @NonNull
  public final MsTextView swimSetListItemExtraDescription;

  /**
   * Declared as a plain View, so any view class at this id satisfies bind.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Called only from bind after all nine lookups returned non-null views.
   */
  private BasesetDetailListitemSwimV2Binding(@NonNull LinearLayout rootView,
      @NonNull MsTextView swimListItemEnergy, @NonNull MsTextView swimListItemPace,
      @NonNull MsTextView swimListItemPaceRace, @NonNull MsTextView swimListItemStroke,
      @NonNull MsTextView swimListItemType, @NonNull MsTextView swimSetListItemDistance,
      @NonNull MsTextView swimSetListItemDuration,
      @NonNull MsTextView swimSetListItemExtraDescription,
      @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.swimListItemEnergy = swimListItemEnergy;
    this.swimListItemPace = swimListItemPace;
    this.swimListItemPaceRace = swimListItemPaceRace;
    this.swimListItemStroke = swimListItemStroke;
    this.swimListItemType = swimListItemType;
    this.swimSetListItemDistance = swimSetListItemDistance;
    this.swimSetListItemDuration = swimSetListItemDuration;
    this.swimSetListItemExtraDescription = swimSetListItemExtraDescription;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and takes no container layout parameters.
   */
  @NonNull
  public static BasesetDetailListitemSwimV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with a false attach flag lets the inflater size the root for that container;
   * addView then attaches it when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static BasesetDetailListitemSwimV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so they fail the same way when a required view is absent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all nine ids with matching view types. A mismatch ends
   * the call with a ClassCastException, and a missing view ends it with a NullPointerException.
   */
  @NonNull
  public static BasesetDetailListitemSwimV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Every lookup writes its id before searching. For example, if the five swimList_item views
    // and the distance view are found but swimSetList_item_duration is absent, id holds that id at
    // the break. The extra description and bracket are then skipped.
    missingId: {
      id = R.id.swimList_item_energy;
      MsTextView swimListItemEnergy = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemEnergy == null) {
        break missingId;
      }

      id = R.id.swimList_item_pace;
      MsTextView swimListItemPace = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemPace == null) {
        break missingId;
      }

      id = R.id.swimList_item_pace_race;
      MsTextView swimListItemPaceRace = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemPaceRace == null) {
        break missingId;
      }

      id = R.id.swimList_item_stroke;
      MsTextView swimListItemStroke = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemStroke == null) {
        break missingId;
      }

      id = R.id.swimList_item_type;
      MsTextView swimListItemType = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemType == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_distance;
      MsTextView swimSetListItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDistance == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_duration;
      MsTextView swimSetListItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDuration == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_extraDescription;
      MsTextView swimSetListItemExtraDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemExtraDescription == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_bracket;
      View swimSetListItemSwimsBracket = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsBracket == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new BasesetDetailListitemSwimV2Binding((LinearLayout) rootView, swimListItemEnergy,
          swimListItemPace, swimListItemPaceRace, swimListItemStroke, swimListItemType,
          swimSetListItemDistance, swimSetListItemDuration, swimSetListItemExtraDescription,
          swimSetListItemSwimsBracket);
    }
    // Resolves the id kept at the break into its resource name, so the message names the id
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
