/*
 * Binds the pos_change_quantity layout: a LinearLayout root holding two ImageButtons and an
 * EditText. The binding only locates these views and sets no listeners or text on them. inflate
 * creates the tree and optionally attaches it to a parent. It then calls bind, which resolves the
 * three children and throws with the name of the first one absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PosChangeQuantityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddQuantily;

  @NonNull
  public final ImageButton btnMinusQuantily;

  /**
   * Holds the quantity as editable text, not a number; converting and checking it is left to the
   * code that reads it.
   */
  @NonNull
  public final EditText txtCountQuantity;

  private PosChangeQuantityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAddQuantily, @NonNull ImageButton btnMinusQuantily,
      @NonNull EditText txtCountQuantity) {
    this.rootView = rootView;
    this.btnAddQuantily = btnAddQuantily;
    this.btnMinusQuantily = btnMinusQuantily;
    this.txtCountQuantity = txtCountQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosChangeQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosChangeQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_change_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosChangeQuantityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btnAddQuantily, btnMinusQuantily, then txtCountQuantity. A layout missing only
    // the EditText passes the first two checks and exits with id set to R.id.txtCountQuantity.
    missingId: {
      id = R.id.btnAddQuantily;
      ImageButton btnAddQuantily = ViewBindings.findChildViewById(rootView, id);
      if (btnAddQuantily == null) {
        break missingId;
      }

      id = R.id.btnMinusQuantily;
      ImageButton btnMinusQuantily = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusQuantily == null) {
        break missingId;
      }

      id = R.id.txtCountQuantity;
      EditText txtCountQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtCountQuantity == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, or
      // ClassCastException is thrown here.
      return new PosChangeQuantityBinding((LinearLayout) rootView, btnAddQuantily,
          btnMinusQuantily, txtCountQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
