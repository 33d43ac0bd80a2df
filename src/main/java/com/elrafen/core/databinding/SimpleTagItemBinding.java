/*
 * Gives typed access to the tvName text view and the vRemove image of the simple_tag_item layout
 * under a LinearLayout root. inflate creates the layout and hands the root to bind. bind looks up
 * both children in order and returns a binding only if both exist, and otherwise throws with the
 * name of the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class SimpleTagItemBinding implements ViewBinding {

  @NonNull

  private final LinearLayout rootView;

  @NonNull

  public final AppCompatTextView tvName;

  @NonNull

  public final ImageView vRemove;

  private SimpleTagItemBinding(@NonNull LinearLayout rootView,

      @NonNull AppCompatTextView tvName, @NonNull ImageView vRemove) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.vRemove = vRemove;
  }

  @Override

  @NonNull

  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static SimpleTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout parameters on the XML root have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static SimpleTagItemBinding inflate(@NonNull LayoutInflater inflater,

      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the inflated root. Attaching requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.simple_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static SimpleTagItemBinding bind(@NonNull View rootView) {

    // The id of the view being looked up is kept so a missing one can be reported by name.

    int id;

    // tvName is looked up before vRemove, so a layout lacking both reports tvName.
    missingId: {
      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vRemove;
      ImageView vRemove = ViewBindings.findChildViewById(rootView, id);
      if (vRemove == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SimpleTagItemBinding((LinearLayout) rootView, tvName, vRemove);
    }
    // Turns the numeric id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
