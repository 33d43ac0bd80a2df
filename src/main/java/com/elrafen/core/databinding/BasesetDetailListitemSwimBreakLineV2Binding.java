/*
 * Holds typed references to four views of the baseset_detail_listitem_swim_break_line_v2 layout: a
 * RelativeLayout container, an MsTextView, a plain View and a LinearLayout. inflate builds the
 * view tree and delegates to bind. bind looks the children up in declaration order and stops at
 * the first that is absent. If all are present, it wraps them with the LinearLayout root in a
 * holder with final fields.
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
 * The private constructor leaves bind as the single way to get an instance, so every field is
 * guaranteed non-null.
 */
public final class BasesetDetailListitemSwimBreakLineV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout lineBreakContainer;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * A LinearLayout in this layout, not a text view, so callers add or read child views through it
   * rather than setting text.
   */
  @NonNull
  public final LinearLayout swimSetListItemSwimsDescription;

  private BasesetDetailListitemSwimBreakLineV2Binding(@NonNull LinearLayout rootView,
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
  public static BasesetDetailListitemSwimBreakLineV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout parameters and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimBreakLineV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by inflate itself. This way the returned view is the layout root
    // that bind expects rather than the parent, and parent still provides the layout parameters.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_break_line_v2, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimBreakLineV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.line_break_container;
      // The lookup's result is cast to RelativeLayout on assignment, so a view of a different type
      // under this id throws ClassCastException before the null check.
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

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new BasesetDetailListitemSwimBreakLineV2Binding((LinearLayout) rootView,
          lineBreakContainer, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket,
          swimSetListItemSwimsDescription);
    }
    // For example, if the container is missing, the first lookup fails and the message ends in
    // id/line_break_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
