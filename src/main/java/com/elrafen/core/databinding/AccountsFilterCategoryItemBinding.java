/*
 * Gives typed access to the count badge and the title and options texts of the
 * accounts_filter_category_item layout. inflate builds that layout and hands its root to bind.
 * bind resolves four required ids in order and throws on the first one absent. The root here must
 * be a LinearLayout.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountsFilterCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtOptions;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reached only from bind after all four lookups succeeded, so no field can be null.
   */
  private AccountsFilterCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltCount, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtOptions, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.ltCount = ltCount;
    this.txtCount = txtCount;
    this.txtOptions = txtOptions;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsFilterCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsFilterCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens on the next lines,
    // and only when asked.
    View root = inflater.inflate(R.layout.accounts_filter_category_item, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsFilterCategoryItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // Falls through to the throw only via a break; a full set of views returns from inside the
    // block.
    missingId: {
      id = R.id.ltCount;
      // A view with this id that is not a RelativeLayout fails here with a ClassCastException, not
      // as a missing view.
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtOptions;
      ODTextView txtOptions = ViewBindings.findChildViewById(rootView, id);
      if (txtOptions == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new AccountsFilterCategoryItemBinding((LinearLayout) rootView, ltCount, txtCount,
          txtOptions, txtTitle);
    }
    // id still holds the id whose lookup failed, so its resource name identifies the missing view
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
