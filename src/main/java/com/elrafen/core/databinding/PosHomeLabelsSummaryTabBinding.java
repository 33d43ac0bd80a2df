/*
 * Binds the pos_home_labels_summary_tab layout, a LinearLayout root holding a RecyclerView and a
 * GMTextView, to two final fields. The inflate overloads create the view tree and pass it to bind.
 * bind looks up both children by ID and either builds the binding or throws, naming the missing
 * one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosHomeLabelsSummaryTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only located here. This class sets nothing on it, so any configuration of the list is left to
   * callers.
   */
  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final GMTextView tvNoItem;

  private PosHomeLabelsSummaryTabBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listItems, @NonNull GMTextView tvNoItem) {
    this.rootView = rootView;
    this.listItems = listItems;
    this.tvNoItem = tvNoItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomeLabelsSummaryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomeLabelsSummaryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false. Otherwise addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.pos_home_labels_summary_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomeLabelsSummaryTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.listItems;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.tvNoItem;
      GMTextView tvNoItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItem == null) {
        break missingId;
      }

      return new PosHomeLabelsSummaryTabBinding((LinearLayout) rootView, listItems, tvNoItem);
    }
    // Reached only after a break. If listItems is missing, the tvNoItem lookup never runs and the
    // message names listItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
