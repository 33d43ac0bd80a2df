/*
 * Holds typed references to the eight child views of the R.layout.save_custom_filter_dlg tree,
 * whose root is a RelativeLayout: two GMButtons, a CheckBox, a RadioGroup, two RadioButtons, a
 * GMTextView and a GMEditText. inflate builds the tree and hands it to bind. bind finds each view
 * by id and builds the instance only when all eight are present; otherwise it throws, naming the
 * first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SaveCustomFilterDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btCancel;

  @NonNull
  public final GMButton btSave;

  @NonNull
  public final CheckBox chkDefault;

  @NonNull
  public final RadioButton rdoClone;

  @NonNull
  public final RadioGroup rdoGroup;

  @NonNull
  public final RadioButton rdoUpdate;

  @NonNull
  public final GMTextView txtClone;

  @NonNull
  public final GMEditText txtName;

  /**
   * Reached only from bind, so each argument has already been checked for null.
   */
  private SaveCustomFilterDlgBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btCancel,
      @NonNull GMButton btSave, @NonNull CheckBox chkDefault, @NonNull RadioButton rdoClone,
      @NonNull RadioGroup rdoGroup, @NonNull RadioButton rdoUpdate, @NonNull GMTextView txtClone,
      @NonNull GMEditText txtName) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.chkDefault = chkDefault;
    this.rdoClone = rdoClone;
    this.rdoGroup = rdoGroup;
    this.rdoUpdate = rdoUpdate;
    this.txtClone = txtClone;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root receives no LayoutParams from a container and stays detached.
   */
  @NonNull
  public static SaveCustomFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveCustomFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.save_custom_filter_dlg, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveCustomFilterDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btCancel;
      // Lookups search rootView's descendants in declaration order. If btCancel is found but
      // btSave is not, the block ends with id set to R.id.btSave.
      GMButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btSave;
      GMButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.chkDefault;
      CheckBox chkDefault = ViewBindings.findChildViewById(rootView, id);
      if (chkDefault == null) {
        break missingId;
      }

      id = R.id.rdoClone;
      RadioButton rdoClone = ViewBindings.findChildViewById(rootView, id);
      if (rdoClone == null) {
        break missingId;
      }

      id = R.id.rdoGroup;
      RadioGroup rdoGroup = ViewBindings.findChildViewById(rootView, id);
      if (rdoGroup == null) {
        break missingId;
      }

      id = R.id.rdoUpdate;
      RadioButton rdoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rdoUpdate == null) {
        break missingId;
      }

      id = R.id.txtClone;
      GMTextView txtClone = ViewBindings.findChildViewById(rootView, id);
      if (txtClone == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups pass.
      return new SaveCustomFilterDlgBinding((RelativeLayout) rootView, btCancel, btSave, chkDefault,
          rdoClone, rdoGroup, rdoUpdate, txtClone, txtName);
    }
    // id is the last one assigned before the break, so the resource name, in the form
    // package:id/btSave, identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
