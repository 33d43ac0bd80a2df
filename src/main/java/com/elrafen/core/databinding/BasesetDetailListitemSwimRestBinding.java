/*
 * Gives typed, final access to the root and four child views of the
 * baseset_detail_listitem_swim_rest layout. The inflate overloads inflate that layout and pass the
 * root to bind. bind looks up the interval, repeat-times, bracket and description views in that
 * order and builds the binding only when all four exist. The first absent id is reported through a
 * NullPointerException.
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

public final class BasesetDetailListitemSwimRestBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout before it is stored here.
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
   * A LinearLayout container rather than a text view, so a view of another type at this id makes
   * bind fail with a ClassCastException on assignment.
   */
  @NonNull
  public final LinearLayout swimSetListItemSwimsDescription;

  /**
   * Called only from bind once all four views were found.
   */
  private BasesetDetailListitemSwimRestBinding(@NonNull LinearLayout rootView,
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
   * Inflates with no parent, so the root is attached nowhere and has no container layout
   * parameters.
   */
  @NonNull
  public static BasesetDetailListitemSwimRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it. The inflater
   * still receives parent so the root's layout parameters suit that container.
   */
  @NonNull
  public static BasesetDetailListitemSwimRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimRestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If swimSetList_item_interval is absent, id still holds that id at the break, and the other
    // three views are never searched.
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

      // All four views were found; the root itself must be a LinearLayout for this cast to
      // succeed.
      return new BasesetDetailListitemSwimRestBinding((LinearLayout) rootView,
          swimSetListItemInterval, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket,
          swimSetListItemSwimsDescription);
    }
    // Resolves the id kept at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
