/*
 * Gives typed access to a tab button showing a caption and a count. It has a RelativeLayout root
 * with a background View, a LinearLayout container, left and right Views, a count RelativeLayout
 * and two ODTextViews. Inflating hands the root to bind, which looks up all seven children by ID
 * in field order. Construction succeeds only when every lookup returns non-null; otherwise the
 * first missing ID is reported.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TabCountButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout container;

  /**
   * Both imgLeft and imgRight are typed as plain View, so bind does not require them to be image
   * views.
   */
  @NonNull
  public final View imgLeft;

  @NonNull
  public final View imgRight;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final ODTextView txtCaption;

  @NonNull
  public final ODTextView txtCount;

  private TabCountButtonBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull LinearLayout container, @NonNull View imgLeft, @NonNull View imgRight,
      @NonNull RelativeLayout ltCount, @NonNull ODTextView txtCaption,
      @NonNull ODTextView txtCount) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.ltCount = ltCount;
    this.txtCaption = txtCaption;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCountButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCountButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so the returned view is this layout's RelativeLayout
    // root.
    View root = inflater.inflate(R.layout.tab_count_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCountButtonBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error below.
    int id;
    // Seven lookups share one id variable, and each overwrites it before searching, so at a break
    // it names the missing view. For example, with background, container and imgLeft found but
    // imgRight absent, the message names imgRight and ltCount, txtCaption and txtCount are
    // skipped.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      // Here container is a child found by ID, and the lookup's generic result is cast to
      // LinearLayout on assignment.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      View imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      View imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      ODTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new TabCountButtonBinding((RelativeLayout) rootView, background, container, imgLeft,
          imgRight, ltCount, txtCaption, txtCount);
    }
    // getResourceName builds the package-qualified name of the missing ID, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
