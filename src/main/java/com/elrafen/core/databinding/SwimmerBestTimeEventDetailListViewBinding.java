/*
 * Gives typed access to the views of the swimmer_best_time_event_detail_list_view layout, whose
 * root is a LinearLayout: three LinearLayout header buttons, a SwipeRefreshLayout, a RecyclerView,
 * a header row and three toggle views. Either inflate method inflates the layout and passes the
 * root to bind. bind finds the nine views by id, in field order, and builds the binding only if
 * all are present; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;

public final class SwimmerBestTimeEventDetailListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnBestTimeHeader;

  @NonNull
  public final LinearLayout btnDateHeader;

  @NonNull
  public final LinearLayout btnMeetsHeader;

  @NonNull
  public final SwipeRefreshLayout llRefresh;

  @NonNull
  public final RecyclerView lstTopTimes;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * The three toggle fields are plain View, so any subclass found under these ids is accepted, and
   * only View methods are reachable without a cast.
   */
  @NonNull
  public final View toggleBestTime;

  @NonNull
  public final View toggleDate;

  @NonNull
  public final View toggleMeets;

  /**
   * Only bind calls this, after confirming that every argument is non-null.
   */
  private SwimmerBestTimeEventDetailListViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBestTimeHeader, @NonNull LinearLayout btnDateHeader,
      @NonNull LinearLayout btnMeetsHeader, @NonNull SwipeRefreshLayout llRefresh,
      @NonNull RecyclerView lstTopTimes, @NonNull LinearLayout ltHeader,
      @NonNull View toggleBestTime, @NonNull View toggleDate, @NonNull View toggleMeets) {
    this.rootView = rootView;
    this.btnBestTimeHeader = btnBestTimeHeader;
    this.btnDateHeader = btnDateHeader;
    this.btnMeetsHeader = btnMeetsHeader;
    this.llRefresh = llRefresh;
    this.lstTopTimes = lstTopTimes;
    this.ltHeader = ltHeader;
    this.toggleBestTime = toggleBestTime;
    this.toggleDate = toggleDate;
    this.toggleMeets = toggleMeets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching through the inflater would make it return
    // parent rather than the LinearLayout root that bind casts, so attaching happens through
    // addView instead.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailListViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the failing
      // view. For example, if the three headers are found but R.id.llRefresh is missing, id is
      // left equal to R.id.llRefresh.
      id = R.id.btnBestTimeHeader;
      LinearLayout btnBestTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnBestTimeHeader == null) {
        break missingId;
      }

      id = R.id.btnDateHeader;
      LinearLayout btnDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnDateHeader == null) {
        break missingId;
      }

      id = R.id.btnMeetsHeader;
      LinearLayout btnMeetsHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetsHeader == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      SwipeRefreshLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.lstTopTimes;
      RecyclerView lstTopTimes = ViewBindings.findChildViewById(rootView, id);
      if (lstTopTimes == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.toggleBestTime;
      View toggleBestTime = ViewBindings.findChildViewById(rootView, id);
      if (toggleBestTime == null) {
        break missingId;
      }

      id = R.id.toggleDate;
      View toggleDate = ViewBindings.findChildViewById(rootView, id);
      if (toggleDate == null) {
        break missingId;
      }

      id = R.id.toggleMeets;
      View toggleMeets = ViewBindings.findChildViewById(rootView, id);
      if (toggleMeets == null) {
        break missingId;
      }

      // Reachable only when all nine lookups returned views; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new SwimmerBestTimeEventDetailListViewBinding((LinearLayout) rootView,
          btnBestTimeHeader, btnDateHeader, btnMeetsHeader, llRefresh, lstTopTimes, ltHeader,
          toggleBestTime, toggleDate, toggleMeets);
    }
    // id still holds the first absent view's id here, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
