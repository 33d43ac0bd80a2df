/*
 * Binds the action_menu_button layout. The inflate overloads build the tree and pass its root to
 * bind, which resolves fifteen typed child references and stores them, along with the root, in
 * final fields. Lookups run in a fixed order and stop at the first absent id, so the exception
 * names the earliest missing view in that order rather than every missing one. The holder keeps no
 * other state; callers configure the views directly through its public fields.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ActionMenuButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout badgeView;

  @NonNull
  public final LinearLayout bgView;

  /**
   * Refers to the same object as rootView, typed and public. It is never searched for, so it can
   * never be the view reported as missing.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ODTextView counter;

  @NonNull
  public final ImageView draggableView;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageView imgRightArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final View space;

  @NonNull
  public final View subMenuDivider;

  @NonNull
  public final LinearLayout submenu;

  @NonNull
  public final GMTextView txtCaption;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtInfo;

  private ActionMenuButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout badgeView, @NonNull LinearLayout bgView,
      @NonNull RelativeLayout container, @NonNull ODTextView counter,
      @NonNull ImageView draggableView, @NonNull View icnArrow, @NonNull ImageView imgLeft,
      @NonNull ImageView imgRight, @NonNull ImageView imgRightArrow,
      @NonNull RelativeLayout ltCount, @NonNull View space, @NonNull View subMenuDivider,
      @NonNull LinearLayout submenu, @NonNull GMTextView txtCaption, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtInfo) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.bgView = bgView;
    this.container = container;
    this.counter = counter;
    this.draggableView = draggableView;
    this.icnArrow = icnArrow;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.imgRightArrow = imgRightArrow;
    this.ltCount = ltCount;
    this.space = space;
    this.subMenuDivider = subMenuDivider;
    this.submenu = submenu;
    this.txtCaption = txtCaption;
    this.txtCount = txtCount;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root's layout params for
    // that parent without adding it. The add happens only on request, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.action_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionMenuButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Each lookup assigns id before searching, so a null result breaks out with the failing id
    // still held for the message after the block.
    missingId: {
      id = R.id.badgeView;
      LinearLayout badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.bgView;
      LinearLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // Taken from the root instead of searched among its children. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      // For example, a layout without counter exits here with id equal to R.id.counter, after
      // badgeView and bgView were already found; the views after it are never looked up.
      id = R.id.counter;
      ODTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.draggableView;
      ImageView draggableView = ViewBindings.findChildViewById(rootView, id);
      if (draggableView == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.imgRightArrow;
      ImageView imgRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRightArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subMenuDivider;
      View subMenuDivider = ViewBindings.findChildViewById(rootView, id);
      if (subMenuDivider == null) {
        break missingId;
      }

      id = R.id.submenu;
      LinearLayout submenu = ViewBindings.findChildViewById(rootView, id);
      if (submenu == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      GMTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      ODTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // rootView and container receive the same root instance, so getRoot() and the container
      // field return the same view.
      return new ActionMenuButtonBinding((RelativeLayout) rootView, badgeView, bgView, container,
          counter, draggableView, icnArrow, imgLeft, imgRight, imgRightArrow, ltCount, space,
          subMenuDivider, submenu, txtCaption, txtCount, txtInfo);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // package:type/name form so the message is readable, and it runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
