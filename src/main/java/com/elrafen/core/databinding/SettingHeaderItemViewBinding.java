/*
 * Binds the setting_header_item_view layout, either by inflating it or by taking a view that is
 * already inflated, and keeps its LinearLayout root and two GMTextView children in final fields.
 * Both inflate overloads end in bind, so every instance has passed the same id lookup and holds no
 * null view.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SettingHeaderItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvSubtitle;

  @NonNull
  public final GMTextView tvTitle;

  private SettingHeaderItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvSubtitle, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // attaching the view. The next lines attach it only when the caller asks.
    View root = inflater.inflate(R.layout.setting_header_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingHeaderItemViewBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvSubtitle;
      GMTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeed. The root element of the layout must
      // be a LinearLayout, or the cast throws ClassCastException.
      return new SettingHeaderItemViewBinding((LinearLayout) rootView, tvSubtitle, tvTitle);
    }
    // This line is reached only through a break. For example, if tvSubtitle is found but tvTitle
    // is not, id is R.id.tvTitle and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
