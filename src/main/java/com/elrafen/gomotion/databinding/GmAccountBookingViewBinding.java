/*
 * Binds the gm_account_booking_view layout, a LinearLayout holding two nested LinearLayouts, a
 * RecyclerView and four GMTextViews. The inflate overloads create the tree and hand its root to
 * bind, which looks up all seven children by id and throws naming the first it cannot find. bind
 * only collects references and sets nothing on any view, so configuring them is left to the
 * caller.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class GmAccountBookingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llToolbarContainer;

  @NonNull
  public final LinearLayout ltSummaryInfo;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final GMTextView tvBooked;

  @NonNull
  public final GMTextView tvCancelled;

  @NonNull
  public final GMTextView tvCompleted;

  @NonNull
  public final GMTextView tvEmpty;

  private GmAccountBookingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llToolbarContainer, @NonNull LinearLayout ltSummaryInfo,
      @NonNull RecyclerView rcvList, @NonNull GMTextView tvBooked,
      @NonNull GMTextView tvCancelled, @NonNull GMTextView tvCompleted,
      @NonNull GMTextView tvEmpty) {
    this.rootView = rootView;
    this.llToolbarContainer = llToolbarContainer;
    this.ltSummaryInfo = ltSummaryInfo;
    this.rcvList = rcvList;
    this.tvBooked = tvBooked;
    this.tvCancelled = tvCancelled;
    this.tvCompleted = tvCompleted;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmAccountBookingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching give a detached root that has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmAccountBookingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached because attaching during inflation would return parent, not the layout root
    // that bind searches.
    View root = inflater.inflate(R.layout.gm_account_booking_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmAccountBookingViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups follow field order, with id updated before each, so when several are missing only
    // the earliest is reported; a tree lacking both rcvList and tvEmpty fails naming rcvList.
    missingId: {
      id = R.id.llToolbarContainer;
      LinearLayout llToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llToolbarContainer == null) {
        break missingId;
      }

      id = R.id.ltSummaryInfo;
      LinearLayout ltSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSummaryInfo == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.tvBooked;
      GMTextView tvBooked = ViewBindings.findChildViewById(rootView, id);
      if (tvBooked == null) {
        break missingId;
      }

      id = R.id.tvCancelled;
      GMTextView tvCancelled = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelled == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      GMTextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new GmAccountBookingViewBinding((LinearLayout) rootView, llToolbarContainer,
          ltSummaryInfo, rcvList, tvBooked, tvCancelled, tvCompleted, tvEmpty);
    }
    // The resolved name has the form package:id/entry, for example ending in id/tvEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
