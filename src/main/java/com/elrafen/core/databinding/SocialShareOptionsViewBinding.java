/*
 * Gives typed access to the seven views of the social_share_options_view layout, whose root is a
 * NestedScrollView rather than a plain layout. As in the other bindings, inflate builds the view
 * tree and delegates to bind. bind finds each required child by id, then either constructs the
 * holder or reports the first id it could not find. Callers reach the scroll container through
 * getRoot and the inner containers, button and text view through the public fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class SocialShareOptionsViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout fbGroupViewInfo;

  @NonNull
  public final LinearLayout groupListViewContainer;

  @NonNull
  public final Button noPageConfirmButton;

  @NonNull
  public final MsTextView noPageLearnMoreTextView;

  @NonNull
  public final LinearLayout noPagesIndicatorView;

  @NonNull
  public final LinearLayout pageListViewContainer;

  @NonNull
  public final LinearLayout pagesViewContainer;

  /**
   * Reached only from bind, once all seven children have been found.
   */
  private SocialShareOptionsViewBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout fbGroupViewInfo, @NonNull LinearLayout groupListViewContainer,
      @NonNull Button noPageConfirmButton, @NonNull MsTextView noPageLearnMoreTextView,
      @NonNull LinearLayout noPagesIndicatorView, @NonNull LinearLayout pageListViewContainer,
      @NonNull LinearLayout pagesViewContainer) {
    this.rootView = rootView;
    this.fbGroupViewInfo = fbGroupViewInfo;
    this.groupListViewContainer = groupListViewContainer;
    this.noPageConfirmButton = noPageConfirmButton;
    this.noPageLearnMoreTextView = noPageLearnMoreTextView;
    this.noPagesIndicatorView = noPagesIndicatorView;
    this.pageListViewContainer = pageListViewContainer;
    this.pagesViewContainer = pagesViewContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialShareOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialShareOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated NestedScrollView rather than the
    // parent. That return value is what bind casts, and with attachToParent set, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.social_share_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialShareOptionsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every id is assigned before its lookup, so whichever break fires, id names the absent view.
    // For example, with fbGroupViewInfo and groupListViewContainer present but noPageConfirmButton
    // absent, the block exits at the third lookup.
    missingId: {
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

      id = R.id.noPageLearnMoreTextView;
      // The typed assignment casts the lookup result, so a view under this id that is not an
      // MsTextView fails with ClassCastException rather than counting as missing.
      MsTextView noPageLearnMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (noPageLearnMoreTextView == null) {
        break missingId;
      }

      id = R.id.noPagesIndicatorView;
      LinearLayout noPagesIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (noPagesIndicatorView == null) {
        break missingId;
      }

      id = R.id.pageListViewContainer;
      LinearLayout pageListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageListViewContainer == null) {
        break missingId;
      }

      id = R.id.pagesViewContainer;
      LinearLayout pagesViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagesViewContainer == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed; binding any other view type
      // throws ClassCastException.
      return new SocialShareOptionsViewBinding((NestedScrollView) rootView, fbGroupViewInfo,
          groupListViewContainer, noPageConfirmButton, noPageLearnMoreTextView,
          noPagesIndicatorView, pageListViewContainer, pagesViewContainer);
    }
    // getResourceName turns the int id back into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
