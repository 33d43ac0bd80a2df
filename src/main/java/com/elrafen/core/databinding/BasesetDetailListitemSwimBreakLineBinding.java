/*
 * Holds typed references to four views of the baseset_detail_listitem_swim_break_line layout: a
 * RelativeLayout, an MsTextView, a plain View and a LinearLayout. Both inflate overloads end in
 * bind. bind checks the children by id in declaration order, and if all four exist it wraps them
 * with the LinearLayout root in a holder. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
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

/**
 * Only bind can create an instance, because the constructor is private, so no field is ever null.
 */
public final class BasesetDetailListitemSwimBreakLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout lineBreakContainer;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * In this layout the id refers to a LinearLayout, whereas the set-note V2 binding types the same
   * id as an MsTextView. The field type holds only for this layout.
   */
  @NonNull
  public final LinearLayout swimSetListItemSwimsDescription;

  private BasesetDetailListitemSwimBreakLineBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout lineBreakContainer, @NonNull MsTextView swimSetListItemRepeatTimes,
      @NonNull View swimSetListItemSwimsBracket,
      @NonNull LinearLayout swimSetListItemSwimsDescription) {
    this.rootView = rootView;
    this.lineBreakContainer = lineBreakContainer;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
    this.swimSetListItemSwimsDescription = swimSetListItemSwimsDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSwimBreakLineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout parameters are built for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimBreakLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of the parent, while parent still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_break_line, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimBreakLineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.line_break_container;
      // The result is cast to RelativeLayout on assignment. A view of another type under this id
      // throws ClassCastException instead of reaching the null check.
      RelativeLayout lineBreakContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineBreakContainer == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BasesetDetailListitemSwimBreakLineBinding((LinearLayout) rootView,
          lineBreakContainer, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket,
          swimSetListItemSwimsDescription);
    }
    // For example, when the bracket view is missing, id still holds
    // R.id.swimSetList_item_swims_bracket, so the message ends in
    // id/swimSetList_item_swims_bracket.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
