/*
 * Holds typed references to the views of the social_account_list_item_view layout, whose root is a
 * LinearLayout. A caller either uses inflate, which builds the layout and passes its root to bind,
 * or calls bind on a view it already has. bind looks up ten child views by id in a fixed order and
 * either returns a holder or throws on the first one it cannot find, so every public field of a
 * returned instance is non-null. All fields are final and set once in the private constructor, so
 * a holder never changes after bind returns.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class SocialAccountListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final View dividerGoogle;

  @NonNull
  public final View dividerIntro;

  @NonNull
  public final TextView lblGoogleNote;

  @NonNull
  public final TextView lblIntro;

  @NonNull
  public final LinearLayout ltTargetSelection;

  @NonNull
  public final ImageButton socialAccountSettingsButton;

  @NonNull
  public final ImageView socialProviderIcon;

  @NonNull
  public final CheckBox socialSourceSwitch;

  @NonNull
  public final TextView title;

  /**
   * Private so that bind is the only way to get an instance, and bind only calls it after every
   * argument has been found.
   */
  private SocialAccountListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull View dividerGoogle,
      @NonNull View dividerIntro, @NonNull TextView lblGoogleNote, @NonNull TextView lblIntro,
      @NonNull LinearLayout ltTargetSelection, @NonNull ImageButton socialAccountSettingsButton,
      @NonNull ImageView socialProviderIcon, @NonNull CheckBox socialSourceSwitch,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.dividerGoogle = dividerGoogle;
    this.dividerIntro = dividerIntro;
    this.lblGoogleNote = lblGoogleNote;
    this.lblIntro = lblIntro;
    this.ltTargetSelection = ltTargetSelection;
    this.socialAccountSettingsButton = socialAccountSettingsButton;
    this.socialProviderIcon = socialProviderIcon;
    this.socialSourceSwitch = socialSourceSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialAccountListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached,
    // so the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialAccountListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching because the inflater then returns the layout's own root
    // rather than the parent, and bind needs that root. A non-null parent still supplies the
    // layout params for the root, and the attach is done by hand on the next lines.
    View root = inflater.inflate(R.layout.social_account_list_item_view, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialAccountListItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before it searches, so a break leaves id holding the first absent view in
    // this order. For example, if description_text_view and dividerGoogle are found but
    // dividerIntro is not, the block exits there and the remaining seven ids are never searched.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dividerGoogle;
      View dividerGoogle = ViewBindings.findChildViewById(rootView, id);
      if (dividerGoogle == null) {
        break missingId;
      }

      id = R.id.dividerIntro;
      View dividerIntro = ViewBindings.findChildViewById(rootView, id);
      if (dividerIntro == null) {
        break missingId;
      }

      id = R.id.lblGoogleNote;
      TextView lblGoogleNote = ViewBindings.findChildViewById(rootView, id);
      if (lblGoogleNote == null) {
        break missingId;
      }

      id = R.id.lblIntro;
      TextView lblIntro = ViewBindings.findChildViewById(rootView, id);
      if (lblIntro == null) {
        break missingId;
      }

      id = R.id.ltTargetSelection;
      LinearLayout ltTargetSelection = ViewBindings.findChildViewById(rootView, id);
      if (ltTargetSelection == null) {
        break missingId;
      }

      id = R.id.socialAccountSettingsButton;
      ImageButton socialAccountSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (socialAccountSettingsButton == null) {
        break missingId;
      }

      id = R.id.socialProviderIcon;
      ImageView socialProviderIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialProviderIcon == null) {
        break missingId;
      }

      id = R.id.socialSourceSwitch;
      CheckBox socialSourceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (socialSourceSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new SocialAccountListItemViewBinding((LinearLayout) rootView, descriptionTextView,
          dividerGoogle, dividerIntro, lblGoogleNote, lblIntro, ltTargetSelection,
          socialAccountSettingsButton, socialProviderIcon, socialSourceSwitch, title);
    }
    // Converts the numeric id to its resource name in the form package:id/entry, so a missing
    // dividerIntro produces the message Missing required view with ID: package:id/dividerIntro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
