/*
 * Binds the no-items message, column container and empty-scrapbook panel of the sb_scrapbook_view
 * layout. The layout is inflated straight into a caller-supplied parent, and that parent becomes
 * the binding's root, so getRoot returns the caller's own container rather than a new view. bind
 * checks the three children in order and stops at the first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

import java.util.Objects;

public final class SbScrapbookViewBinding implements ViewBinding {
  /**
   * Typed as View since it is the caller's parent or whatever view was given to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MsTextView noItemsTextView;

  @NonNull
  public final LinearLayout sbColumnContainer;

  @NonNull
  public final LinearLayout sbNoScrapbookPanel;

  private SbScrapbookViewBinding(@NonNull View rootView, @NonNull MsTextView noItemsTextView,
      @NonNull LinearLayout sbColumnContainer, @NonNull LinearLayout sbNoScrapbookPanel) {
    this.rootView = rootView;
    this.noItemsTextView = noItemsTextView;
    this.sbColumnContainer = sbColumnContainer;
    this.sbNoScrapbookPanel = sbNoScrapbookPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SbScrapbookViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sb_scrapbook_view, parent);
    // Binding the parent rather than a separate root works because the two-argument inflate has
    // already attached the layout's views to parent.
    return bind(parent);
  }

  @NonNull
  public static SbScrapbookViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so the exception message names exactly the
    // view that broke the chain. For example, it names sbNoScrapbookPanel when only that view is
    // absent.
    missingId: {
      id = R.id.noItemsTextView;
      MsTextView noItemsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noItemsTextView == null) {
        break missingId;
      }

      id = R.id.sbColumnContainer;
      LinearLayout sbColumnContainer = ViewBindings.findChildViewById(rootView, id);
      if (sbColumnContainer == null) {
        break missingId;
      }

      id = R.id.sbNoScrapbookPanel;
      LinearLayout sbNoScrapbookPanel = ViewBindings.findChildViewById(rootView, id);
      if (sbNoScrapbookPanel == null) {
        break missingId;
      }

      return new SbScrapbookViewBinding(rootView, noItemsTextView, sbColumnContainer,
          sbNoScrapbookPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
