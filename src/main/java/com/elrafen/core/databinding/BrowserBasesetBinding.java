/*
 * Binds the browser_baseset layout, whose root must be a LinearLayout. It exposes one child
 * container, a nested binding for the toolbar view, and the root a second time as dialogContainer.
 * bind finds browser_container and browser_toolbar by id and throws a NullPointerException naming
 * the first one absent. It then wraps the toolbar view in a ToolbarBinding.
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

public final class BrowserBasesetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout browserContainer;

  /**
   * Held as a ToolbarBinding rather than a raw view, so the toolbar's own children are reached
   * through this field.
   */
  @NonNull
  public final ToolbarBinding browserToolbar;

  @NonNull
  public final LinearLayout dialogContainer;

  private BrowserBasesetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout browserContainer, @NonNull ToolbarBinding browserToolbar,
      @NonNull LinearLayout dialogContainer) {
    this.rootView = rootView;
    this.browserContainer = browserContainer;
    this.browserToolbar = browserToolbar;
    this.dialogContainer = dialogContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserBasesetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserBasesetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.browser_baseset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserBasesetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.browser_container;
      LinearLayout browserContainer = ViewBindings.findChildViewById(rootView, id);
      if (browserContainer == null) {
        break missingId;
      }

      id = R.id.browser_toolbar;
      View browserToolbar = ViewBindings.findChildViewById(rootView, id);
      if (browserToolbar == null) {
        break missingId;
      }
      // The found view is handed on only after its null check, and the ToolbarBinding that bind
      // returns takes its place in the binding built below.
      ToolbarBinding binding_browserToolbar = ToolbarBinding.bind(browserToolbar);

      // dialogContainer is the root itself, so browserContainer is the only plain LinearLayout
      // that is searched for.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      return new BrowserBasesetBinding((LinearLayout) rootView, browserContainer,
          binding_browserToolbar, dialogContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
