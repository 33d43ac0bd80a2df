/*
 * Binds the alert-dialog button-bar layout, which has a ScrollView root, to typed fields for three
 * buttons and a spacer. inflate builds the view tree and passes it to bind. bind looks up each
 * child by id and throws with the missing id's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class AbcAlertDialogButtonBarMaterialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  /**
   * Same object as the root view. bind sets it by casting rootView, not by a lookup.
   */
  @NonNull
  public final ScrollView buttonPanel;

  @NonNull
  public final Space spacer;

  private AbcAlertDialogButtonBarMaterialBinding(@NonNull ScrollView rootView,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull ScrollView buttonPanel, @NonNull Space spacer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params for sizing without attaching the view.
    // Attaching happens separately below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.abc_alert_dialog_button_bar_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbcAlertDialogButtonBarMaterialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // button1 to button3 use the platform android.R.id ids, while spacer uses this module's
      // R.id.
      id = android.R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = android.R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only rootView's children, not rootView itself. The
      // panel that is the root is therefore taken by cast.
      ScrollView buttonPanel = (ScrollView) rootView;

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new AbcAlertDialogButtonBarMaterialBinding((ScrollView) rootView, button1, button2,
          button3, buttonPanel, spacer);
    }
    // id still holds the last id tried, which is the first view not found. For example, a layout
    // without the spacer reports the spacer's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
