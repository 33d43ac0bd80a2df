/*
 * Wraps the scrapbook_list_header_view layout, which exposes no child views, so the binding holds
 * only its LinearLayout root. Inflation follows the same path as the other item bindings: the root
 * is inflated detached, then attached only if asked.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

import java.util.Objects;

public final class ScrapbookListHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ScrapbookListHeaderViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrapbookListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrapbookListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // parent only provides layout params. addView runs only when attachToRoot is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.scrapbook_list_header_view, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrapbookListHeaderViewBinding bind(@NonNull View rootView) {
    // With no children to look up, nothing else here would reject a null root, since casting null
    // succeeds. This check throws a NullPointerException naming rootView instead.
    Objects.requireNonNull(rootView, "rootView");

    return new ScrapbookListHeaderViewBinding((LinearLayout) rootView);
  }
}
