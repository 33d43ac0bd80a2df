/*
 * Binds the member booking fragment layout, whose LinearLayout root holds a header row, a
 * refreshable RecyclerView list, a count label, an empty-state label and a divider. The inflate
 * overloads inflate R.layout.member_booking_fragment and pass it to bind. bind resolves all seven
 * child views before it creates an instance. If one is absent, it throws with that view's resource
 * name instead of returning a partial binding.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class MemberBookingFragmentBinding implements ViewBinding {
  /**
   * The root LinearLayout given to bind; getRoot returns this object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnRecentMonths;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final GMTextView tvBookingCount;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final View vDivider;

  /**
   * Only bind calls this, after each view has been found and checked for null.
   */
  private MemberBookingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull GMLeftRightIconButton btnRecentMonths, @NonNull LinearLayout llHeader,
      @NonNull RecyclerView rcvList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull GMTextView tvBookingCount, @NonNull GMTextView tvEmpty,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnRecentMonths = btnRecentMonths;
    this.llHeader = llHeader;
    this.rcvList = rcvList;
    this.swipeRefresh = swipeRefresh;
    this.tvBookingCount = tvBookingCount;
    this.tvEmpty = tvEmpty;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBookingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBookingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by inflate, so the returned root is
    // the layout itself and not the parent group.
    View root = inflater.inflate(R.layout.member_booking_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBookingFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so the break path reports exactly the id that failed.
    int id;
    missingId: {
      id = R.id.btnRecentMonths;
      GMLeftRightIconButton btnRecentMonths = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentMonths == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      // The XML id is swipe_refresh while the field is swipeRefresh, so renaming the id in the
      // layout also means changing this reference.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvBookingCount;
      GMTextView tvBookingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingCount == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new MemberBookingFragmentBinding((LinearLayout) rootView, btnRecentMonths, llHeader,
          rcvList, swipeRefresh, tvBookingCount, tvEmpty, vDivider);
    }
    // Example: if tvEmpty is absent, the five earlier lookups succeed, id holds R.id.tvEmpty, and
    // the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
