/*
 * Binds the sb_item_container_view layout's close button, content wrapper and drop indicator to
 * typed fields. This layout is only inflated into an existing parent: its views are added under
 * parent, and parent itself is then passed to bind and kept as the root. bind looks up the three
 * children in a fixed order and throws on the first that is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

import java.util.Objects;

public final class SbItemContainerViewBinding implements ViewBinding {
  /**
   * Held as a plain View because the root is whatever container was passed in, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout contentItemWrapperView;

  @NonNull
  public final LinearLayout dropIndicatorView;

  private SbItemContainerViewBinding(@NonNull View rootView, @NonNull ImageButton closeButton,
      @NonNull LinearLayout contentItemWrapperView, @NonNull LinearLayout dropIndicatorView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentItemWrapperView = contentItemWrapperView;
    this.dropIndicatorView = dropIndicatorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SbItemContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException naming "parent", since the inflated views have
    // nowhere else to go.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, the two-argument inflate attaches the inflated views to parent, so
    // bind below can find them as its descendants.
    inflater.inflate(R.layout.sb_item_container_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SbItemContainerViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break makes the message name the first missing child. For
    // example, it names dropIndicatorView when the first two children were found.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentItemWrapperView;
      LinearLayout contentItemWrapperView = ViewBindings.findChildViewById(rootView, id);
      if (contentItemWrapperView == null) {
        break missingId;
      }

      id = R.id.dropIndicatorView;
      LinearLayout dropIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (dropIndicatorView == null) {
        break missingId;
      }

      return new SbItemContainerViewBinding(rootView, closeButton, contentItemWrapperView,
          dropIndicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
