/*
 * Binds the pos_saved_card_item layout, whose root is a RelativeLayout, to six fields, three
 * ImageViews and three ODTextViews, each looked up by id. inflate creates the tree and passes its
 * root to bind. bind either returns a binding with all six filled or throws, naming the first id
 * it did not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosSavedCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ODTextView txtCard;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private, reached only from bind after each view has been null-checked.
   */
  private PosSavedCardItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCard,
      @NonNull ImageView imgDelete, @NonNull ImageView imgEdit, @NonNull ODTextView txtCard,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.imgCard = imgCard;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.txtCard = txtCard;
    this.txtDate = txtDate;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSavedCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added to it with addView.
   * Otherwise parent only shapes the root's LayoutParams.
   */
  @NonNull
  public static PosSavedCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value the new root instead of parent, which bind depends
    // on.
    View root = inflater.inflate(R.layout.pos_saved_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under an expected id but of another class fails with ClassCastException, not with
   * the missing-view error below.
   */
  @NonNull
  public static PosSavedCardItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With imgCard and imgDelete present but imgEdit absent, id holds R.id.imgEdit when the
      // block exits, and the message names that view.
      id = R.id.imgCard;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.txtCard;
      ODTextView txtCard = ViewBindings.findChildViewById(rootView, id);
      if (txtCard == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new PosSavedCardItemBinding((RelativeLayout) rootView, imgCard, imgDelete, imgEdit,
          txtCard, txtDate, txtName);
    }
    // Converts the int id into its full resource name, so the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
