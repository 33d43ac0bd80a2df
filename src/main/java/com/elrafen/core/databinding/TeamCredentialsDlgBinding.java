/*
 * Binds the team_credentials_dlg layout to seven typed children: two ODButtons, a LinearLayout
 * content area, an ODEditText for the password, and three ODTextViews. inflate builds the layout
 * under a RelativeLayout root and delegates to bind. bind checks the seven IDs in declaration
 * order and throws on the first one absent, so a returned binding has every field set to a
 * non-null view.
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
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TeamCredentialsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView txtForgotPassword;

  @NonNull
  public final ODTextView txtHeader;

  @NonNull
  public final ODEditText txtPassword;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reachable only from bind, after all seven child lookups have succeeded.
   */
  private TeamCredentialsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnOK, @NonNull LinearLayout content,
      @NonNull ODTextView txtForgotPassword, @NonNull ODTextView txtHeader,
      @NonNull ODEditText txtPassword, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.content = content;
    this.txtForgotPassword = txtForgotPassword;
    this.txtHeader = txtHeader;
    this.txtPassword = txtPassword;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamCredentialsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamCredentialsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that a requested attach happens exactly once, through the addView
    // below, and only when a non-null parent is given.
    View root = inflater.inflate(R.layout.team_credentials_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamCredentialsDlgBinding bind(@NonNull View rootView) {
    int id;
    // A break from any of the seven checks exits this block with id still holding that check's ID.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtForgotPassword;
      ODTextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      // Worked case: if btnCancel, btnOK, content and txtForgotPassword are all found but
      // txtHeader is not, id is set to R.id.txtHeader at this point, the break fires, and the
      // exception names that resource. The later txtPassword and txtTitle lookups never run.
      id = R.id.txtHeader;
      ODTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      ODEditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException before the
      // binding is built.
      return new TeamCredentialsDlgBinding((RelativeLayout) rootView, btnCancel, btnOK, content,
          txtForgotPassword, txtHeader, txtPassword, txtTitle);
    }
    // Builds the full resource name from the last ID tried and wraps it in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
