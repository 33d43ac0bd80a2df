/*
 * Binds the find_meets_group_item layout to a RelativeLayout root and twelve public final view
 * fields. Callers get an instance from bind, either directly or through an inflate overload, which
 * inflates and then hands its root to bind. bind looks the twelve IDs up one by one and throws a
 * NullPointerException naming the first that is absent, so a returned binding always has every
 * field set.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class FindMeetsGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, like icPrev, icnArrow and both separators, so only View methods are
   * available on these without a cast.
   */
  @NonNull
  public final View icNext;

  @NonNull
  public final View icPrev;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltPager;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View nextSeperator;

  @NonNull
  public final View prevSeperator;

  @NonNull
  public final ODTextView txtNext;

  @NonNull
  public final ODTextView txtPager;

  @NonNull
  public final ODTextView txtPrev;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Called from bind alone. The argument order must match the call at the end of bind, since
   * several parameters share the View type and a swap would still compile.
   */
  private FindMeetsGroupItemBinding(@NonNull RelativeLayout rootView, @NonNull View icNext,
      @NonNull View icPrev, @NonNull View icnArrow, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltPager, @NonNull LinearLayout ltTitle, @NonNull View nextSeperator,
      @NonNull View prevSeperator, @NonNull ODTextView txtNext, @NonNull ODTextView txtPager,
      @NonNull ODTextView txtPrev, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.icNext = icNext;
    this.icPrev = icPrev;
    this.icnArrow = icnArrow;
    this.ltHeader = ltHeader;
    this.ltPager = ltPager;
    this.ltTitle = ltTitle;
    this.nextSeperator = nextSeperator;
    this.prevSeperator = prevSeperator;
    this.txtNext = txtNext;
    this.txtPager = txtPager;
    this.txtPrev = txtPrev;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMeetsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindMeetsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params while returning the root itself.
    View root = inflater.inflate(R.layout.find_meets_group_item, parent, false);
    // Attachment is done by hand after inflation. A null parent with attachToParent true throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindMeetsGroupItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the code after the block knows which view was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the remaining lookups and the
    // return.
    missingId: {
      id = R.id.icNext;
      View icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = R.id.icPrev;
      View icPrev = ViewBindings.findChildViewById(rootView, id);
      if (icPrev == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltPager;
      LinearLayout ltPager = ViewBindings.findChildViewById(rootView, id);
      if (ltPager == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.nextSeperator;
      View nextSeperator = ViewBindings.findChildViewById(rootView, id);
      if (nextSeperator == null) {
        break missingId;
      }

      id = R.id.prevSeperator;
      View prevSeperator = ViewBindings.findChildViewById(rootView, id);
      if (prevSeperator == null) {
        break missingId;
      }

      id = R.id.txtNext;
      ODTextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      id = R.id.txtPager;
      ODTextView txtPager = ViewBindings.findChildViewById(rootView, id);
      if (txtPager == null) {
        break missingId;
      }

      id = R.id.txtPrev;
      ODTextView txtPrev = ViewBindings.findChildViewById(rootView, id);
      if (txtPrev == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException for any other root type.
      return new FindMeetsGroupItemBinding((RelativeLayout) rootView, icNext, icPrev, icnArrow,
          ltHeader, ltPager, ltTitle, nextSeperator, prevSeperator, txtNext, txtPager, txtPrev,
          txtTitle);
    }
    // Resolves the ID to its full resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind reports failure only by throwing; it never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
