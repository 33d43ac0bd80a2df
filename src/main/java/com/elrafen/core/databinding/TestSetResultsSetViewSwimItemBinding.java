/*
 * Binds the test_set_results_set_view_swim_item layout to typed fields: two ImageView dots, the
 * ltSwimDetail LinearLayout and six ODTextView labels. inflate loads the layout and hands its root
 * to bind. bind resolves the children by id in a fixed order and returns an instance only when all
 * nine are present. Otherwise it throws a NullPointerException naming the first id it failed to
 * find. getRoot returns the root as a LinearLayout.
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

public final class TestSetResultsSetViewSwimItemBinding implements ViewBinding {
  /**
   * Root of the inflated item, held privately and returned by getRoot.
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
   * Private, so every instance comes from bind after all nine views have been found non-null.
   */
  private TestSetResultsSetViewSwimItemBinding(@NonNull LinearLayout rootView,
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
  public static TestSetResultsSetViewSwimItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and no attaching, so the root
    // has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsSetViewSwimItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent but
    // return the inflated item root, which bind needs. If attachToParent is true, parent must not
    // be null, because addView is called on it.
    View root = inflater.inflate(R.layout.test_set_results_set_view_swim_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsSetViewSwimItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order, each writing id first, so a break leaves id pointing at the
    // first missing view. Only descendants of rootView are searched, not rootView itself. Resource
    // ids here keep underscores, as in R.id.swimList_item_pace, while the fields are camel case.
    // Renaming an id in the layout means changing the matching R.id reference. For example, with
    // swimList_item_stroke absent, the first five lookups succeed, id becomes
    // R.id.swimList_item_stroke and the block exits.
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

      // The cast fails with ClassCastException if the item layout's root is not a LinearLayout.
      return new TestSetResultsSetViewSwimItemBinding((LinearLayout) rootView, bottomDot,
          ltSwimDetail, swimListItemEnergy, swimListItemPace, swimListItemPaceRace,
          swimListItemStroke, swimListItemType, swimSetListItemDescription, topDot);
    }
    // Only reached after a break. The resource name of the unmatched id is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
