/*
 * Binds the scrapbook header row from scrap_book_header: a divider, the item-count and title
 * texts, and a share icon, all beneath a LinearLayout root. Either inflate overload produces a new
 * root and routes it to bind, and bind also serves roots inflated by other means. Lookups run in a
 * fixed order, divider first and share icon last. The first absent view raises an exception naming
 * it, so a layout missing several views reports only the earliest in that order.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ScrapBookHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView scrapbookItemCount;

  @NonNull
  public final TextView scrapbookTitleTextView;

  @NonNull
  public final ImageView shareIconView;

  private ScrapBookHeaderBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull TextView scrapbookItemCount, @NonNull TextView scrapbookTitleTextView,
      @NonNull ImageView shareIconView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.scrapbookItemCount = scrapbookItemCount;
    this.scrapbookTitleTextView = scrapbookTitleTextView;
    this.shareIconView = shareIconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrapBookHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrapBookHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater takes parent only for layout params. Attaching is done by the addView below,
    // which requires a non-null parent when attachToRoot is true.
    View root = inflater.inflate(R.layout.scrap_book_header, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrapBookHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dividerView;
      // Kept as a plain View, so a view of any type with this ID is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.scrapbookItemCount;
      TextView scrapbookItemCount = ViewBindings.findChildViewById(rootView, id);
      if (scrapbookItemCount == null) {
        break missingId;
      }

      id = R.id.scrapbookTitleTextView;
      TextView scrapbookTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (scrapbookTitleTextView == null) {
        break missingId;
      }

      id = R.id.shareIconView;
      ImageView shareIconView = ViewBindings.findChildViewById(rootView, id);
      if (shareIconView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException even
      // when all four children were found.
      return new ScrapBookHeaderBinding((LinearLayout) rootView, dividerView, scrapbookItemCount,
          scrapbookTitleTextView, shareIconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
