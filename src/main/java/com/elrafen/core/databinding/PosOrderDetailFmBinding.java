/*
 * Gives typed access to the children of the pos_order_detail_fm layout, whose root is a
 * LinearLayout: three LinearLayouts, two ODActionButtonViews, two ODTextViews, one
 * PosOrderDetailView and two plain Views. Either inflate overload inflates the layout, optionally
 * adds it to a parent, and hands the root to bind. bind resolves all ten children by id in a fixed
 * order and returns an instance only if each one exists; the first missing id stops the search and
 * is reported in a NullPointerException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.PosOrderDetailView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosOrderDetailFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ODActionButtonView btnEmail;

  @NonNull
  public final ODActionButtonView btnReturn;

  @NonNull
  public final ODTextView markReturn;

  @NonNull
  public final PosOrderDetailView orderDetailView;

  @NonNull
  public final ODTextView tvHeaderTitle;

  @NonNull
  public final LinearLayout viewHeaderNav1;

  @NonNull
  public final LinearLayout viewHeaderNav2;

  /**
   * Typed as plain View, so any view class at this id passes the lookup, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View viewNext;

  @NonNull
  public final View viewPrevious;

  /**
   * Private, so every instance comes from bind. The argument order there must match this parameter
   * list, since several parameters share a type and a swap would still compile.
   */
  private PosOrderDetailFmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull ODActionButtonView btnEmail,
      @NonNull ODActionButtonView btnReturn, @NonNull ODTextView markReturn,
      @NonNull PosOrderDetailView orderDetailView, @NonNull ODTextView tvHeaderTitle,
      @NonNull LinearLayout viewHeaderNav1, @NonNull LinearLayout viewHeaderNav2,
      @NonNull View viewNext, @NonNull View viewPrevious) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnEmail = btnEmail;
    this.btnReturn = btnReturn;
    this.markReturn = markReturn;
    this.orderDetailView = orderDetailView;
    this.tvHeaderTitle = tvHeaderTitle;
    this.viewHeaderNav1 = viewHeaderNav1;
    this.viewHeaderNav2 = viewHeaderNav2;
    this.viewNext = viewNext;
    this.viewPrevious = viewPrevious;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosOrderDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosOrderDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so addView below is the only attach path. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.pos_order_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a missing child throws after the view has
    // joined parent.
    return bind(root);
  }

  @NonNull
  public static PosOrderDetailFmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      ODActionButtonView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnReturn;
      ODActionButtonView btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.markReturn;
      ODTextView markReturn = ViewBindings.findChildViewById(rootView, id);
      if (markReturn == null) {
        break missingId;
      }

      id = R.id.orderDetailView;
      PosOrderDetailView orderDetailView = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailView == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      ODTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.viewHeaderNav1;
      LinearLayout viewHeaderNav1 = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderNav1 == null) {
        break missingId;
      }

      id = R.id.viewHeaderNav2;
      LinearLayout viewHeaderNav2 = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderNav2 == null) {
        break missingId;
      }

      id = R.id.viewNext;
      View viewNext = ViewBindings.findChildViewById(rootView, id);
      if (viewNext == null) {
        break missingId;
      }

      id = R.id.viewPrevious;
      View viewPrevious = ViewBindings.findChildViewById(rootView, id);
      if (viewPrevious == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new PosOrderDetailFmBinding((LinearLayout) rootView, bottomView, btnEmail, btnReturn,
          markReturn, orderDetailView, tvHeaderTitle, viewHeaderNav1, viewHeaderNav2, viewNext,
          viewPrevious);
    }
    // Only the first missing view is reported. If viewNext and viewPrevious are both absent, id is
    // R.id.viewNext, and viewPrevious is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
