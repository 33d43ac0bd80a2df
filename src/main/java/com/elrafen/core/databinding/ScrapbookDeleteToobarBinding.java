/*
 * Binds the delete-all button of the scrapbook_delete_toobar layout, which sits under a
 * LinearLayout root. Both inflate overloads end in bind, which looks up the one required child and
 * throws if it is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ScrapbookDeleteToobarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteAllButton;

  private ScrapbookDeleteToobarBinding(@NonNull LinearLayout rootView,
      @NonNull Button deleteAllButton) {
    this.rootView = rootView;
    this.deleteAllButton = deleteAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrapbookDeleteToobarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrapbookDeleteToobarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // parent only supplies layout params. The addView below runs only when attachToRoot is true
    // and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.scrapbook_delete_toobar, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrapbookDeleteToobarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deleteAllButton;
      // deleteAllButton is the sole required child, so it is the only ID a missing-view error can
      // name.
      Button deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ScrapbookDeleteToobarBinding((LinearLayout) rootView, deleteAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
