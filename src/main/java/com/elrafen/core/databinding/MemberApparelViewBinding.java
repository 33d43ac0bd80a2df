/*
 * Binds the member_apparel_view layout, rooted in a LinearLayout, to typed references for the root
 * and five text views. inflate builds the tree and passes it to bind, which can also be called
 * directly on an existing tree. Unlike the other views, container is not looked up: it is the root
 * itself, so the only lookups that can fail are the five text views, and the first one missing
 * stops binding with an exception naming it.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberApparelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView lblSwimsuitSize;

  @NonNull
  public final ODTextView txtJacketSize;

  @NonNull
  public final ODTextView txtPantSize;

  @NonNull
  public final ODTextView txtShirtSize;

  @NonNull
  public final ODTextView txtSwimsuitSize;

  /**
   * Private and called only from bind; container and the root argument are the same object.
   */
  private MemberApparelViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ODTextView lblSwimsuitSize,
      @NonNull ODTextView txtJacketSize, @NonNull ODTextView txtPantSize,
      @NonNull ODTextView txtShirtSize, @NonNull ODTextView txtSwimsuitSize) {
    this.rootView = rootView;
    this.container = container;
    this.lblSwimsuitSize = lblSwimsuitSize;
    this.txtJacketSize = txtJacketSize;
    this.txtPantSize = txtPantSize;
    this.txtShirtSize = txtShirtSize;
    this.txtSwimsuitSize = txtSwimsuitSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberApparelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberApparelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView attaches afterwards, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.member_apparel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberApparelViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException before any child is checked; the later cast of the same view cannot
      // then fail.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.lblSwimsuitSize;
      // The first null breaks out with id set; for example, a tree missing txtShirtSize breaks at
      // the fourth check, leaving id equal to R.id.txtShirtSize.
      ODTextView lblSwimsuitSize = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimsuitSize == null) {
        break missingId;
      }

      id = R.id.txtJacketSize;
      ODTextView txtJacketSize = ViewBindings.findChildViewById(rootView, id);
      if (txtJacketSize == null) {
        break missingId;
      }

      id = R.id.txtPantSize;
      ODTextView txtPantSize = ViewBindings.findChildViewById(rootView, id);
      if (txtPantSize == null) {
        break missingId;
      }

      id = R.id.txtShirtSize;
      ODTextView txtShirtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtShirtSize == null) {
        break missingId;
      }

      id = R.id.txtSwimsuitSize;
      ODTextView txtSwimsuitSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimsuitSize == null) {
        break missingId;
      }

      // Reached only when all five text views were found.
      return new MemberApparelViewBinding((LinearLayout) rootView, container, lblSwimsuitSize,
          txtJacketSize, txtPantSize, txtShirtSize, txtSwimsuitSize);
    }
    // Yields a package:type/entry name, such as one ending in id/txtShirtSize, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
