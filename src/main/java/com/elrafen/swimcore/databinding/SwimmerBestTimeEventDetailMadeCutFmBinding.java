/*
 * Binds the swimmer_best_time_event_detail_made_cut_fm layout: a RelativeLayout root with a back
 * image, a select button, a toolbar header, a made-cut list view and a title. inflate builds the
 * tree and passes its root to bind. bind fetches each child by id and checks it for null. It then
 * either builds the binding through the private constructor or throws naming the first missing
 * view.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.besttime.member.madecut.SwimmerBestTimeEventMadeCutListView;

public final class SwimmerBestTimeEventDetailMadeCutFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain ImageView, so the layout's view with id btnBack must be an ImageView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final GMButton btnSelect;

  @NonNull
  public final LinearLayout ltToolbarHeader;

  @NonNull
  public final SwimmerBestTimeEventMadeCutListView standardsListView;

  @NonNull
  public final GMTextView txtTitle;

  private SwimmerBestTimeEventDetailMadeCutFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull GMButton btnSelect,
      @NonNull LinearLayout ltToolbarHeader,
      @NonNull SwimmerBestTimeEventMadeCutListView standardsListView,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSelect = btnSelect;
    this.ltToolbarHeader = ltToolbarHeader;
    this.standardsListView = standardsListView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutFmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result stands alone and the caller must add getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens in the if below, which
    // dereferences parent.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_made_cut_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutFmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order btnBack, btnSelect, ltToolbarHeader, standardsListView, txtTitle.
    // The first null jumps past the return with id still set to that view's id.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      GMButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.ltToolbarHeader;
      LinearLayout ltToolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltToolbarHeader == null) {
        break missingId;
      }

      id = R.id.standardsListView;
      SwimmerBestTimeEventMadeCutListView standardsListView = ViewBindings.findChildViewById(rootView, id);
      if (standardsListView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new SwimmerBestTimeEventDetailMadeCutFmBinding((RelativeLayout) rootView, btnBack,
          btnSelect, ltToolbarHeader, standardsListView, txtTitle);
    }
    // getResourceName gives the package:type/name form, so the message names the layout id, for
    // example ending in id/standardsListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
