/*
 * Binds the views of the data_view_item layout, holding eleven required children of a
 * RelativeLayout root: five ImageViews, two LinearLayouts, three GMTextViews and one RadioButton.
 * Either inflate method inflates the layout and passes its root to bind, or a caller that already
 * has the root calls bind directly. bind resolves the children in a fixed order and builds the
 * instance only when none is missing. Otherwise it throws with the resource name of the first
 * missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DataViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgDefault;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final ImageView imgSharing;

  /**
   * lblDefault is a LinearLayout, unlike lblModified, which is a GMTextView, so text can be set
   * only through lblModified, not through lblDefault.
   */
  @NonNull
  public final LinearLayout lblDefault;

  @NonNull
  public final GMTextView lblModified;

  @NonNull
  public final LinearLayout llModified;

  /**
   * rdoDefault is a framework RadioButton. This class puts it in no RadioGroup and attaches no
   * listener.
   */
  @NonNull
  public final RadioButton rdoDefault;

  @NonNull
  public final GMTextView txtFilterSummary;

  @NonNull
  public final GMTextView txtName;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees that every
   * argument is non-null.
   */
  private DataViewItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCheck,
      @NonNull ImageView imgDefault, @NonNull ImageView imgDelete, @NonNull ImageView imgSave,
      @NonNull ImageView imgSharing, @NonNull LinearLayout lblDefault,
      @NonNull GMTextView lblModified, @NonNull LinearLayout llModified,
      @NonNull RadioButton rdoDefault, @NonNull GMTextView txtFilterSummary,
      @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgDefault = imgDefault;
    this.imgDelete = imgDelete;
    this.imgSave = imgSave;
    this.imgSharing = imgSharing;
    this.lblDefault = lblDefault;
    this.lblModified = lblModified;
    this.llModified = llModified;
    this.rdoDefault = rdoDefault;
    this.txtFilterSummary = txtFilterSummary;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static DataViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, because false stops the inflater from attaching. With a
    // parent and attachToParent false, the root is sized for that parent but the caller still adds
    // it.
    View root = inflater.inflate(R.layout.data_view_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataViewItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgDefault;
      ImageView imgDefault = ViewBindings.findChildViewById(rootView, id);
      if (imgDefault == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgSave;
      ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.imgSharing;
      ImageView imgSharing = ViewBindings.findChildViewById(rootView, id);
      if (imgSharing == null) {
        break missingId;
      }

      id = R.id.lblDefault;
      LinearLayout lblDefault = ViewBindings.findChildViewById(rootView, id);
      if (lblDefault == null) {
        break missingId;
      }

      id = R.id.lblModified;
      GMTextView lblModified = ViewBindings.findChildViewById(rootView, id);
      if (lblModified == null) {
        break missingId;
      }

      id = R.id.llModified;
      LinearLayout llModified = ViewBindings.findChildViewById(rootView, id);
      if (llModified == null) {
        break missingId;
      }

      id = R.id.rdoDefault;
      RadioButton rdoDefault = ViewBindings.findChildViewById(rootView, id);
      if (rdoDefault == null) {
        break missingId;
      }

      id = R.id.txtFilterSummary;
      GMTextView txtFilterSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterSummary == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null. The cast throws ClassCastException
      // unless rootView is a RelativeLayout.
      return new DataViewItemBinding((RelativeLayout) rootView, imgCheck, imgDefault, imgDelete,
          imgSave, imgSharing, lblDefault, lblModified, llModified, rdoDefault, txtFilterSummary,
          txtName);
    }
    // Runs only after a break, with id set to the failed lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
