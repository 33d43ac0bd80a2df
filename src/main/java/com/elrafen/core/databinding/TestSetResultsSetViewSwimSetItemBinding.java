/*
 * Binds the test_set_results_set_view_swim_set_item layout, whose root is an
 * ODHorizontalScrollView. bind looks up the bracket views, the ltSwims container and txtRepeatTime
 * by id. It takes the scroll view directly from the root instead of searching for it. An instance
 * is built only when every lookup succeeds. Otherwise a NullPointerException names the first id
 * that was not found.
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
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetResultsSetViewSwimSetItemBinding implements ViewBinding {
  @NonNull
  private final ODHorizontalScrollView rootView;

  /**
   * Typed as plain View, so any view class carrying this id in the layout is accepted.
   */
  @NonNull
  public final View bodyBracket;

  @NonNull
  public final View bottomBracket;

  @NonNull
  public final LinearLayout ltSwims;

  /**
   * Same object as rootView, since bind casts the root for both fields.
   */
  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final View topBracket;

  @NonNull
  public final ODTextView txtRepeatTime;

  private TestSetResultsSetViewSwimSetItemBinding(@NonNull ODHorizontalScrollView rootView,
      @NonNull View bodyBracket, @NonNull View bottomBracket, @NonNull LinearLayout ltSwims,
      @NonNull ODHorizontalScrollView scrollView, @NonNull View topBracket,
      @NonNull ODTextView txtRepeatTime) {
    this.rootView = rootView;
    this.bodyBracket = bodyBracket;
    this.bottomBracket = bottomBracket;
    this.ltSwims = ltSwims;
    this.scrollView = scrollView;
    this.topBracket = topBracket;
    this.txtRepeatTime = txtRepeatTime;
  }

  @Override
  @NonNull
  public ODHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetResultsSetViewSwimSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsSetViewSwimSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent with attachToRoot false supplies layout params for the scroll view root while the
    // root itself is returned for bind. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.test_set_results_set_view_swim_set_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsSetViewSwimSetItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a break leaves id naming the missing view.
    // scrollView is cast from rootView, not looked up, because ViewBindings.findChildViewById
    // searches only the root's children and would never match the root. That cast runs after
    // ltSwims and before top_bracket. So a root of the wrong type throws ClassCastException there,
    // even when top_bracket or txtRepeatTime is also missing.
    missingId: {
      id = R.id.body_bracket;
      View bodyBracket = ViewBindings.findChildViewById(rootView, id);
      if (bodyBracket == null) {
        break missingId;
      }

      id = R.id.bottom_bracket;
      View bottomBracket = ViewBindings.findChildViewById(rootView, id);
      if (bottomBracket == null) {
        break missingId;
      }

      id = R.id.ltSwims;
      LinearLayout ltSwims = ViewBindings.findChildViewById(rootView, id);
      if (ltSwims == null) {
        break missingId;
      }

      // The root view itself is the scroll view.
      ODHorizontalScrollView scrollView = (ODHorizontalScrollView) rootView;

      id = R.id.top_bracket;
      View topBracket = ViewBindings.findChildViewById(rootView, id);
      if (topBracket == null) {
        break missingId;
      }

      id = R.id.txtRepeatTime;
      ODTextView txtRepeatTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRepeatTime == null) {
        break missingId;
      }

      return new TestSetResultsSetViewSwimSetItemBinding((ODHorizontalScrollView) rootView,
          bodyBracket, bottomBracket, ltSwims, scrollView, topBracket, txtRepeatTime);
    }
    // Reached only through a break. getResourceName gives the missing id's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
