/*
 * Inflates or binds the create_credit_info layout, a LinearLayout root with two ODButton views and
 * a NestedScrollView as required descendants. Both inflate overloads produce the view tree and
 * pass its root to bind, which resolves cancel, createCredit and nestedScrollViewCredit in that
 * order and throws, naming the first missing one, before any binding exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class CreateCreditInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires the view with id cancel to be an ODButton, else the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final ODButton cancel;

  @NonNull
  public final ODButton createCredit;

  @NonNull
  public final NestedScrollView nestedScrollViewCredit;

  /**
   * Reachable only from bind, so every field is non-null after construction.
   */
  private CreateCreditInfoBinding(@NonNull LinearLayout rootView, @NonNull ODButton cancel,
      @NonNull ODButton createCredit, @NonNull NestedScrollView nestedScrollViewCredit) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.createCredit = createCredit;
    this.nestedScrollViewCredit = nestedScrollViewCredit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCreditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCreditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_credit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCreditInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If cancel is missing, createCredit and nestedScrollViewCredit are never searched, and the
    // message names cancel alone.
    missingId: {
      id = R.id.cancel;
      ODButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.createCredit;
      ODButton createCredit = ViewBindings.findChildViewById(rootView, id);
      if (createCredit == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewCredit;
      NestedScrollView nestedScrollViewCredit = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewCredit == null) {
        break missingId;
      }

      return new CreateCreditInfoBinding((LinearLayout) rootView, cancel, createCredit,
          nestedScrollViewCredit);
    }
    // The message pairs the fixed prefix with the resource name of the failing id, for example one
    // ending in id/nestedScrollViewCredit when only the scroll view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
