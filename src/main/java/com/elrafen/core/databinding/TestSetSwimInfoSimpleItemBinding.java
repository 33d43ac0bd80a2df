/*
 * Holds typed references to the three views of the test_set_swim_info_simple_item layout: an
 * ImageButton, a plain TextView and an MsTextView under a LinearLayout root. The inflate overloads
 * inflate the layout and defer to bind. bind resolves the children by id in a fixed order and
 * throws, naming the first one it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class TestSetSwimInfoSimpleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton heartRateIcon;

  @NonNull
  public final TextView heartRateInfo;

  @NonNull
  public final MsTextView swimmerName;

  private TestSetSwimInfoSimpleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton heartRateIcon, @NonNull TextView heartRateInfo,
      @NonNull MsTextView swimmerName) {
    this.rootView = rootView;
    this.heartRateIcon = heartRateIcon;
    this.heartRateInfo = heartRateInfo;
    this.swimmerName = swimmerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetSwimInfoSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout params from the layout's root
    // element are not applied until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetSwimInfoSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_set_swim_info_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetSwimInfoSimpleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // Lookups run icon, then info, then name. If the icon is missing, the other two are never
    // searched and the message names heart_rate_icon.
    missingId: {
      id = R.id.heart_rate_icon;
      ImageButton heartRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateIcon == null) {
        break missingId;
      }

      id = R.id.heartRateInfo;
      TextView heartRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (heartRateInfo == null) {
        break missingId;
      }

      id = R.id.swimmer_name;
      MsTextView swimmerName = ViewBindings.findChildViewById(rootView, id);
      if (swimmerName == null) {
        break missingId;
      }

      return new TestSetSwimInfoSimpleItemBinding((LinearLayout) rootView, heartRateIcon,
          heartRateInfo, swimmerName);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
