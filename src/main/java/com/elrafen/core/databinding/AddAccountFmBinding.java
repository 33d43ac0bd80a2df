/*
 * Binds the add_account_fm layout. The inflate overloads turn the layout resource into a view tree
 * and pass it to bind. bind looks up thirteen child views by id and hands them to the private
 * constructor. The resulting object exposes those views as public final fields, plus the
 * RelativeLayout root through getRoot. Because construction goes only through bind, an instance
 * holds all thirteen views or is never created, and a missing id ends in a NullPointerException.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddAccountFmBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out by getRoot. bind casts it to
   * RelativeLayout, so the layout's top element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTabBarButton tabContactInfo;

  @NonNull
  public final ODTabBarButton tabGuardians;

  @NonNull
  public final ODTabBarButton tabMedical;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabSettings;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtUserEmail;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it
   * passes. The constructor itself checks nothing.
   */
  private AddAccountFmBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODIconButton btnMenu, @NonNull ODButton btnSave, @NonNull LinearLayout ltButtons,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull ODTabBarButton tabContactInfo, @NonNull ODTabBarButton tabGuardians,
      @NonNull ODTabBarButton tabMedical, @NonNull ODTabBarButton tabNotes,
      @NonNull ODTabBarButton tabSettings, @NonNull ODTextView txtTitle,
      @NonNull ODTextView txtUserEmail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.ltButtons = ltButtons;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.tabContactInfo = tabContactInfo;
    this.tabGuardians = tabGuardians;
    this.tabMedical = tabMedical;
    this.tabNotes = tabNotes;
    this.tabSettings = tabSettings;
    this.txtTitle = txtTitle;
    this.txtUserEmail = txtUserEmail;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use
   * RelativeLayout methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's XML layout parameters are therefore not resolved against
   * any container, and the tree stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static AddAccountFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAccountFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the new root itself. Passing true would return
    // parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.add_account_fm, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree built from add_account_fm, whether it came from inflate or was inflated
   * elsewhere. Lookups run from btnCancel through txtUserEmail and stop at the first miss. For
   * example, if both btnSave and txtTitle are absent, only btnSave is named in the exception.
   */
  @NonNull
  public static AddAccountFmBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.tabContactInfo;
      ODTabBarButton tabContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (tabContactInfo == null) {
        break missingId;
      }

      id = R.id.tabGuardians;
      ODTabBarButton tabGuardians = ViewBindings.findChildViewById(rootView, id);
      if (tabGuardians == null) {
        break missingId;
      }

      id = R.id.tabMedical;
      ODTabBarButton tabMedical = ViewBindings.findChildViewById(rootView, id);
      if (tabMedical == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      ODTabBarButton tabNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabSettings;
      ODTabBarButton tabSettings = ViewBindings.findChildViewById(rootView, id);
      if (tabSettings == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserEmail;
      ODTextView txtUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtUserEmail == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new AddAccountFmBinding((RelativeLayout) rootView, btnCancel, btnMenu, btnSave,
          ltButtons, ltContent, ltHeader, tabContactInfo, tabGuardians, tabMedical, tabNotes,
          tabSettings, txtTitle, txtUserEmail);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the package:type/entry form, so the message ends in something like id/btnMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
