/*
 * Binds the views of the select_team_fm layout to typed fields so callers can reach them without
 * their own lookups. Callers either inflate the layout through one of the inflate overloads or
 * pass an already inflated root to bind. Both routes end in bind, which looks up the eleven child
 * views by ID in a fixed order and fails on the first one missing. The root must be a
 * LinearLayout, and every field is non-null once construction succeeds.
 */
package com.elrafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SelectTeamFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnPickAlias;

  @NonNull
  public final ODTextView lblTUAdmin;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final ListView lstTeam;

  @NonNull
  public final LinearLayout ltTUAdmin;

  @NonNull
  public final LinearLayout ltTerms;

  @NonNull
  public final ODEditText txtAlias;

  @NonNull
  public final ODTextView txtIntro;

  @NonNull
  public final ODTextView txtPolicy;

  @NonNull
  public final ODTextView txtTerms;

  @NonNull
  public final ODTextView txtYear;

  /**
   * Private so that instances only come from bind, which has already checked every view, keeping
   * all fields non-null.
   */
  private SelectTeamFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnPickAlias,
      @NonNull ODTextView lblTUAdmin, @NonNull LinearLayout logoContainer,
      @NonNull ListView lstTeam, @NonNull LinearLayout ltTUAdmin, @NonNull LinearLayout ltTerms,
      @NonNull ODEditText txtAlias, @NonNull ODTextView txtIntro, @NonNull ODTextView txtPolicy,
      @NonNull ODTextView txtTerms, @NonNull ODTextView txtYear) {
    this.rootView = rootView;
    this.btnPickAlias = btnPickAlias;
    this.lblTUAdmin = lblTUAdmin;
    this.logoContainer = logoContainer;
    this.lstTeam = lstTeam;
    this.ltTUAdmin = ltTUAdmin;
    this.ltTerms = ltTerms;
    this.txtAlias = txtAlias;
    this.txtIntro = txtIntro;
    this.txtPolicy = txtPolicy;
    this.txtTerms = txtTerms;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTeamFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTeamFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand afterwards. This
    // keeps root as the inflated layout itself rather than the parent, which bind relies on;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.select_team_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTeamFmBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the lookup that failed.
    int id;
    // Each step stores the ID before its lookup, so a break out of this block leaves id naming
    // exactly the view that was not found; only a full pass reaches the return inside.
    missingId: {
      id = R.id.btnPickAlias;
      ODButton btnPickAlias = ViewBindings.findChildViewById(rootView, id);
      if (btnPickAlias == null) {
        break missingId;
      }

      id = R.id.lblTUAdmin;
      ODTextView lblTUAdmin = ViewBindings.findChildViewById(rootView, id);
      if (lblTUAdmin == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.lstTeam;
      ListView lstTeam = ViewBindings.findChildViewById(rootView, id);
      if (lstTeam == null) {
        break missingId;
      }

      id = R.id.ltTUAdmin;
      LinearLayout ltTUAdmin = ViewBindings.findChildViewById(rootView, id);
      if (ltTUAdmin == null) {
        break missingId;
      }

      id = R.id.ltTerms;
      LinearLayout ltTerms = ViewBindings.findChildViewById(rootView, id);
      if (ltTerms == null) {
        break missingId;
      }

      id = R.id.txtAlias;
      ODEditText txtAlias = ViewBindings.findChildViewById(rootView, id);
      if (txtAlias == null) {
        break missingId;
      }

      id = R.id.txtIntro;
      ODTextView txtIntro = ViewBindings.findChildViewById(rootView, id);
      if (txtIntro == null) {
        break missingId;
      }

      id = R.id.txtPolicy;
      ODTextView txtPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicy == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      ODTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      // The XML ID here is txt_year, while the field is named txtYear.
      id = R.id.txt_year;
      ODTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // a ClassCastException even when all children are present.
      return new SelectTeamFmBinding((LinearLayout) rootView, btnPickAlias, lblTUAdmin,
          logoContainer, lstTeam, ltTUAdmin, ltTerms, txtAlias, txtIntro, txtPolicy, txtTerms,
          txtYear);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view,
    // for example Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
