/*
 * Binds the views of the edit_saved_filter_view layout, whose root is a LinearLayout, to typed
 * fields. inflate creates the hierarchy and hands its root to bind. bind looks up twelve children
 * by id, one after another, stopping at the first that is missing. It returns an instance only
 * when all of them are found, otherwise it throws an exception naming the missing resource.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;

public final class EditSavedFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnClearFilter;

  @NonNull
  public final GMButton gmBtnApply;

  @NonNull
  public final GMButton gmBtnCancel;

  @NonNull
  public final GMButton gmBtnClear;

  @NonNull
  public final GMCheckBox isDefaultFilterCheckBox;

  /**
   * Only the RecyclerView itself is bound here. Nothing in this class sets an adapter or a layout
   * manager, so the caller has to provide both.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final ImageView savedFilterNameClearImage;

  @NonNull
  public final GMEditText savedFilterNameEditText;

  /**
   * Typed as plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View vDivider;

  /**
   * Reached only from bind after all lookups succeed, which is why every field can be annotated
   * non-null.
   */
  private EditSavedFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnClearFilter, @NonNull GMButton gmBtnApply, @NonNull GMButton gmBtnCancel,
      @NonNull GMButton gmBtnClear, @NonNull GMCheckBox isDefaultFilterCheckBox,
      @NonNull RecyclerView list, @NonNull LinearLayout llActions, @NonNull LinearLayout llClear,
      @NonNull LinearLayout ltName, @NonNull ImageView savedFilterNameClearImage,
      @NonNull GMEditText savedFilterNameEditText, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnClearFilter = btnClearFilter;
    this.gmBtnApply = gmBtnApply;
    this.gmBtnCancel = gmBtnCancel;
    this.gmBtnClear = gmBtnClear;
    this.isDefaultFilterCheckBox = isDefaultFilterCheckBox;
    this.list = list;
    this.llActions = llActions;
    this.llClear = llClear;
    this.ltName = ltName;
    this.savedFilterNameClearImage = savedFilterNameClearImage;
    this.savedFilterNameEditText = savedFilterNameEditText;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSavedFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root has no parent layout params until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSavedFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and the attach step is done explicitly below. A
    // true flag together with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.edit_saved_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSavedFilterViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup break out with id still naming that view. For
    // example, if everything up to isDefaultFilterCheckBox is found but list is absent, id is
    // R.id.list when control reaches the throw.
    missingId: {
      id = R.id.btnClearFilter;
      // The generic lookup takes its type from the local. If a view under this id is not a
      // GMButton, a ClassCastException is thrown here instead of the missing-view exception.
      GMButton btnClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilter == null) {
        break missingId;
      }

      id = R.id.gmBtnApply;
      GMButton gmBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (gmBtnApply == null) {
        break missingId;
      }

      id = R.id.gmBtnCancel;
      GMButton gmBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (gmBtnCancel == null) {
        break missingId;
      }

      id = R.id.gmBtnClear;
      GMButton gmBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (gmBtnClear == null) {
        break missingId;
      }

      id = R.id.isDefaultFilterCheckBox;
      GMCheckBox isDefaultFilterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isDefaultFilterCheckBox == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llClear;
      LinearLayout llClear = ViewBindings.findChildViewById(rootView, id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.savedFilterNameClearImage;
      ImageView savedFilterNameClearImage = ViewBindings.findChildViewById(rootView, id);
      if (savedFilterNameClearImage == null) {
        break missingId;
      }

      id = R.id.savedFilterNameEditText;
      GMEditText savedFilterNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (savedFilterNameEditText == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found. A root of another
      // type throws a ClassCastException here.
      return new EditSavedFilterViewBinding((LinearLayout) rootView, btnClearFilter, gmBtnApply,
          gmBtnCancel, gmBtnClear, isDefaultFilterCheckBox, list, llActions, llClear, ltName,
          savedFilterNameClearImage, savedFilterNameEditText, vDivider);
    }
    // Converts the failed id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
