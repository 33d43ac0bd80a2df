/*
 * Binds item_text_sub, exposing a GMCheckBox, an inner LinearLayout llMain and title and subtitle
 * GMTextViews beside the LinearLayout root. inflate creates the views and bind resolves four ids
 * in sequence; the first miss ends the search and raises a NullPointerException naming that id, so
 * callers never receive a binding with null fields.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ItemTextSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chk;

  /**
   * llMain is a child found by id, a separate object from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final GMTextView tvSubtitle;

  @NonNull
  public final GMTextView tvTitle;

  private ItemTextSubBinding(@NonNull LinearLayout rootView, @NonNull GMCheckBox chk,
      @NonNull LinearLayout llMain, @NonNull GMTextView tvSubtitle, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.chk = chk;
    this.llMain = llMain;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true calls addView on parent, which then must not be null.
    View root = inflater.inflate(R.layout.item_text_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextSubBinding bind(@NonNull View rootView) {
    int id;
    // Order is chk, llMain, tvSubtitle, tvTitle; for example if chk exists and llMain does not, id
    // is R.id.llMain at the break and the later views are not checked.
    missingId: {
      id = R.id.chk;
      GMCheckBox chk = ViewBindings.findChildViewById(rootView, id);
      if (chk == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      GMTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTextSubBinding((LinearLayout) rootView, chk, llMain, tvSubtitle, tvTitle);
    }
    // Resolves the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
