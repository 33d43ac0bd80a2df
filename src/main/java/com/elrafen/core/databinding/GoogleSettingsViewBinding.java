/*
 * Wraps the inflated google_settings_view layout, giving typed access to its root LinearLayout and
 * seven child views found by ID. Both inflate overloads end in bind, and so does passing an
 * already inflated view to bind directly. bind looks up each child in a fixed order and builds the
 * instance only once every lookup succeeds. A layout that drops or renames one of these IDs
 * therefore fails at bind time with a NullPointerException naming the first missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Holds references only; each field is final and set once in the private constructor, so the
 * binding reflects the view tree as it was at bind time.
 */
public final class GoogleSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountInfoContainer;

  @NonNull
  public final LinearLayout accountViewContainer;

  @NonNull
  public final ImageGroupView currentProfileAvatar;

  @NonNull
  public final MsTextView disConnectTextView;

  @NonNull
  public final ODTextView lblInformationInfo;

  @NonNull
  public final LinearLayout pagesViewContainer;

  @NonNull
  public final TextView profileName;

  private GoogleSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountInfoContainer, @NonNull LinearLayout accountViewContainer,
      @NonNull ImageGroupView currentProfileAvatar, @NonNull MsTextView disConnectTextView,
      @NonNull ODTextView lblInformationInfo, @NonNull LinearLayout pagesViewContainer,
      @NonNull TextView profileName) {
    this.rootView = rootView;
    this.accountInfoContainer = accountInfoContainer;
    this.accountViewContainer = accountViewContainer;
    this.currentProfileAvatar = currentProfileAvatar;
    this.disConnectTextView = disConnectTextView;
    this.lblInformationInfo = lblInformationInfo;
    this.pagesViewContainer = pagesViewContainer;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the parent
    // type from the XML without attaching; addView then attaches the root with those params.
    View root = inflater.inflate(R.layout.google_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleSettingsViewBinding bind(@NonNull View rootView) {
    // Set to the ID being searched just before each lookup, so when a lookup fails the value left
    // here names the view that was missing.
    int id;
    missingId: {
      id = R.id.accountInfoContainer;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and casts the result to the declared type, so a view with this ID but another class fails
      // with ClassCastException.
      LinearLayout accountInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.accountViewContainer;
      LinearLayout accountViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountViewContainer == null) {
        break missingId;
      }

      id = R.id.currentProfileAvatar;
      ImageGroupView currentProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (currentProfileAvatar == null) {
        break missingId;
      }

      id = R.id.disConnectTextView;
      MsTextView disConnectTextView = ViewBindings.findChildViewById(rootView, id);
      if (disConnectTextView == null) {
        break missingId;
      }

      id = R.id.lblInformationInfo;
      ODTextView lblInformationInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblInformationInfo == null) {
        break missingId;
      }

      id = R.id.pagesViewContainer;
      LinearLayout pagesViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagesViewContainer == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null; the cast requires the bound root to
      // be a LinearLayout.
      return new GoogleSettingsViewBinding((LinearLayout) rootView, accountInfoContainer,
          accountViewContainer, currentProfileAvatar, disConnectTextView, lblInformationInfo,
          pagesViewContainer, profileName);
    }
    // Example: if accountViewContainer is absent, id still holds R.id.accountViewContainer and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
