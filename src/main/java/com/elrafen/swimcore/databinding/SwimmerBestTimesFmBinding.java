/*
 * Wraps the views of the swimmer_best_times_fm layout as typed final fields: the menu button,
 * info, header, navigation and sort-action containers, best-times view and title. Both inflate
 * overloads lead to bind, which looks up every required child by ID. bind either builds the
 * binding with all of them or throws, so an instance never holds a missing view. getRoot returns
 * the RelativeLayout that was bound.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MemberBestTimesView;

public final class SwimmerBestTimesFmBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to RelativeLayout there; a layout whose root is another
   * type fails with ClassCastException before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltSortActionContainer;

  @NonNull
  public final MemberBestTimesView memberBestTimesView;

  @NonNull
  public final ODTextView txtTitle;

  private SwimmerBestTimesFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout infoContainer,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltSortActionContainer, @NonNull MemberBestTimesView memberBestTimesView,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.infoContainer = infoContainer;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltSortActionContainer = ltSortActionContainer;
    this.memberBestTimesView = memberBestTimesView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static SwimmerBestTimesFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it. Attachment is
    // always false here and is done by addView below, so root is the layout's own root in both
    // cases. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.swimmer_best_times_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimesFmBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so when a lookup returns null the break
    // leaves id naming that view. Lookups run in field order, and the first missing view is the
    // one reported: with btnMenu present and infoContainer absent, the message names
    // infoContainer.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltSortActionContainer;
      LinearLayout ltSortActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSortActionContainer == null) {
        break missingId;
      }

      id = R.id.memberBestTimesView;
      MemberBestTimesView memberBestTimesView = ViewBindings.findChildViewById(rootView, id);
      if (memberBestTimesView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new SwimmerBestTimesFmBinding((RelativeLayout) rootView, btnMenu, infoContainer,
          ltHeader, ltNavigation, ltSortActionContainer, memberBestTimesView, txtTitle);
    }
    // getResourceName turns the int ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
