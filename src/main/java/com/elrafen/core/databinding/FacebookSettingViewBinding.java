/*
 * Wraps an inflated layout whose root is a LinearLayout and gives typed access to ten of its child
 * views, each found by id once when the binding is built. Both inflate overloads inflate the
 * layout unattached, optionally add it to a parent, and then hand the root to bind. bind is the
 * only path to the private constructor. It looks each id up in a fixed order and either builds the
 * binding or throws, naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class FacebookSettingViewBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it typed as
   * LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout fbGroupViewInfo;

  @NonNull
  public final LinearLayout groupListViewContainer;

  @NonNull
  public final Button noPageConfirmButton;

  @NonNull
  public final Button noPageConfirmButton1;

  @NonNull
  public final MsTextView noPageLearnMoreTextView;

  @NonNull
  public final MsTextView noPageLearnMoreTextView1;

  @NonNull
  public final LinearLayout noPagesIndicatorView1;

  @NonNull
  public final LinearLayout noPagesIndicatorView2;

  @NonNull
  public final LinearLayout pageListViewContainer;

  /**
   * Only called from bind after every lookup has succeeded, so each stored reference is non-null.
   */
  private FacebookSettingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout fbGroupViewInfo,
      @NonNull LinearLayout groupListViewContainer, @NonNull Button noPageConfirmButton,
      @NonNull Button noPageConfirmButton1, @NonNull MsTextView noPageLearnMoreTextView,
      @NonNull MsTextView noPageLearnMoreTextView1, @NonNull LinearLayout noPagesIndicatorView1,
      @NonNull LinearLayout noPagesIndicatorView2, @NonNull LinearLayout pageListViewContainer) {
    this.rootView = rootView;
    this.container = container;
    this.fbGroupViewInfo = fbGroupViewInfo;
    this.groupListViewContainer = groupListViewContainer;
    this.noPageConfirmButton = noPageConfirmButton;
    this.noPageConfirmButton1 = noPageConfirmButton1;
    this.noPageLearnMoreTextView = noPageLearnMoreTextView;
    this.noPageLearnMoreTextView1 = noPageLearnMoreTextView1;
    this.noPagesIndicatorView1 = noPagesIndicatorView1;
    this.noPagesIndicatorView2 = noPagesIndicatorView2;
    this.pageListViewContainer = pageListViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the root's layout attributes are
    // not turned into layout params until it is added to some group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself rather than
    // parent, which is what bind needs. When parent is given, it only supplies layout params for
    // the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.facebook_setting_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookSettingViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it still holds the id that failed. For example,
    // if noPageConfirmButton1 is absent, the first four lookups succeed, id is
    // R.id.noPageConfirmButton1 at the break, and the later lookups never run.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fbGroupViewInfo;
      LinearLayout fbGroupViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (fbGroupViewInfo == null) {
        break missingId;
      }

      id = R.id.groupListViewContainer;
      LinearLayout groupListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupListViewContainer == null) {
        break missingId;
      }

      id = R.id.noPageConfirmButton;
      Button noPageConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (noPageConfirmButton == null) {
        break missingId;
      }

      id = R.id.noPageConfirmButton1;
      Button noPageConfirmButton1 = ViewBindings.findChildViewById(rootView, id);
      if (noPageConfirmButton1 == null) {
        break missingId;
      }

      id = R.id.noPageLearnMoreTextView;
      MsTextView noPageLearnMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (noPageLearnMoreTextView == null) {
        break missingId;
      }

      id = R.id.noPageLearnMoreTextView1;
      MsTextView noPageLearnMoreTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (noPageLearnMoreTextView1 == null) {
        break missingId;
      }

      id = R.id.noPagesIndicatorView1;
      LinearLayout noPagesIndicatorView1 = ViewBindings.findChildViewById(rootView, id);
      if (noPagesIndicatorView1 == null) {
        break missingId;
      }

      id = R.id.noPagesIndicatorView2;
      LinearLayout noPagesIndicatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (noPagesIndicatorView2 == null) {
        break missingId;
      }

      id = R.id.pageListViewContainer;
      LinearLayout pageListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageListViewContainer == null) {
        break missingId;
      }

      // The cast requires the root view of the layout to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new FacebookSettingViewBinding((LinearLayout) rootView, container, fbGroupViewInfo,
          groupListViewContainer, noPageConfirmButton, noPageConfirmButton1,
          noPageLearnMoreTextView, noPageLearnMoreTextView1, noPagesIndicatorView1,
          noPagesIndicatorView2, pageListViewContainer);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the exception message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
