/*
 * Binds the baseset_preview_listitem_swim_rest layout, whose root RelativeLayout holds a rest
 * container, an interval text, a repeat-times text, a bracket view and a LinearLayout for the
 * description. Inflation and direct binding meet in bind, which checks the five ids in turn. The
 * binding is built only when every id resolves; otherwise bind throws with the first unresolved
 * name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class BasesetPreviewListitemSwimRestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout restContainer;

  @NonNull
  public final MsTextView swimSetListItemInterval;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Typed as LinearLayout in this layout, while the set-note binding types the same
   * swimSetList_item_swims_description id as MsTextView, so code must use the binding matching the
   * layout it inflated.
   */
  @NonNull
  public final LinearLayout swimSetListItemSwimsDescription;

  private BasesetPreviewListitemSwimRestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout restContainer, @NonNull MsTextView swimSetListItemInterval,
      @NonNull MsTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket,
      @NonNull LinearLayout swimSetListItemSwimsDescription) {
    this.rootView = rootView;
    this.restContainer = restContainer;
    this.swimSetListItemInterval = swimSetListItemInterval;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
    this.swimSetListItemSwimsDescription = swimSetListItemSwimsDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetPreviewListitemSwimRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetPreviewListitemSwimRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the next step, which
    // dereferences parent, so attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.baseset_preview_listitem_swim_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetPreviewListitemSwimRestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.rest_container;
      // Each lookup is cast to its field's type by assignment, so a rest_container that is not a
      // RelativeLayout throws ClassCastException rather than reaching the missing-id path.
      RelativeLayout restContainer = ViewBindings.findChildViewById(rootView, id);
      if (restContainer == null) {
        break missingId;
      }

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

      // Reached only when all five lookups returned views; the root cast requires the inflated
      // root to be a RelativeLayout.
      return new BasesetPreviewListitemSwimRestBinding((RelativeLayout) rootView, restContainer,
          swimSetListItemInterval, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket,
          swimSetListItemSwimsDescription);
    }
    // The message joins a fixed prefix with the resource name of the id that failed, such as the
    // interval id when the rest container was found but the interval text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
