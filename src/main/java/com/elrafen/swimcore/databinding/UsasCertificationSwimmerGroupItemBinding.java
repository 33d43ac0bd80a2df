/*
 * Binds the usas_certification_swimmer_group_item layout: a LinearLayout root with ten required
 * descendants, including two CheckBox views, three ODTextView labels, an ImageView and nested
 * layouts. Its children are those of UnsavedTestSetResultsGroupItemBinding, with the same ids and
 * types, plus chkHidden, ltGroupHeader and tvSwimmer. The flow is also the same: inflate builds
 * the tree, and bind resolves the ids in order. bind then either constructs the binding or throws
 * for the first id it cannot find.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class UsasCertificationSwimmerGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * chkHidden is required like every other field, so a layout that omits it cannot be bound even
   * if all the other views are present.
   */
  @NonNull
  public final CheckBox chkHidden;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltGroupHeader;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * menuItemHeaderArrow is found through the id menu_item_header_arrow, the only id here with
   * underscores; renaming it in the layout means changing the R.id reference in bind.
   */
  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final ODTextView tvSwimmer;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only stores views; no listeners or state are set up, so callers configure the views after bind
   * returns.
   */
  private UsasCertificationSwimmerGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkHidden, @NonNull CheckBox chkSelect, @NonNull View headerDividerView,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltGroupHeader,
      @NonNull LinearLayout ltTitle, @NonNull ImageView menuItemHeaderArrow,
      @NonNull ODTextView tvSwimmer, @NonNull ODTextView txtCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkHidden = chkHidden;
    this.chkSelect = chkSelect;
    this.headerDividerView = headerDividerView;
    this.ltCount = ltCount;
    this.ltGroupHeader = ltGroupHeader;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.tvSwimmer = tvSwimmer;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasCertificationSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasCertificationSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it supplies LayoutParams to the new root even though attachment
    // happens separately below.
    View root = inflater.inflate(R.layout.usas_certification_swimmer_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the inflated root, never parent, because the inflater was told not to
    // attach.
    return bind(root);
  }

  @NonNull
  public static UsasCertificationSwimmerGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id"; the first missing child breaks out with it.
    int id;
    missingId: {
      id = R.id.chkHidden;
      // This is the first of ten checks, so with chkHidden absent none of the later ids are looked
      // up at all.
      CheckBox chkHidden = ViewBindings.findChildViewById(rootView, id);
      if (chkHidden == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltGroupHeader;
      LinearLayout ltGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltGroupHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.tvSwimmer;
      ODTextView tvSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (tvSwimmer == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The lookups never check the root's own type; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new UsasCertificationSwimmerGroupItemBinding((LinearLayout) rootView, chkHidden,
          chkSelect, headerDividerView, ltCount, ltGroupHeader, ltTitle, menuItemHeaderArrow,
          tvSwimmer, txtCount, txtTitle);
    }
    // If ltGroupHeader were the first absent view, id would hold R.id.ltGroupHeader when control
    // reaches this line, and the message would name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
