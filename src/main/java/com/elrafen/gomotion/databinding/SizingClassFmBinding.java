/*
 * Gives typed references to the LinearLayout root of sizing_class_fm and four children: a
 * RelativeLayout, a SwipeRefreshLayout, a RecyclerView and a GMTextView. inflate builds the view
 * tree and passes it to bind, which finds each child by ID and fails at once if any is absent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class SizingClassFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final SwipeRefreshLayout ptrLayout;

  @NonNull
  public final RecyclerView rvListItem;

  @NonNull
  public final GMTextView tvEmpty;

  private SizingClassFmBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull SwipeRefreshLayout ptrLayout,
      @NonNull RecyclerView rvListItem, @NonNull GMTextView tvEmpty) {
    this.rootView = rootView;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ptrLayout = ptrLayout;
    this.rvListItem = rvListItem;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingClassFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingClassFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the layout's own LinearLayout. With true,
    // the inflater would return parent, and the cast in bind would then be applied to parent.
    View root = inflater.inflate(R.layout.sizing_class_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingClassFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the first view not found.
    // For instance, a layout lacking rvListItem stops there with id equal to R.id.rvListItem, and
    // tvEmpty is not searched.
    missingId: {
      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ptrLayout;
      SwipeRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.rvListItem;
      RecyclerView rvListItem = ViewBindings.findChildViewById(rootView, id);
      if (rvListItem == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root throws
      // ClassCastException here even when all four children exist.
      return new SizingClassFmBinding((LinearLayout) rootView, ltDataViewToolbar, ptrLayout,
          rvListItem, tvEmpty);
    }
    // The int ID is turned into its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
