/*
 * Gives typed, final access to the root and fourteen child views of the
 * baseset_detail_listitem_swim_multiple_mode layout, so callers avoid repeated id lookups. Either
 * inflate overload inflates the layout and passes the result to bind. bind looks up every child by
 * id in a fixed order and hands them with the root to the private constructor. The first view that
 * cannot be found stops the lookups and raises a NullPointerException naming its resource id, so a
 * returned binding has every field set.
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
import com.wefika.flowlayout.FlowLayout;

public final class BasesetDetailListitemSwimMultipleModeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed as LinearLayout because bind casts the root to that type
   * before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView energyLabel;

  @NonNull
  public final MsTextView paceLabel;

  @NonNull
  public final MsTextView racePaceLabel;

  @NonNull
  public final MsTextView strokeLabel;

  /**
   * The only field typed as a FlowLayout, so bind needs a FlowLayout (or subclass) at swim_info or
   * the assignment fails with a ClassCastException.
   */
  @NonNull
  public final FlowLayout swimInfo;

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

  @NonNull
  public final MsTextView swimSetListItemDescription;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  /**
   * Declared as a plain View, so any view class at this id satisfies bind.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  @NonNull
  public final MsTextView typeLabel;

  /**
   * Called only from bind, after all fourteen lookups returned non-null; it stores each reference
   * without further checks.
   */
  private BasesetDetailListitemSwimMultipleModeBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView energyLabel, @NonNull MsTextView paceLabel,
      @NonNull MsTextView racePaceLabel, @NonNull MsTextView strokeLabel,
      @NonNull FlowLayout swimInfo, @NonNull MsTextView swimListItemEnergy,
      @NonNull MsTextView swimListItemPace, @NonNull MsTextView swimListItemPaceRace,
      @NonNull MsTextView swimListItemStroke, @NonNull MsTextView swimListItemType,
      @NonNull MsTextView swimSetListItemDescription,
      @NonNull MsTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket,
      @NonNull MsTextView typeLabel) {
    this.rootView = rootView;
    this.energyLabel = energyLabel;
    this.paceLabel = paceLabel;
    this.racePaceLabel = racePaceLabel;
    this.strokeLabel = strokeLabel;
    this.swimInfo = swimInfo;
    this.swimListItemEnergy = swimListItemEnergy;
    this.swimListItemPace = swimListItemPace;
    this.swimListItemPaceRace = swimListItemPaceRace;
    this.swimListItemStroke = swimListItemStroke;
    this.swimListItemType = swimListItemType;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
    this.typeLabel = typeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static BasesetDetailListitemSwimMultipleModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater while always using false lets the root take layout parameters
   * suited to that parent; attaching is then left to addView when attachToParent is true, so a
   * true flag needs a non-null parent.
   */
  @NonNull
  public static BasesetDetailListitemSwimMultipleModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_multiple_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so they fail the same way when a required view is absent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains every required id with a matching view type;
   * otherwise the missing-id branch, the cast or a typed assignment ends the call with an
   * exception.
   */
  @NonNull
  public static BasesetDetailListitemSwimMultipleModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step stores its id before searching, then breaks out on null. For example, if
    // energy_label is found but pace_label is not, id holds R.id.pace_label when control reaches
    // the throw, and the twelve later lookups never run.
    missingId: {
      id = R.id.energy_label;
      MsTextView energyLabel = ViewBindings.findChildViewById(rootView, id);
      if (energyLabel == null) {
        break missingId;
      }

      id = R.id.pace_label;
      MsTextView paceLabel = ViewBindings.findChildViewById(rootView, id);
      if (paceLabel == null) {
        break missingId;
      }

      id = R.id.race_pace_label;
      MsTextView racePaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (racePaceLabel == null) {
        break missingId;
      }

      id = R.id.stroke_label;
      MsTextView strokeLabel = ViewBindings.findChildViewById(rootView, id);
      if (strokeLabel == null) {
        break missingId;
      }

      id = R.id.swim_info;
      FlowLayout swimInfo = ViewBindings.findChildViewById(rootView, id);
      if (swimInfo == null) {
        break missingId;
      }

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

      id = R.id.swimSetList_item_description;
      MsTextView swimSetListItemDescription = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.type_label;
      MsTextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws a ClassCastException if the root
      // is not a LinearLayout.
      return new BasesetDetailListitemSwimMultipleModeBinding((LinearLayout) rootView, energyLabel,
          paceLabel, racePaceLabel, strokeLabel, swimInfo, swimListItemEnergy, swimListItemPace,
          swimListItemPaceRace, swimListItemStroke, swimListItemType, swimSetListItemDescription,
          swimSetListItemRepeatTimes, swimSetListItemSwimsBracket, typeLabel);
    }
    // Turns the numeric id into its resource name, so the message names the layout id rather than
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even if several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
