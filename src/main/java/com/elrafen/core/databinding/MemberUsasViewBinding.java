/*
 * Holds typed references to the views of the member_usas_view layout so callers can reach them
 * without repeated lookups. The root is a ScrollView, and its children are two buttons, two linear
 * layouts and ten text views. Callers either call inflate, which inflates the layout and hands the
 * root to bind, or call bind directly on a root that is already inflated. bind resolves all
 * fourteen children before it builds the object, so a constructed binding never holds a null view.
 * A missing child instead ends in a NullPointerException that names its resource.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberUsasViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot, which returns it
   * typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ODButton btnBuildSwimmerId;

  @NonNull
  public final ODButton btnMergeId;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout ltIDCardButton;

  @NonNull
  public final ODTextView txtDisabilities;

  @NonNull
  public final ODTextView txtEthnicity;

  @NonNull
  public final ODTextView txtIDCardNo;

  @NonNull
  public final ODTextView txtLastConfirmedDate;

  @NonNull
  public final ODTextView txtReceiveNewsletter;

  @NonNull
  public final ODTextView txtRegGeneratedDate;

  @NonNull
  public final ODTextView txtRegistrationStatus;

  @NonNull
  public final ODTextView txtSeason;

  @NonNull
  public final ODTextView txtUSCitizen;

  @NonNull
  public final ODTextView txtYearGraduation;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the references are stored exactly as given.
   */
  private MemberUsasViewBinding(@NonNull ScrollView rootView, @NonNull ODButton btnBuildSwimmerId,
      @NonNull ODButton btnMergeId, @NonNull LinearLayout container,
      @NonNull LinearLayout ltIDCardButton, @NonNull ODTextView txtDisabilities,
      @NonNull ODTextView txtEthnicity, @NonNull ODTextView txtIDCardNo,
      @NonNull ODTextView txtLastConfirmedDate, @NonNull ODTextView txtReceiveNewsletter,
      @NonNull ODTextView txtRegGeneratedDate, @NonNull ODTextView txtRegistrationStatus,
      @NonNull ODTextView txtSeason, @NonNull ODTextView txtUSCitizen,
      @NonNull ODTextView txtYearGraduation) {
    this.rootView = rootView;
    this.btnBuildSwimmerId = btnBuildSwimmerId;
    this.btnMergeId = btnMergeId;
    this.container = container;
    this.ltIDCardButton = ltIDCardButton;
    this.txtDisabilities = txtDisabilities;
    this.txtEthnicity = txtEthnicity;
    this.txtIDCardNo = txtIDCardNo;
    this.txtLastConfirmedDate = txtLastConfirmedDate;
    this.txtReceiveNewsletter = txtReceiveNewsletter;
    this.txtRegGeneratedDate = txtRegGeneratedDate;
    this.txtRegistrationStatus = txtRegistrationStatus;
    this.txtSeason = txtSeason;
    this.txtUSCitizen = txtUSCitizen;
    this.txtYearGraduation = txtYearGraduation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberUsasViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is not attached and its layout attributes have no parent to
    // resolve against; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberUsasViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself, which bind and its
    // ScrollView cast need. With true it would return parent instead. The parent, if any, only
    // supplies layout params here, and a true attachToParent requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.member_usas_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static MemberUsasViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // The labeled block is left on the first null lookup, and id is assigned before each lookup,
    // so after a break it still holds the ID that failed. Example: if txtSeason is absent, the
    // first eleven lookups succeed, id equals R.id.txtSeason, and txtUSCitizen and
    // txtYearGraduation are never looked up.
    missingId: {
      id = R.id.btnBuildSwimmerId;
      ODButton btnBuildSwimmerId = ViewBindings.findChildViewById(rootView, id);
      if (btnBuildSwimmerId == null) {
        break missingId;
      }

      id = R.id.btnMergeId;
      ODButton btnMergeId = ViewBindings.findChildViewById(rootView, id);
      if (btnMergeId == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ltIDCardButton;
      LinearLayout ltIDCardButton = ViewBindings.findChildViewById(rootView, id);
      if (ltIDCardButton == null) {
        break missingId;
      }

      id = R.id.txtDisabilities;
      ODTextView txtDisabilities = ViewBindings.findChildViewById(rootView, id);
      if (txtDisabilities == null) {
        break missingId;
      }

      id = R.id.txtEthnicity;
      ODTextView txtEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (txtEthnicity == null) {
        break missingId;
      }

      id = R.id.txtIDCardNo;
      ODTextView txtIDCardNo = ViewBindings.findChildViewById(rootView, id);
      if (txtIDCardNo == null) {
        break missingId;
      }

      id = R.id.txtLastConfirmedDate;
      ODTextView txtLastConfirmedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtLastConfirmedDate == null) {
        break missingId;
      }

      id = R.id.txtReceiveNewsletter;
      ODTextView txtReceiveNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiveNewsletter == null) {
        break missingId;
      }

      id = R.id.txtRegGeneratedDate;
      ODTextView txtRegGeneratedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRegGeneratedDate == null) {
        break missingId;
      }

      id = R.id.txtRegistrationStatus;
      ODTextView txtRegistrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationStatus == null) {
        break missingId;
      }

      id = R.id.txtSeason;
      ODTextView txtSeason = ViewBindings.findChildViewById(rootView, id);
      if (txtSeason == null) {
        break missingId;
      }

      id = R.id.txtUSCitizen;
      ODTextView txtUSCitizen = ViewBindings.findChildViewById(rootView, id);
      if (txtUSCitizen == null) {
        break missingId;
      }

      id = R.id.txtYearGraduation;
      ODTextView txtYearGraduation = ViewBindings.findChildViewById(rootView, id);
      if (txtYearGraduation == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException if the root passed to bind is not a ScrollView.
      return new MemberUsasViewBinding((ScrollView) rootView, btnBuildSwimmerId, btnMergeId,
          container, ltIDCardButton, txtDisabilities, txtEthnicity, txtIDCardNo,
          txtLastConfirmedDate, txtReceiveNewsletter, txtRegGeneratedDate, txtRegistrationStatus,
          txtSeason, txtUSCitizen, txtYearGraduation);
    }
    // Converts the recorded integer ID into its full package:type/entry resource name, so the
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
