/*
 * Binds the pos_select_acc_group_view layout, rooted in a LinearLayout, to five children: a plain
 * View, a LinearLayout, a RelativeLayout and two GMTextViews. inflate creates the tree and passes
 * its root to bind. bind returns a binding only when every child is found, and otherwise throws
 * with the name of the first missing one.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosSelectAccGroupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so instances come only from bind, which null-checks every view first.
   */
  private PosSelectAccGroupViewBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull LinearLayout llHeader, @NonNull RelativeLayout ltCount,
      @NonNull GMTextView txtCount, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.llHeader = llHeader;
    this.ltCount = ltCount;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSelectAccGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for addView. The inflater itself never attaches,
   * so it returns the new root for bind.
   */
  @NonNull
  public static PosSelectAccGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_select_acc_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind casts rootView to LinearLayout, so the tree must come from this layout or one with the
   * same root type.
   */
  @NonNull
  public static PosSelectAccGroupViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup means a break reports the right view. For example, if
      // dividerLine and llHeader are found but ltCount is not, id holds R.id.ltCount.
      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new PosSelectAccGroupViewBinding((LinearLayout) rootView, dividerLine, llHeader,
          ltCount, txtCount, txtTitle);
    }
    // Turns the int id into its resource name, so the exception identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
