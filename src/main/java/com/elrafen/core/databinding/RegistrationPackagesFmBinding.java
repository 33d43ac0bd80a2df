/*
 * Holds typed references to the registration_packages_fm layout: a RelativeLayout root with a
 * LinearLayout header, three ODIconButton controls, two ODTextView labels and a
 * RegistrationPackagesListView. inflate creates the tree from R.layout.registration_packages_fm
 * and passes its root to bind. bind resolves every child ID and throws on the first one it cannot
 * find, so a returned binding has all seven children set. Callers read the public final fields
 * directly; there are no setters.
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
import com.elrafen.ondeck.ui.views.RegistrationPackagesListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RegistrationPackagesFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * The view found under R.id.regPackagesListView must be a RegistrationPackagesListView or a
   * subclass, because the generic lookup result is cast on assignment in bind and any other type
   * throws ClassCastException there.
   */
  @NonNull
  public final RegistrationPackagesListView regPackagesListView;

  @NonNull
  public final ODTextView txtNotes;

  @NonNull
  public final ODTextView txtTitle;

  private RegistrationPackagesFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnBack, @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltHeader, @NonNull RegistrationPackagesListView regPackagesListView,
      @NonNull ODTextView txtNotes, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.regPackagesListView = regPackagesListView;
    this.txtNotes = txtNotes;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPackagesFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationPackagesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only sets up layout params; attaching is done separately so bind always
    // sees the new root.
    View root = inflater.inflate(R.layout.registration_packages_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationPackagesFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names; that order alone decides which ID is
      // reported when several are absent.
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.regPackagesListView;
      RegistrationPackagesListView regPackagesListView = ViewBindings.findChildViewById(rootView, id);
      if (regPackagesListView == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      ODTextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new RegistrationPackagesFmBinding((RelativeLayout) rootView, btnBack, btnHelp, btnMenu,
          ltHeader, regPackagesListView, txtNotes, txtTitle);
    }
    // Example: with btnHelp and txtNotes both missing, id is R.id.btnHelp when the block is left,
    // so only btnHelp appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
