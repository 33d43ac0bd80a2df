/*
 * Binds the test_set_results_set_view_swim_item_single_mode layout, exposing the same nine child
 * views, found by the same ids, as the swim item binding. inflate loads that layout and passes the
 * root to bind. bind fetches each child by id in a fixed sequence. If all are found, it wraps them
 * with the LinearLayout root. If any is absent, it throws a NullPointerException carrying that
 * child's resource name. Code that switches between the two item layouts can therefore read the
 * same field names from either binding.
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

public final class TestSetResultsSetViewSwimItemSingleModeBinding implements ViewBinding {
  /**
   * Root LinearLayout of the single-mode item, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomDot;

  @NonNull
  public final LinearLayout ltSwimDetail;

  @NonNull
  public final ODTextView swimListItemEnergy;

  @NonNull
  public final ODTextView swimListItemPace;

  @NonNull
  public final ODTextView swimListItemPaceRace;

  @NonNull
  public final ODTextView swimListItemStroke;

  @NonNull
  public final ODTextView swimListItemType;

  @NonNull
  public final ODTextView swimSetListItemDescription;

  @NonNull
  public final ImageView topDot;

  /**
   * Private constructor; bind is the only caller and passes views it has already checked for null.
   */
  private TestSetResultsSetViewSwimItemSingleModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bottomDot, @NonNull LinearLayout ltSwimDetail,
      @NonNull ODTextView swimListItemEnergy, @NonNull ODTextView swimListItemPace,
      @NonNull ODTextView swimListItemPaceRace, @NonNull ODTextView swimListItemStroke,
      @NonNull ODTextView swimListItemType, @NonNull ODTextView swimSetListItemDescription,
      @NonNull ImageView topDot) {
    this.rootView = rootView;
    this.bottomDot = bottomDot;
    this.ltSwimDetail = ltSwimDetail;
    this.swimListItemEnergy = swimListItemEnergy;
    this.swimListItemPace = swimListItemPace;
    this.swimListItemPaceRace = swimListItemPaceRace;
    this.swimListItemStroke = swimListItemStroke;
    this.swimListItemType = swimListItemType;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.topDot = topDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetResultsSetViewSwimItemSingleModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsSetViewSwimItemSingleModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params derived from
    // parent yet returns the root itself. addView then attaches it when asked. attachToParent true
    // with a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.test_set_results_set_view_swim_item_single_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsSetViewSwimItemSingleModeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out of this labelled block leaves it naming
    // the view that could not be found. Searching covers the root's children only. For example, if
    // topDot is missing, the first eight lookups succeed, id becomes R.id.topDot and control falls
    // to the throw below. Ids such as R.id.swimSetList_item_description keep their layout spelling
    // with underscores.
    missingId: {
      id = R.id.bottomDot;
      ImageView bottomDot = ViewBindings.findChildViewById(rootView, id);
      if (bottomDot == null) {
        break missingId;
      }

      id = R.id.ltSwimDetail;
      LinearLayout ltSwimDetail = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimDetail == null) {
        break missingId;
      }

      id = R.id.swimList_item_energy;
      ODTextView swimListItemEnergy = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemEnergy == null) {
        break missingId;
      }

      id = R.id.swimList_item_pace;
      ODTextView swimListItemPace = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemPace == null) {
        break missingId;
      }

      id = R.id.swimList_item_pace_race;
      ODTextView swimListItemPaceRace = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemPaceRace == null) {
        break missingId;
      }

      id = R.id.swimList_item_stroke;
      ODTextView swimListItemStroke = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemStroke == null) {
        break missingId;
      }

      id = R.id.swimList_item_type;
      ODTextView swimListItemType = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemType == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_description;
      ODTextView swimSetListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDescription == null) {
        break missingId;
      }

      id = R.id.topDot;
      ImageView topDot = ViewBindings.findChildViewById(rootView, id);
      if (topDot == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TestSetResultsSetViewSwimItemSingleModeBinding((LinearLayout) rootView, bottomDot,
          ltSwimDetail, swimListItemEnergy, swimListItemPace, swimListItemPaceRace,
          swimListItemStroke, swimListItemType, swimSetListItemDescription, topDot);
    }
    // Runs only after a failed lookup. getResourceName converts the saved id into a readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
