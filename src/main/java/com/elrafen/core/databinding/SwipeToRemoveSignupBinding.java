/*
 * Gives typed access to the swipe-to-remove signup row: a LinearLayout root holding an undo Button
 * and a TextView. Either inflate overload passes the new root to bind. bind looks up buttonUndo
 * first and undo_row_texttv second, then builds the binding; the first ID not found is named in a
 * NullPointerException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class SwipeToRemoveSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonUndo;

  /**
   * Found under the resource ID undo_row_texttv; the field name differs from the ID.
   */
  @NonNull
  public final TextView undoRowTexttv;

  private SwipeToRemoveSignupBinding(@NonNull LinearLayout rootView, @NonNull Button buttonUndo,
      @NonNull TextView undoRowTexttv) {
    this.rootView = rootView;
    this.buttonUndo = buttonUndo;
    this.undoRowTexttv = undoRowTexttv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeToRemoveSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeToRemoveSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this row's root; the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.swipe_to_remove_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeToRemoveSignupBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error below.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw. The block ends in a
    // return, so control only gets past it through a break.
    missingId: {
      id = R.id.buttonUndo;
      Button buttonUndo = ViewBindings.findChildViewById(rootView, id);
      if (buttonUndo == null) {
        break missingId;
      }

      id = R.id.undo_row_texttv;
      TextView undoRowTexttv = ViewBindings.findChildViewById(rootView, id);
      // If buttonUndo was found but this lookup fails, id now holds R.id.undo_row_texttv, so the
      // message names that view.
      if (undoRowTexttv == null) {
        break missingId;
      }

      return new SwipeToRemoveSignupBinding((LinearLayout) rootView, buttonUndo, undoRowTexttv);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The local
    // variable shares the label's name, which Java allows since labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
