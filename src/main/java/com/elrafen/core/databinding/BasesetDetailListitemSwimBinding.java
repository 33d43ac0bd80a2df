/*
 * Holds typed references to the eight child views of the baseset_detail_listitem_swim layout:
 * seven MsTextView labels and one plain View. Both inflate overloads inflate the layout and hand
 * the root to bind. bind looks the children up one at a time and stops at the first one that is
 * absent. If all eight are found, it wraps them together with the LinearLayout root in a holder
 * whose fields are final.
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

/**
 * The constructor is private, so bind is the only source of instances, and callers can rely on
 * every field being set and non-null.
 */
public final class BasesetDetailListitemSwimBinding implements ViewBinding {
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

  @NonNull
  public final MsTextView swimSetListItemDescription;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  private BasesetDetailListitemSwimBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView swimListItemEnergy, @NonNull MsTextView swimListItemPace,
      @NonNull MsTextView swimListItemPaceRace, @NonNull MsTextView swimListItemStroke,
      @NonNull MsTextView swimListItemType, @NonNull MsTextView swimSetListItemDescription,
      @NonNull MsTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.swimListItemEnergy = swimListItemEnergy;
    this.swimListItemPace = swimListItemPace;
    this.swimListItemPaceRace = swimListItemPaceRace;
    this.swimListItemStroke = swimListItemStroke;
    this.swimListItemType = swimListItemType;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSwimBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout parameters, and the view
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when the caller wants the view attached. This makes
    // inflate return the layout root itself rather than the parent. The parent is still used to
    // build the root's layout parameters.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here, so
      // callers must supply a parent whenever they ask for attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in the same order as the fields are declared. If several views are absent, the
    // error names the first one in that order. findChildViewById searches only beneath rootView,
    // not rootView itself.
    missingId: {
      id = R.id.swimList_item_energy;
      // The generic lookup is cast to the variable's type. If the view under this id is not an
      // MsTextView, a ClassCastException is thrown before the null check is reached.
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

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new BasesetDetailListitemSwimBinding((LinearLayout) rootView, swimListItemEnergy,
          swimListItemPace, swimListItemPaceRace, swimListItemStroke, swimListItemType,
          swimSetListItemDescription, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket);
    }
    // For example, if only the stroke view is missing, id still holds R.id.swimList_item_stroke
    // when the block is left, so the message ends in id/swimList_item_stroke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
