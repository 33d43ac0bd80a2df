/*
 * Caches the nine required child views of the edit_account_fm layout in final fields of one
 * object: buttons, header, navigation and content containers, and a title. Either inflate method
 * builds the tree from the layout and hands its root to bind, and bind can also be called alone on
 * a tree inflated elsewhere. bind resolves each child by ID in a fixed order and throws at the
 * first one that is absent. Only when all nine resolve does it cast the root to RelativeLayout and
 * call the private constructor. The references are final, so they are not refreshed if the tree is
 * later rebuilt.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class EditAccountFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnCancel and btnSave are GMButton while btnMenu is an ODIconButton; bind assigns lookup
   * results straight into these types, so the view under each ID must be of a matching class or
   * the assignment fails with a ClassCastException.
   */
  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final GMButton btnSave;

  /**
   * Its resource ID is info_container, so an error for this view names info_container rather than
   * the field name.
   */
  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final ODTextView txtTitle;

  private EditAccountFmBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnCancel,
      @NonNull ODIconButton btnMenu, @NonNull GMButton btnSave,
      @NonNull RelativeLayout infoContainer, @NonNull LinearLayout ltButtons,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltNavigation, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.infoContainer = infoContainer;
    this.ltButtons = ltButtons;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAccountFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAccountFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent only supplies layout parameters,
    // and attachToParent decides below whether the root is added to it.
    View root = inflater.inflate(R.layout.edit_account_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAccountFmBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // This ID uses underscores, unlike the others here; renaming it in the layout means updating
      // this lookup.
      id = R.id.info_container;
      RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null, so the non-null annotations on the
      // fields hold for every instance.
      return new EditAccountFmBinding((RelativeLayout) rootView, btnCancel, btnMenu, btnSave,
          infoContainer, ltButtons, ltContent, ltHeader, ltNavigation, txtTitle);
    }
    // For example, if ltHeader and txtTitle were both missing, the break happens at ltHeader with
    // id still set to it, so only ltHeader appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
