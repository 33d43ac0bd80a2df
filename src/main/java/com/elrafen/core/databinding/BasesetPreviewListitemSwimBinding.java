/*
 * Binds the baseset_preview_listitem_swim layout, a RelativeLayout root with a description text, a
 * repeat-times text and a bracket view. Inflation always ends in bind, which resolves the three
 * children one after another and stops at the first missing id, so a successful binding holds
 * every field non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class BasesetPreviewListitemSwimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MsTextView swimSetListItemDescription;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  private BasesetPreviewListitemSwimBinding(@NonNull RelativeLayout rootView,
      @NonNull MsTextView swimSetListItemDescription,
      @NonNull MsTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetPreviewListitemSwimBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetPreviewListitemSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater, so the root is
    // fully inflated before it joins the parent; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.baseset_preview_listitem_swim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetPreviewListitemSwimBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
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

      // The cast assumes the layout's root is a RelativeLayout; a root of another class passed to
      // bind throws ClassCastException here, after the child lookups have passed.
      return new BasesetPreviewListitemSwimBinding((RelativeLayout) rootView,
          swimSetListItemDescription, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket);
    }
    // getResourceName turns the int id into its full resource name, so the thrown message names
    // the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
