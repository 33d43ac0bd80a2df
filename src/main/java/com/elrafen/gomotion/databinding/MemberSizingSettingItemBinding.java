/*
 * Wraps the member_sizing_setting_item layout, exposing its LinearLayout root and a single
 * GMKeyValueView child whose id is view. inflate passes its result to bind, which throws a
 * NullPointerException naming that id when the child is absent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMKeyValueView;
import com.elrafen.gomotion.R;

public final class MemberSizingSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMKeyValueView view;

  private MemberSizingSettingItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMKeyValueView view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberSizingSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberSizingSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.member_sizing_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberSizingSettingItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With only one lookup, the break can only mean that view is missing, so the message always
    // names that id.
    missingId: {
      id = R.id.view;
      GMKeyValueView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new MemberSizingSettingItemBinding((LinearLayout) rootView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
