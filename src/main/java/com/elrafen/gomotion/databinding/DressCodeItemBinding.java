/*
 * Binds the dress_code_item layout, a ConstraintLayout holding an ExpandableDressCode, an
 * ExpandableTextView, four LinearLayouts, six ODTextViews and a plain View. inflate builds the
 * tree and defers to bind, which fetches all thirteen children by id before constructing anything,
 * so a caller gets either a fully populated binding or an exception. The views come from three
 * widget packages, and each lookup is cast to its field's declared class.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.ExpandableTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.widgets.ExpandableDressCode;

public final class DressCodeItemBinding implements ViewBinding {
  /**
   * Reachable by callers only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableDressCode edcMore;

  @NonNull
  public final ExpandableTextView etvMore;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final LinearLayout llQuantity;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final ODTextView tvAnd;

  @NonNull
  public final ODTextView tvDescription;

  @NonNull
  public final ODTextView tvMembers;

  @NonNull
  public final ODTextView tvQuantity;

  @NonNull
  public final ODTextView tvTitle;

  @NonNull
  public final ODTextView tvUnit;

  /**
   * Declared as plain View, so a view of any class with id R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private DressCodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableDressCode edcMore, @NonNull ExpandableTextView etvMore,
      @NonNull LinearLayout llDescription, @NonNull LinearLayout llMember,
      @NonNull LinearLayout llQuantity, @NonNull LinearLayout llRow, @NonNull ODTextView tvAnd,
      @NonNull ODTextView tvDescription, @NonNull ODTextView tvMembers,
      @NonNull ODTextView tvQuantity, @NonNull ODTextView tvTitle, @NonNull ODTextView tvUnit,
      @NonNull View view) {
    this.rootView = rootView;
    this.edcMore = edcMore;
    this.etvMore = etvMore;
    this.llDescription = llDescription;
    this.llMember = llMember;
    this.llQuantity = llQuantity;
    this.llRow = llRow;
    this.tvAnd = tvAnd;
    this.tvDescription = tvDescription;
    this.tvMembers = tvMembers;
    this.tvQuantity = tvQuantity;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DressCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent LayoutParams; the caller decides where and how to add
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DressCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the inflated root, which is what bind expects;
    // passing parent still lets its LayoutParams apply to that root.
    View root = inflater.inflate(R.layout.dress_code_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DressCodeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Checks follow field order, so with both llQuantity and tvUnit absent the exception names
    // llQuantity, since it comes first.
    missingId: {
      id = R.id.edcMore;
      // findChildViewById is generic, so the cast to ExpandableDressCode happens at this
      // assignment; a view of another class under this id throws ClassCastException instead of
      // breaking out.
      ExpandableDressCode edcMore = ViewBindings.findChildViewById(rootView, id);
      if (edcMore == null) {
        break missingId;
      }

      id = R.id.etvMore;
      ExpandableTextView etvMore = ViewBindings.findChildViewById(rootView, id);
      if (etvMore == null) {
        break missingId;
      }

      id = R.id.llDescription;
      LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.llMember;
      LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.llQuantity;
      LinearLayout llQuantity = ViewBindings.findChildViewById(rootView, id);
      if (llQuantity == null) {
        break missingId;
      }

      id = R.id.llRow;
      LinearLayout llRow = ViewBindings.findChildViewById(rootView, id);
      if (llRow == null) {
        break missingId;
      }

      id = R.id.tvAnd;
      ODTextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      ODTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMembers;
      ODTextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      ODTextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      ODTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      ODTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Needs the layout root to be a ConstraintLayout, otherwise this cast throws.
      return new DressCodeItemBinding((ConstraintLayout) rootView, edcMore, etvMore, llDescription,
          llMember, llQuantity, llRow, tvAnd, tvDescription, tvMembers, tvQuantity, tvTitle, tvUnit,
          view);
    }
    // getResourceName gives a name like package:id/tvUnit, making the message identify the child
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
