/*
 * Binds the setting_switch_item_view layout: an ImageView indicator, a platform Switch and a
 * GMTextView title under a LinearLayout root. inflate creates the view tree and hands it to bind.
 * bind looks up the three children by id and builds the object only when all are present, so
 * callers can use every field without null checks.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SettingSwitchItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navIndicator;

  @NonNull
  public final Switch swSetting;

  @NonNull
  public final GMTextView tvTitle;

  private SettingSwitchItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navIndicator, @NonNull Switch swSetting, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.navIndicator = navIndicator;
    this.swSetting = swSetting;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSwitchItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSwitchItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params, but the inflater does not attach it. The
    // check below does that, so the root is added to parent at most once.
    View root = inflater.inflate(R.layout.setting_switch_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSwitchItemViewBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in this fixed order: navIndicator, swSetting, tvTitle. The first one that
      // is missing stops the chain, and later ids are never looked up.
      id = R.id.navIndicator;
      ImageView navIndicator = ViewBindings.findChildViewById(rootView, id);
      if (navIndicator == null) {
        break missingId;
      }

      id = R.id.swSetting;
      Switch swSetting = ViewBindings.findChildViewById(rootView, id);
      if (swSetting == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when all three children exist. The root element must be a
      // LinearLayout for the cast to succeed.
      return new SettingSwitchItemViewBinding((LinearLayout) rootView, navIndicator, swSetting,
          tvTitle);
    }
    // If navIndicator is found but swSetting is not, id is still R.id.swSetting here. The message
    // then ends with that id's package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
