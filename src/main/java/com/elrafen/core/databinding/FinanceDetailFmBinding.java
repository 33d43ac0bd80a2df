/*
 * Holds typed references to the views of the finance_detail_fm layout, so callers reach each child
 * without their own id lookups. Both inflate overloads end in bind, and only bind can create an
 * instance, since the constructor is private. bind resolves each required child id in a fixed
 * order. The root FrameLayout is not looked up but reused as fragmentContainer, so both fields
 * point at the same object. If any lookup fails, no instance is made and bind throws, naming the
 * first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class FinanceDetailFmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDelete;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments rather than
   * finding a child with its own id.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final LinearLayout llCreateFinance;

  @NonNull
  public final LinearLayout llExtendFinance;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llInfoFinance;

  @NonNull
  public final LinearLayout llListView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView titleListItem;

  @NonNull
  public final TextView txtTitleFinance;

  @NonNull
  public final TextView txtTypeFinance;

  private FinanceDetailFmBinding(@NonNull FrameLayout rootView, @NonNull Button btnDelete,
      @NonNull FrameLayout fragmentContainer, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull LinearLayout llCreateFinance, @NonNull LinearLayout llExtendFinance,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llInfoFinance,
      @NonNull LinearLayout llListView, @NonNull LinearLayout llTitle,
      @NonNull TextView titleListItem, @NonNull TextView txtTitleFinance,
      @NonNull TextView txtTypeFinance) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.fragmentContainer = fragmentContainer;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.llCreateFinance = llCreateFinance;
    this.llExtendFinance = llExtendFinance;
    this.llHeader = llHeader;
    this.llInfoFinance = llInfoFinance;
    this.llListView = llListView;
    this.llTitle = llTitle;
    this.titleListItem = titleListItem;
    this.txtTitleFinance = txtTitleFinance;
    this.txtTypeFinance = txtTypeFinance;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use the root as a container
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_* attributes and attaches nothing, so
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the view is added afterwards when asked, so bind always
    // receives the layout root rather than the parent. A given parent still supplies layout
    // parameters. When attachToParent is true the parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.finance_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceDetailFmBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was not
    // found. Because lookups run in this order, with btnDelete and lineTop both absent the error
    // names btnDelete only.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the missing-view error if the layout root is not a
      // FrameLayout.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.llCreateFinance;
      LinearLayout llCreateFinance = ViewBindings.findChildViewById(rootView, id);
      if (llCreateFinance == null) {
        break missingId;
      }

      id = R.id.llExtendFinance;
      LinearLayout llExtendFinance = ViewBindings.findChildViewById(rootView, id);
      if (llExtendFinance == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llInfoFinance;
      LinearLayout llInfoFinance = ViewBindings.findChildViewById(rootView, id);
      if (llInfoFinance == null) {
        break missingId;
      }

      id = R.id.llListView;
      LinearLayout llListView = ViewBindings.findChildViewById(rootView, id);
      if (llListView == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.titleListItem;
      TextView titleListItem = ViewBindings.findChildViewById(rootView, id);
      if (titleListItem == null) {
        break missingId;
      }

      id = R.id.txtTitleFinance;
      TextView txtTitleFinance = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleFinance == null) {
        break missingId;
      }

      id = R.id.txtTypeFinance;
      TextView txtTypeFinance = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeFinance == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, which is what lets all fields be
      // non-null and final.
      return new FinanceDetailFmBinding((FrameLayout) rootView, btnDelete, fragmentContainer,
          lineBottom, lineTop, llCreateFinance, llExtendFinance, llHeader, llInfoFinance, llListView,
          llTitle, titleListItem, txtTitleFinance, txtTypeFinance);
    }
    // The resource name comes in package:type/entry form, so the message identifies the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
