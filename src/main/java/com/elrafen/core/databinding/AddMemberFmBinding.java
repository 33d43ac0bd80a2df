/*
 * Wraps the add_member_fm layout and keeps a final, typed reference to each of its thirteen
 * required child views, from a header area to a row of tab buttons. The inflate overloads create
 * the view tree and always finish in bind. bind resolves the children by id in a fixed order and
 * either builds the instance through the private constructor or throws naming the first id it
 * could not find. Callers that already hold an inflated view can call bind directly.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddMemberFmBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to RelativeLayout. It is what getRoot returns and the
   * view under which every child below was searched.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTabBarButton tabApparel;

  @NonNull
  public final ODTabBarButton tabBioNotes;

  @NonNull
  public final ODTabBarButton tabMemberMedical;

  @NonNull
  public final ODTabBarButton tabMoveUp;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabProfile;

  @NonNull
  public final ODTabBarButton tabUSAS;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtUserEmail;

  /**
   * Reached only from bind once all thirteen lookups have succeeded, so no argument is ever null
   * here.
   */
  private AddMemberFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull ODTabBarButton tabApparel, @NonNull ODTabBarButton tabBioNotes,
      @NonNull ODTabBarButton tabMemberMedical, @NonNull ODTabBarButton tabMoveUp,
      @NonNull ODTabBarButton tabNotes, @NonNull ODTabBarButton tabProfile,
      @NonNull ODTabBarButton tabUSAS, @NonNull ODTextView txtMemberName,
      @NonNull ODTextView txtTitle, @NonNull ODTextView txtUserEmail) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.tabApparel = tabApparel;
    this.tabBioNotes = tabBioNotes;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabNotes = tabNotes;
    this.tabProfile = tabProfile;
    this.tabUSAS = tabUSAS;
    this.txtMemberName = txtMemberName;
    this.txtTitle = txtTitle;
    this.txtUserEmail = txtUserEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMemberFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMemberFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the inflater is told not to attach, and the
    // explicit addView below does it instead. attachToParent true with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.add_member_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMemberFmBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a check breaks out, this still holds the id that failed.
    int id;
    // The checks run top to bottom and the first null breaks out, so with tabNotes and txtTitle
    // both missing, only tabNotes is reported.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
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

      id = R.id.tabApparel;
      ODTabBarButton tabApparel = ViewBindings.findChildViewById(rootView, id);
      if (tabApparel == null) {
        break missingId;
      }

      id = R.id.tabBioNotes;
      ODTabBarButton tabBioNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabBioNotes == null) {
        break missingId;
      }

      id = R.id.tabMemberMedical;
      ODTabBarButton tabMemberMedical = ViewBindings.findChildViewById(rootView, id);
      if (tabMemberMedical == null) {
        break missingId;
      }

      id = R.id.tabMoveUp;
      ODTabBarButton tabMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (tabMoveUp == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      ODTabBarButton tabNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabProfile;
      ODTabBarButton tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tabUSAS;
      ODTabBarButton tabUSAS = ViewBindings.findChildViewById(rootView, id);
      if (tabUSAS == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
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

      // The root is cast only here, after all thirteen lookups. A root that is not a
      // RelativeLayout therefore fails with ClassCastException, not the missing-view message.
      return new AddMemberFmBinding((RelativeLayout) rootView, btnMenu, ltContent, ltHeader,
          tabApparel, tabBioNotes, tabMemberMedical, tabMoveUp, tabNotes, tabProfile, tabUSAS,
          txtMemberName, txtTitle, txtUserEmail);
    }
    // Only a break reaches this point. The numeric id is turned into its resource name, of the
    // form package:id/entry, so the thrown message shows which view is absent, for example one
    // ending in id/tabUSAS.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
