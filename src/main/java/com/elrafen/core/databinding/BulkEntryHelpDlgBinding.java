/*
 * Binds the bulk_entry_help_dlg layout, a RelativeLayout root with two required children: btnGot,
 * declared as a LinearLayout, and content, a RelativeLayout. inflate builds the tree, and bind
 * looks both up by id, throwing a NullPointerException that names the first one absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class BulkEntryHelpDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnGot;

  @NonNull
  public final RelativeLayout content;

  private BulkEntryHelpDlgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnGot,
      @NonNull RelativeLayout content) {
    this.rootView = rootView;
    this.btnGot = btnGot;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static BulkEntryHelpDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkEntryHelpDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the inflater returns the new root rather than parent. The manual
    // addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.bulk_entry_help_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkEntryHelpDlgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is left in 'id' and reported below.
    int id;
    missingId: {
      id = R.id.btnGot;
      LinearLayout btnGot = ViewBindings.findChildViewById(rootView, id);
      if (btnGot == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // bind throws ClassCastException here if the given root is not a RelativeLayout.
      return new BulkEntryHelpDlgBinding((RelativeLayout) rootView, btnGot, content);
    }
    // A missing content is reported as ':id/content' only after btnGot was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
