/*
 * Binds the two children of the simple_roster_item_view layout, an ImageView and a GMTextView,
 * under a LinearLayout root. inflate builds the layout and calls bind. bind returns a binding only
 * when both views are found, and otherwise throws naming the missing one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimpleRosterItemViewBinding implements ViewBinding {

  @NonNull

  private final LinearLayout rootView;

  @NonNull

  public final ImageView rosterGroupColor;

  @NonNull

  public final GMTextView rosterName;

  private SimpleRosterItemViewBinding(@NonNull LinearLayout rootView,

      @NonNull ImageView rosterGroupColor, @NonNull GMTextView rosterName) {
    this.rootView = rootView;
    this.rosterGroupColor = rosterGroupColor;
    this.rosterName = rosterName;
  }

  @Override

  @NonNull

  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static SimpleRosterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout parameters on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static SimpleRosterItemViewBinding inflate(@NonNull LayoutInflater inflater,

      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the inflated root. Attaching is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_roster_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static SimpleRosterItemViewBinding bind(@NonNull View rootView) {

    // The id of the view being looked up is kept so a missing one can be reported by name.

    int id;

    // rosterGroupColor is looked up first, so if both views are absent the message names
    // rosterGroupColor.
    missingId: {
      id = R.id.rosterGroupColor;
      ImageView rosterGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (rosterGroupColor == null) {
        break missingId;
      }

      // The id is snake_case roster_name while the field is rosterName.
      id = R.id.roster_name;
      GMTextView rosterName = ViewBindings.findChildViewById(rootView, id);
      if (rosterName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SimpleRosterItemViewBinding((LinearLayout) rootView, rosterGroupColor,
          rosterName);
    }
    // Resolves id to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
