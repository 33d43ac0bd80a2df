/*
 * Exposes the icon and the title of the simple_tab_custom_view layout as typed fields under a
 * LinearLayout root. inflate builds the layout and passes the root to bind. bind finds both
 * children by id and either returns a complete binding or throws, naming the first id that is
 * missing.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class SimpleTabCustomViewBinding implements ViewBinding {

  @NonNull

  private final LinearLayout rootView;

  @NonNull

  public final ImageView icon;

  @NonNull

  public final MsTextView title;

  private SimpleTabCustomViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,

      @NonNull MsTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override

  @NonNull

  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static SimpleTabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the XML root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static SimpleTabCustomViewBinding inflate(@NonNull LayoutInflater inflater,

      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, must reach bind, so attaching is done by addView. That
    // call requires a non-null parent.
    View root = inflater.inflate(R.layout.simple_tab_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static SimpleTabCustomViewBinding bind(@NonNull View rootView) {

    // The id of the view being looked up is kept so a missing one can be reported by name.

    int id;

    // icon is checked before title, so if both are missing only icon is reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      MsTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise the cast throws ClassCastException.
      return new SimpleTabCustomViewBinding((LinearLayout) rootView, icon, title);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
